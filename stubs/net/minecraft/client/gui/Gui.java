// Stand-in for Minecraft's Gui: drawing helpers; nothing is drawn, but text, images and filled rectangles are recorded.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    /** drawRect: recorded with its colour (alpha first) unless it is empty or fully transparent. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && left != right && top != bottom && (color >>> 24) != 0) mc.field_71466_p.recordRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top), color);
    }

    /** drawModalRectWithCustomSizedTexture: recorded as an image of the bound texture. */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.field_71466_p.recordImage(mc.func_110434_K().getBound(), x, y, width, height);
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x, y, color);
    }
}
