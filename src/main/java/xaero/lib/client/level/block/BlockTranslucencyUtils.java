/*
 * Decides whether a block state should count as translucent from its model and texture. For every
 * render layer it finds the largest upward-facing quad and records whether that quad's layer is
 * translucent. When the winner is translucent, the verdict is then checked against the alpha of
 * the block's texture colour. The model and texture colour helpers both come from the shared
 * BlockUtils.
 */
package xaero.lib.client.level.block;

import com.google.common.collect.Iterators;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockTranslucencyUtils {
    protected ThreadLocal<RandomSource> threadRandomSource;
    protected final BlockUtils blockUtils;
    
    public BlockTranslucencyUtils(BlockUtils blockUtils) {
        this.blockUtils = blockUtils;
        this.threadRandomSource = ThreadLocal.withInitial(() -> RandomSource.create(0L));
    }
    
    /**
     * Lets each subclass choose how translucency is decided for a block state at a position.
     */
    public abstract boolean shouldConsiderBlockTranslucent(BlockAndTintGetter level, BlockPos pos, BlockState state);
    
    public boolean getModelBasedTranslucency(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        BlockModelShaper bms = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper();
        BlockStateModel model = bms.getBlockModel(state);
        // A state with no model, or a model reporting no render layers, is treated as translucent.
        if (model == null)
            return true;

        BlockModelUtils modelUtils = this.blockUtils.getModelUtils();
        Iterable<RenderType> layers = modelUtils.getRenderTypes(model, level, pos, state);
        if (layers == null)
            return true;
        // Carried across all layers, so the winning quad is chosen over the whole model, not per
        // layer.
        float biggestUpQuadSize = 0;
        boolean biggestUpQuadIsTranslucent = false;
        for (RenderType layer : layers) {
            List<BakedQuad> innerQuads = modelUtils.getQuads(model, level, pos, state, null, layer);
            if (innerQuads == null)
                innerQuads = Collections.emptyList();
            List<BakedQuad> upTouchingQuads = modelUtils.getQuads(model, level, pos, state, Direction.UP, layer);
            if (upTouchingQuads == null)
                upTouchingQuads = Collections.emptyList();
            Iterator<BakedQuad> quadIterator = Iterators.concat(upTouchingQuads.iterator(), innerQuads.iterator());
            if (!quadIterator.hasNext())
                continue;
            // A layer counts as translucent if it is the translucent render type or if it sorts
            // its geometry on upload.
            boolean isTranslucent = layer == RenderType.translucent() || layer.sortOnUpload();
            while (quadIterator.hasNext()) {
                BakedQuad quad = quadIterator.next();
                if (quad.direction() != Direction.UP)
                    continue;
                float quadSize = modelUtils.getQuadSize(quad);
                // A smaller quad never replaces the current one.
                if (quadSize < biggestUpQuadSize)
                    continue;
                // Zero-area quads never count.
                if ((biggestUpQuadIsTranslucent || quadSize == 0) && quadSize == biggestUpQuadSize)
                    continue;
                biggestUpQuadIsTranslucent = isTranslucent;
                biggestUpQuadSize = quadSize;
            }
        }
        // Confirms a translucent verdict by sampling the texture colour at a fixed position (0,
        // 70, 0), so the result does not depend on the queried position.
        if (biggestUpQuadIsTranslucent) {
            // Falls back to the client's current level when the given level is not a ClientLevel.
            ClientLevel world = level instanceof ClientLevel ? (ClientLevel) level : Minecraft.getInstance().level;
            Registry<Block> blockRegistry = world.registryAccess().lookupOrThrow(Registries.BLOCK);
            int textureColor = this.blockUtils.getTextureColorUtils().getBlockTextureColor(state, true, world, blockRegistry, new BlockPos(0, 70, 0));
            // Alpha is the top byte of the ARGB colour. Only alpha up to 240 keeps the block
            // translucent, so 255 (0xFF) makes it opaque.
            int alpha = (textureColor >> 24) & 0xFF;
            biggestUpQuadIsTranslucent = alpha <= 240;
        }
        return biggestUpQuadIsTranslucent;
    }
}
