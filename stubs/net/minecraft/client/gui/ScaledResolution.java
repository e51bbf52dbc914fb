// Stand-in for Minecraft's ScaledResolution: the GUI size at the window's scale factor.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        // A fixed factor in this stub; Minecraft derives it from the options and the window size.
        this.scaledWidth = mc.field_71443_c / Minecraft.GUI_SCALE;
        this.scaledHeight = mc.field_71440_d / Minecraft.GUI_SCALE;
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }
}
