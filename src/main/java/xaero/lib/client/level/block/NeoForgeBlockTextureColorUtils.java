/*
 * Looks up a block's particle sprite, on NeoForge, by asking the model for the sprite that fits
 * this level, position and state.
 */
package xaero.lib.client.level.block;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class NeoForgeBlockTextureColorUtils extends BlockTextureColorUtils {

    protected NeoForgeBlockTextureColorUtils(BlockUtils blockUtils) {
        super(blockUtils);
    }

    /**
     * The result comes from the model alone, with no lookup through the model shaper.
     */
    @Override
    public TextureAtlasSprite getParticleIcon(BlockModelShaper bms, BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state) {
        return model.particleIcon(level, pos, state);
    }

}
