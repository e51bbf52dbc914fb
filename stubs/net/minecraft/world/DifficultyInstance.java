// Stand-in for Minecraft's DifficultyInstance: how hard the game is at a place and time.
package net.minecraft.world;

/**
 * Holds no difficulty here, unlike Minecraft's.
 */
public class DifficultyInstance {
}
