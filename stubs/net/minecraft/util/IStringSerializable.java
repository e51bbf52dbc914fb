// Stand-in for Minecraft's IStringSerializable: something with a stable lowercase name.
package net.minecraft.util;

public interface IStringSerializable {
    String func_176610_l();
}
