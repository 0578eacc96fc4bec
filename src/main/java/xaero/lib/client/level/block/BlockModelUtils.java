/*
 * Measures block model quads and finds the largest quad facing a given side, while subclasses
 * supply the vertex layout and the platform-specific ways to list quads and render types.
 * getQuadSize reads float positions packed into each quad's int vertex array, using the subclass's
 * stride and position offset. getBiggestQuad combines the quads for one side with the quads that
 * have no cull face, then ranks them by that size. Each thread gets its own random source and
 * reusable part list, so concurrent callers never share them.
 */
package xaero.lib.client.level.block;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockModelUtils {
    /**
     * Created once per thread with seed 0 and never reset, so successive calls on a thread
     * continue the same random sequence.
     */
    protected ThreadLocal<RandomSource> threadRandomSource;
    /**
     * Shared by every call on the same thread, so a caller must clear it before filling it, and
     * the next call on that thread overwrites its contents.
     */
    protected ThreadLocal<List<BlockModelPart>> threadReusableBlockModelPartList;
    
    protected final BlockUtils blockUtils;
    
    protected BlockModelUtils(BlockUtils blockUtils) {
        this.blockUtils = blockUtils;
        this.threadRandomSource = ThreadLocal.withInitial(() -> RandomSource.create(0L));
        this.threadReusableBlockModelPartList = ThreadLocal.withInitial(ArrayList::new);
    }
    
    /**
     * Number of ints that make up one vertex in BakedQuad.vertices().
     */
    protected abstract int getBlockVertexSize();

    /**
     * Index of a vertex's X position within its ints; Z is read at two past it, and -1 makes
     * getQuadSize measure texture area instead.
     */
    protected abstract int getBlockVertexPositionOffset();
    
    public abstract List<BakedQuad> getQuads(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state,
            Direction direction);
    
    public abstract Iterable<RenderType> getRenderTypes(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state);
    
    public abstract List<BakedQuad> getQuads(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state,
            Direction direction, RenderType renderType);
    
    /**
     * Projects the quad onto the X/Z plane and returns the area of the bounding box of its four
     * vertices. For example, X spanning 0..1 and Z spanning 0.25..0.75 gives 1 × 0.5 = 0.5, while
     * a vertical quad with constant X gives 0.
     */
    public float getQuadSize(BakedQuad quad) {
        int[] vertexData = quad.vertices();
        int vertexSize = this.getBlockVertexSize();
        int positionOffset = this.getBlockVertexPositionOffset();
        // With no position offset, the sprite's UV extent is used, so every quad with the same
        // sprite gets the same size whatever its geometry; min/max handle U0 > U1 or V0 > V1.
        if (positionOffset == -1) {
            TextureAtlasSprite sprite = quad.sprite();
            float minU = Math.min(sprite.getU0(), sprite.getU1());
            float maxU = Math.max(sprite.getU0(), sprite.getU1());
            float minV = Math.min(sprite.getV0(), sprite.getV1());
            float maxV = Math.max(sprite.getV0(), sprite.getV1());
            return (maxU - minU) * (maxV - minV);
        }
        // take X and Z into account only
        float pos0X = Float.intBitsToFloat(vertexData[0 + positionOffset]);
        float pos0Z = Float.intBitsToFloat(vertexData[2 + positionOffset]);
        float pos1X = Float.intBitsToFloat(vertexData[vertexSize + positionOffset]);
        float pos1Z = Float.intBitsToFloat(vertexData[vertexSize + 2 +  positionOffset]);
        float pos2X = Float.intBitsToFloat(vertexData[2 * vertexSize + positionOffset]);
        float pos2Z = Float.intBitsToFloat(vertexData[2 * vertexSize + 2 +  positionOffset]);
        float pos3X = Float.intBitsToFloat(vertexData[3 * vertexSize + positionOffset]);
        float pos3Z = Float.intBitsToFloat(vertexData[3 * vertexSize + 2 +  positionOffset]);
        float minX = Math.min(Math.min(Math.min(pos0X, pos1X), pos2X), pos3X);
        float maxX = Math.max(Math.max(Math.max(pos0X, pos1X), pos2X), pos3X);
        float minZ = Math.min(Math.min(Math.min(pos0Z, pos1Z), pos2Z), pos3Z);
        float maxZ = Math.max(Math.max(Math.max(pos0Z, pos1Z), pos2Z), pos3Z);
        return (maxX - minX) * (maxZ - minZ);
    }
    
    /**
     * Returns null when there are no quads at all, and also when no quad faces the side or every
     * matching quad has zero area, because only sizes strictly above the running maximum (starting
     * at 0) are taken. On a tie the first quad wins, so side quads beat inner quads of equal size.
     */
    public BakedQuad getBiggestQuad(BlockStateModel model, BlockAndTintGetter level, BlockPos pos, BlockState state,
            Direction direction) {
        List<BakedQuad> touchingQuads = this.getQuads(model, level, pos, state, direction);
        // A null list from the subclass counts as empty, so the concatenation below never
        // dereferences null.
        if (touchingQuads == null)
            touchingQuads = Collections.emptyList();
        // A null direction asks for the quads that are not tied to any cull face.
        List<BakedQuad> innerQuads = this.getQuads(model, level, pos, state, null);
        if (innerQuads == null)
            innerQuads = Collections.emptyList();
        
        Iterator<BakedQuad> quadIterator = Iterators.concat(touchingQuads.iterator(), innerQuads.iterator());
        if (!quadIterator.hasNext())
            return null;
        
        float biggestQuadSize = 0;
        BakedQuad biggestQuad = null;
        while (quadIterator.hasNext()) {
            BakedQuad quad = quadIterator.next();
            // Inner quads can face any way, so only those whose own direction matches the
            // requested side compete.
            if (quad.direction() != direction)
                continue;
            float quadSize = this.getQuadSize(quad);
            if (quadSize <= biggestQuadSize)
                continue;
            
            biggestQuadSize = quadSize;
            biggestQuad = quad;
        }
        return biggestQuad;
    }
}
