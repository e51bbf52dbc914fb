// Stand-in for Minecraft's EnumAction: what holding an item in use looks like (eating, blocking...).
package net.minecraft.item;

public enum EnumAction {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW
}
