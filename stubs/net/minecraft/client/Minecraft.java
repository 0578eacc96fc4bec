// Stand-in for the game client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;

public class Minecraft {
    /**
     * Created when the class loads, unlike the game, whose instance exists only once the client is
     * built.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return this.blockRenderer;
    }
}
