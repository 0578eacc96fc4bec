// Stand-in for a sprite's contents.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class SpriteContents {
    private final NativeImage originalImage;

    /**
     * Holds only the image, without the name, frame size or animation data of the game's contents.
     */
    public SpriteContents(NativeImage originalImage) {
        this.originalImage = originalImage;
    }

    public NativeImage getOriginalImage() {
        return this.originalImage;
    }
}
