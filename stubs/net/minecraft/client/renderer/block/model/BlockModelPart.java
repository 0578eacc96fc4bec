// Stand-in for a part of a block model: its layer (may be null) and its quads.
package net.minecraft.client.renderer.block.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public record BlockModelPart(RenderType renderType, Map<Direction, List<BakedQuad>> culledQuads, List<BakedQuad> unculledQuads) {
    /** The quads culled by the given face, or the unculled ones for null. */
    public List<BakedQuad> getQuads(Direction side) {
        return side == null ? this.unculledQuads : this.culledQuads.getOrDefault(side, List.of());
    }

    public RenderType getRenderType(BlockState state) {
        return this.renderType;
    }
}
