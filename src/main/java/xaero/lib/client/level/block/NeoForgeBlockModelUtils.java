/*
 * Supplies the NeoForge versions of the block model operations. The vertex layout comes from
 * IQuadTransformer's stride and position constants. Quads and render types are found by letting
 * the model collect its parts into the per-thread reusable list and then reading each part. Both
 * lookups draw model variants from the per-thread random source.
 */
package xaero.lib.client.level.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.IQuadTransformer;

public class NeoForgeBlockModelUtils extends BlockModelUtils {
    protected NeoForgeBlockModelUtils(BlockUtils blockUtils) {
        super(blockUtils);
    }

    /**
     * Stride in ints of one vertex, as defined by NeoForge's quad layout.
     */
    @Override
    protected int getBlockVertexSize() {
        return IQuadTransformer.STRIDE;
    }

    @Override
    protected int getBlockVertexPositionOffset() {
        return IQuadTransformer.POSITION;
    }

    @Override
    public List<BakedQuad> getQuads(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state, Direction direction) {
        // A null render type disables layer filtering, so parts from every layer contribute.
        return this.getQuads(model, level, pos, state, direction, null);
    }

    @Override
    public List<BakedQuad> getQuads(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state,
            Direction direction, RenderType renderType) {
        // A fresh list is returned so callers can keep it; the part list below is overwritten by
        // the next call on this thread.
        List<BakedQuad> result = new ArrayList<>();
        RandomSource usedRandom = this.threadRandomSource.get();
        List<BlockModelPart> reusableBlockModelPartList = threadReusableBlockModelPartList.get();
        // Cleared first because the list still holds parts from the previous call on this thread.
        reusableBlockModelPartList.clear();
        model.collectParts(level, pos, state, usedRandom, reusableBlockModelPartList);
        for (BlockModelPart blockModelPart : reusableBlockModelPartList) {
            // Only parts whose render type for this state matches the requested layer exactly are
            // kept.
            if (renderType != null && blockModelPart.getRenderType(state) != renderType)
                continue;
            result.addAll(blockModelPart.getQuads(direction));
        }
        return result;
    }

    @Override
    public Iterable<RenderType> getRenderTypes(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state) {
        // A set removes render types shared by several parts, so each layer is visited once;
        // iteration order is unspecified.
        Set<RenderType> result = new HashSet<>();
        RandomSource usedRandom = this.threadRandomSource.get();
        List<BlockModelPart> reusableBlockModelPartList = threadReusableBlockModelPartList.get();
        reusableBlockModelPartList.clear();
        model.collectParts(level, pos, state, usedRandom, reusableBlockModelPartList);
        for (BlockModelPart blockModelPart : reusableBlockModelPartList) {
            RenderType renderType = blockModelPart.getRenderType(state);
            // Parts with no render type are left out, so they appear under no layer.
            if (renderType == null)
                continue;
            result.add(renderType);
        }
        return result;
    }
}
