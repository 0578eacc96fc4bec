/*
 * Makes the NeoForge translucency policy depend purely on the block's model and texture.
 */
package xaero.lib.client.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class NeoForgeBlockTranslucencyUtils extends BlockTranslucencyUtils {

    public NeoForgeBlockTranslucencyUtils(BlockUtils blockUtils) {
        super(blockUtils);
    }

    /**
     * Translucency here is exactly the model-based check, with no per-block overrides.
     */
    @Override
    public boolean shouldConsiderBlockTranslucent(BlockAndTintGetter level, BlockPos pos, BlockState blockState) {
        return this.getModelBasedTranslucency(level, pos, blockState);
    }

}
