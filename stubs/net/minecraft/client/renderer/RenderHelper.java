// Stand-in for Minecraft's RenderHelper: item lighting switches that do nothing.
package net.minecraft.client.renderer;

public class RenderHelper {
    /** disableStandardItemLighting */
    public static void func_74518_a() {
    }

    /** enableStandardItemLighting */
    public static void func_74519_b() {
    }
}
