// Stand-in for a game registry.
package net.minecraft.core;

/**
 * Holds no entries, unlike the game's registry.
 */
public class Registry<T> {
}
