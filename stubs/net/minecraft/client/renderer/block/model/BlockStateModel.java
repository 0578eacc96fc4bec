// Stand-in for the model of a block state: its parts and particle sprite.
package net.minecraft.client.renderer.block.model;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public record BlockStateModel(TextureAtlasSprite particleIcon, List<BlockModelPart> parts) {
    public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockModelPart> output) {
        // Ignores the random source, level, position and state: every part is always added.
        output.addAll(this.parts);
    }

    public TextureAtlasSprite particleIcon(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        return this.particleIcon;
    }
}
