// Stand-in for the client's level, with its registries.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;

public class ClientLevel implements BlockAndTintGetter {
    /**
     * Holds only the block registry, unlike the game's level, which carries all its registries.
     */
    private final RegistryAccess registryAccess = new RegistryAccess(Map.<ResourceKey<?>, Registry<?>>of(Registries.BLOCK, new Registry<Block>()));

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }
}
