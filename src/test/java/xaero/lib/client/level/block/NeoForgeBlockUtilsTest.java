/*
 * Tests the NeoForge block helpers with models registered in the client's block model shaper. The
 * helpers block, part and up build one-row sprites, model parts and flat upward quads. The tests
 * cover quad collection by face and layer, choice of the largest quad, averaging of the top
 * texture's colour, and the cases the translucency helper should treat as see-through.
 */
package xaero.lib.client.level.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.state.BlockState;

class NeoForgeBlockUtilsTest {
    /**
     * A single pixel with alpha 0x10, which is 16. It serves as filler, and its low alpha lets a
     * translucent top count as see-through.
     */
    private static final TextureAtlasSprite CLEAR = sprite(0x10FFFFFF);
    private static final RenderType SOLID = RenderType.solid();
    private static final RenderType TRANSLUCENT = RenderType.translucent();

    private final ClientLevel level = new ClientLevel();
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final NeoForgeBlockUtils blockUtils = new NeoForgeBlockUtils();
    private final BlockModelUtils modelUtils = blockUtils.getModelUtils();
    /**
     * Built separately on the same blockUtils, so it shares the model helper the other checks use.
     */
    private final NeoForgeBlockTranslucencyUtils translucencyUtils = new NeoForgeBlockTranslucencyUtils(blockUtils);

    private static TextureAtlasSprite sprite(int... pixels) {
        NativeImage image = new NativeImage(pixels.length, 1);
        for (int x = 0; x < pixels.length; x++)
            image.setPixel(x, 0, pixels[x]);
        // A sprite one pixel high and as wide as the pixels given, with UVs spanning 0 to 1.
        return new TextureAtlasSprite(new SpriteContents(image), 0, 1, 0, 1);
    }

    private static BakedQuad up(TextureAtlasSprite sprite, float maxX, float maxZ) {
        // The quad starts at 0 on X and Z, so its area is maxX times maxZ. For example, up(s, 1,
        // 0.5f) has size 0.5.
        return new BakedQuad(Direction.UP, sprite, 0, 0, maxX, maxZ);
    }

    private static BlockModelPart part(RenderType layer, BakedQuad upFace, BakedQuad... unculled) {
        // A null upFace gives a part with no culled quads. The remaining quads become the part's
        // unculled list, in order.
        return new BlockModelPart(layer, upFace == null ? Map.of() : Map.of(Direction.UP, List.of(upFace)), List.of(unculled));
    }

    private static BlockState block(TextureAtlasSprite particle, BlockModelPart... parts) {
        BlockState state = new BlockState();
        // Registers the model in the singleton shaper, so lookups by this state in
        // getBlockTextureColor and the translucency check find it.
        Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().put(state, new BlockStateModel(particle, List.of(parts)));
        return state;
    }

    private BakedQuad biggest(Direction direction, BlockModelPart... parts) {
        // The model is passed directly, so the new, unregistered BlockState does not matter here.
        return modelUtils.getBiggestQuad(new BlockStateModel(CLEAR, List.of(parts)), level, pos, new BlockState(), direction);
    }

    private int color(BlockState state) {
        // Asks for the top texture, so the sprite of the biggest UP quad is used when the model
        // has one.
        return blockUtils.getTextureColorUtils().getBlockTextureColor(state, true, level, level.registryAccess().lookupOrThrow(Registries.BLOCK), pos);
    }

    private boolean seeThrough(BlockModelPart... parts) {
        return translucencyUtils.shouldConsiderBlockTranslucent(level, pos, block(CLEAR, parts));
    }

    @Test
    void getQuadsCollectsEveryPartOrOneLayerAndEachLayerIsListedOnce() {
        BakedQuad solidTop = up(CLEAR, 1, 1), solidInner = up(CLEAR, 1, 0.5f), translucentInner = up(CLEAR, 0.5f, 0.5f), noLayerInner = up(CLEAR, 0.25f, 0.25f);
        BlockStateModel model = new BlockStateModel(CLEAR, List.of(part(SOLID, solidTop, solidInner), part(TRANSLUCENT, null, translucentInner),
                part(SOLID, null), part(null, null, noLayerInner)));
        BlockState state = new BlockState();
        // A face direction returns only the parts' culled quads for that face. Here only solidTop
        // qualifies.
        assertEquals(List.of(solidTop), modelUtils.getQuads(model, level, pos, state, Direction.UP));
        // A null direction gathers the unculled quads of every part in part order, including the
        // part with no layer.
        assertEquals(List.of(solidInner, translucentInner, noLayerInner), modelUtils.getQuads(model, level, pos, state, null));
        // With a layer given, only quads of parts in that layer are kept.
        assertEquals(List.of(translucentInner), modelUtils.getQuads(model, level, pos, state, null, TRANSLUCENT));
        // The null layer is left out, and SOLID appears once although two parts use it.
        assertEquals(Set.of(SOLID, TRANSLUCENT), modelUtils.getRenderTypes(model, level, pos, state));
    }

