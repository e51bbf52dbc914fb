// Stand-in for Minecraft's RenderGlobal: the box-drawing helpers the mod calls, which draw nothing.
package net.minecraft.client.renderer;

import net.minecraft.util.math.AxisAlignedBB;

public class RenderGlobal {
    /** renderFilledBox */
    public static void func_189696_b(AxisAlignedBB box, float red, float green, float blue, float alpha) {
    }

    /** drawSelectionBoundingBox */
    public static void func_189697_a(AxisAlignedBB box, float red, float green, float blue, float alpha) {
    }
}
