// Stand-in for the game's registries by key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * A map-backed class here, but the game's RegistryAccess is an interface.
 */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = this.registries.get(key);
        if (registry == null)
            throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) registry;
    }
}
