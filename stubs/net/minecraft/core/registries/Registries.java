// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class Registries {
    /**
     * The key text is a bare "block", not the game's namespaced minecraft:block.
     */
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>("block");

    private Registries() {
    }
}
