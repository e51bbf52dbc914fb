// Stand-in for Minecraft's Mirror: a horizontal mirroring of a structure.
package net.minecraft.util;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK
}
