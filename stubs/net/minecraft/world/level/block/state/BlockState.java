// Stand-in for a block state; each instance is its own state.
package net.minecraft.world.level.block.state;

public class BlockState {
}
