// Stand-in for the game's baked quad.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.client.model.IQuadTransformer;

public record BakedQuad(int[] vertices, Direction direction, TextureAtlasSprite sprite) {
    /** A flat quad with corners over X minX..maxX and Z minZ..maxZ; Y stays 0. */
    public BakedQuad(Direction direction, TextureAtlasSprite sprite, float minX, float minZ, float maxX, float maxZ) {
        // Only X and Z of each corner are set; every other vertex value stays 0.
        this(vertices(minX, minZ, minX, maxZ, maxX, maxZ, maxX, minZ), direction, sprite);
    }

    private static int[] vertices(float... cornersXZ) {
        int[] vertices = new int[4 * IQuadTransformer.STRIDE];
        for (int i = 0; i < 4; i++) {
            vertices[i * IQuadTransformer.STRIDE + IQuadTransformer.POSITION] = Float.floatToRawIntBits(cornersXZ[2 * i]);
            vertices[i * IQuadTransformer.STRIDE + IQuadTransformer.POSITION + 2] = Float.floatToRawIntBits(cornersXZ[2 * i + 1]);
        }
        return vertices;
    }
}
