// Stand-in for a typed resource key.
package net.minecraft.resources;

/**
 * Carries no registry name, so keys with equal text are equal.
 */
public record ResourceKey<T>(String location) {
}
