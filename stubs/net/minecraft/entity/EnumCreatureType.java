// Stand-in for Minecraft's EnumCreatureType: the kinds of naturally spawned creatures.
package net.minecraft.entity;

public enum EnumCreatureType {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE
}
