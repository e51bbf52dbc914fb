// Stand-in for Minecraft's IMob: marks the hostile mobs.
package net.minecraft.entity.monster;

/**
 * Empty here; Minecraft's IMob also holds mob selector predicates.
 */
public interface IMob {
}