    @Test
    void getBiggestQuadTakesTheLargestFacingQuadAmongFaceAndUnculledQuads() {
        BakedQuad innerTop = up(CLEAR, 1, 0.75f);
        // The NORTH quad is ignored despite its full size. The unculled top, 1 by 0.75, beats the
        // culled top, 1 by 0.5.
        assertSame(innerTop, biggest(Direction.UP, part(SOLID, up(CLEAR, 1, 0.5f), new BakedQuad(Direction.NORTH, CLEAR, 0, 0, 1, 1), innerTop)));
        // Size is width times depth: (1 - 0.25) * (1 - 0.5) = 0.375.
        assertEquals(0.375f, modelUtils.getQuadSize(new BakedQuad(Direction.UP, CLEAR, 0.25f, 0.5f, 1, 1)));
    }

    @Test
    void getBiggestQuadKeepsTheFirstOfEqualsNeverTakesAZeroAreaQuadAndGivesNullWhenNoneFaces() {
        BakedQuad flat = up(CLEAR, 1, 0), first = up(CLEAR, 1, 1);
        // The flat quad has area 0 and loses. The first and third quads both have area 1, and the
        // first is kept.
        assertSame(first, biggest(Direction.UP, part(SOLID, flat, first, up(CLEAR, 1, 1))));
        assertNull(biggest(Direction.DOWN, part(SOLID, first)));
        // With only a zero-area quad facing up, nothing is returned.
        assertNull(biggest(Direction.UP, part(SOLID, flat)));
    }

    @Test
    void getBlockTextureColorAveragesEachChannelOfTheTopSprite() {
        // Alpha (255 + 0) / 2 = 0x7F, red (0 + 255) / 2 = 0x7F, and green and blue stay 0.
        assertEquals(0x7F7F0000, color(block(CLEAR, part(SOLID, up(sprite(0xFF000000, 0x00FF0000), 1, 1)))));
    }

    @Test
    void getBlockTextureColorFallsBackToTheParticleSpriteWhenNoQuadFacesUp() {
        // No quad faces up, so the particle sprite's only pixel is returned unchanged.
        assertEquals(0xFF204060, color(block(sprite(0xFF204060), part(SOLID, null, new BakedQuad(Direction.NORTH, CLEAR, 0, 0, 1, 1)))));
    }

    @Test
    void aTranslucentTopWithAClearTextureIsSeeThroughAndASolidTopIsNot() {
        assertTrue(seeThrough(part(TRANSLUCENT, up(CLEAR, 1, 1))));
        assertFalse(seeThrough(part(SOLID, up(CLEAR, 1, 1))));
    }

    @Test
    void seeThroughRules() {
        // Average alpha 240 still counts as see-through, and 241 does not, which fixes where the
        // limit lies.
        assertTrue(seeThrough(part(TRANSLUCENT, up(sprite(0xF0FFFFFF), 1, 1))), "average alpha 240");
        assertFalse(seeThrough(part(TRANSLUCENT, up(sprite(0xF1FFFFFF), 1, 1))), "average alpha 241");
        // When the opaque and translucent tops have equal area, the block is expected to count as
        // see-through.
        assertTrue(seeThrough(part(SOLID, up(CLEAR, 1, 1)), part(TRANSLUCENT, up(CLEAR, 1, 1))), "equal opaque and translucent tops");
        assertFalse(seeThrough(part(TRANSLUCENT, up(CLEAR, 0, 0))), "zero-area translucent top");
        // A state with no registered model is expected to count as see-through.
        assertTrue(translucencyUtils.shouldConsiderBlockTranslucent(level, pos, new BlockState()), "no model");
    }
}
