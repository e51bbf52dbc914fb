// Stand-in for Minecraft's EnumHandSide: the left or right side of the body.
package net.minecraft.util;

public enum EnumHandSide {
    LEFT,
    RIGHT
}
