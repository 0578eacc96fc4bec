/*
 * Averages the colour of a block state's texture. The state's model comes from the client's block
 * model shaper. When topTexture is set, the shared BlockUtils' model helper picks the largest
 * upward quad, and its sprite is used. Otherwise, or when no quad faces up, the subclass's
 * getParticleIcon supplies the sprite. Each ARGB channel of that sprite's original image is then
 * averaged over every pixel.
 */
package xaero.lib.client.level.block;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block texture colours. Subclasses decide where the particle sprite comes from.
 */
public abstract class BlockTextureColorUtils {
    /**
     * Shared holder of the loader's helpers; getBlockTextureColor reaches the model helper through
     * it to find the top quad.
     */
    protected final BlockUtils blockUtils;
    
    protected BlockTextureColorUtils(BlockUtils blockUtils) {
        this.blockUtils = blockUtils;
    }
    
    /**
     * Must not return null: getBlockTextureColor reads the sprite's contents straight away with no
     * null check.
     */
    public abstract TextureAtlasSprite getParticleIcon(BlockModelShaper bms, BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state);
    
    /**
     * Average ARGB colour over all pixels of the block's sprite: the sprite of the biggest
     * upward-facing quad when topTexture is true and there is one, otherwise the particle sprite.
     */
    public int getBlockTextureColor(BlockState state, boolean topTexture, BlockAndTintGetter level, Registry<Block> blockRegistry, BlockPos pos) {
        BlockModelShaper bms = Minecraft.getInstance().getBlockRenderer().getBlockModelShaper();
        BlockStateModel model = bms.getBlockModel(state);
        TextureAtlasSprite sprite = null;
        if (topTexture) {
            BakedQuad topQuad = this.blockUtils.getModelUtils().getBiggestQuad(model, level, pos, state, Direction.UP);
            if (topQuad != null)
                sprite = topQuad.sprite();
        }
        if (sprite == null)
            sprite = this.getParticleIcon(bms, model, level, pos, state);
        NativeImage image = sprite.contents().getOriginalImage();
        // Index 0 holds alpha, then red, green and blue. The sums are longs so that large images
        // cannot overflow them.
        long[] channelSums = new long[4];
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                for (int channel = 0; channel < 4; channel++)
                    channelSums[channel] += (pixel >> (24 - 8 * channel)) & 0xFF;
            }
        // An image with no pixels makes this zero, and the division below then throws
        // ArithmeticException.
        int pixelCount = image.getWidth() * image.getHeight();
        int color = 0;
        for (int channel = 0; channel < 4; channel++)
            color |= (int) (channelSums[channel] / pixelCount) << (24 - 8 * channel);
        return color;
    }
}
