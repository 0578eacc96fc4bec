// Stand-in for the game's block model shaper: the models of block states.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public BlockStateModel getBlockModel(BlockState state) {
        // This stub gives null for an unregistered state; the game gives its missing model.
        return this.models.get(state);
    }

    public void put(BlockState state, BlockStateModel model) {
        this.models.put(state, model);
    }
}
