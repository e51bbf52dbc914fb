// Stand-in for Forge's GuiUtils: a tooltip is its lines of text.
package net.minecraftforge.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class GuiUtils {
    /**
     * Ignores the screen size and width limit and draws no box; Forge's version wraps lines, keeps
     * the tooltip on screen and draws its background.
     */
    public static void drawHoveringText(List<String> textLines, int mouseX, int mouseY, int screenWidth, int screenHeight, int maxTextWidth, FontRenderer font) {
        int y = mouseY - 12;
        for (String line : textLines) {
            font.func_175063_a(line, mouseX + 12, y, 0xFFFFFF);
            y += 10;
        }
    }
}
