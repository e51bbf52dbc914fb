// Stand-in for Minecraft's FontRenderer: measures text at 6 pixels a character and records what is drawn,
// so that the console can show a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class FontRenderer {
    /** One piece of text drawn this frame, at its position on the scaled screen. */
    public static final class Drawn {
        public final int x;
        public final int y;
        public final String text;

        Drawn(float x, float y, String text) {
            float[] m = GlStateManager.getModelviewMatrix();
            this.x = Math.round(m[0] * x + m[4] * y + m[12]);
            this.y = Math.round(m[1] * x + m[5] * y + m[13]);
            this.text = text;
        }
    }

    public int field_78288_b = 9;
    private final List<Drawn> drawn = new ArrayList<>();

    public static String stripFormatting(String text) {
        return text == null ? "" : text.replaceAll("§.", "");
    }

    /**
     * Every character is 6 pixels wide in this stub; Minecraft measures each glyph's own width.
     */
    public int func_78256_a(String text) {
        return stripFormatting(text).length() * 6;
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_175065_a(text, x, y, color, true);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return func_175065_a(text, x, y, color, false);
    }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        if (text != null && !stripFormatting(text).trim().isEmpty()) drawn.add(new Drawn(x, y, stripFormatting(text)));
        return Math.round(x) + func_78256_a(text);
    }

    public List<String> func_78271_c(String text, int wrapWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                // A word wider than wrapWidth stays whole on its line in this stub; Minecraft
                // breaks it.
                if (line.length() > 0 && func_78256_a(line + " " + word) > wrapWidth) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public void func_78279_b(String text, int x, int y, int wrapWidth, int color) {
        for (String line : func_78271_c(text, wrapWidth)) {
            func_78276_b(line, x, y, color);
            y += field_78288_b;
        }
    }

    public int func_78267_b(String text, int wrapWidth) {
        return field_78288_b * func_78271_c(text, wrapWidth).size();
    }

    /** An image drawn at x, y: recorded as its texture's name and its size on the screen. */
    public void recordImage(ResourceLocation texture, float x, float y, float width, float height) {
        float[] m = GlStateManager.getModelviewMatrix();
        String name = texture == null ? "?" : texture.func_110623_a().replaceAll(".*/", "").replace(".png", "");
        drawn.add(new Drawn(x, y, "[image " + name + " " + Math.round(width * m[0]) + "x" + Math.round(height * m[5]) + "]"));
    }

    /** A filled rectangle drawn at x, y: recorded as its size on the screen and its colour. */
    public void recordRect(float x, float y, float width, float height, int color) {
        float[] m = GlStateManager.getModelviewMatrix();
        drawn.add(new Drawn(x, y, String.format("[rect %dx%d #%08X]", Math.round(width * m[0]), Math.round(height * m[5]), color)));
    }

    /** A filled triangle fan drawn within these bounds: recorded as its size on the screen and its colour. */
    public void recordFan(float x, float y, float width, float height, int color) {
        float[] m = GlStateManager.getModelviewMatrix();
        drawn.add(new Drawn(x, y, String.format("[forme %dx%d #%08X]", Math.round(width * m[0]), Math.round(height * m[5]), color)));
    }

    /** What was drawn since the last call, in drawing order. */
    public List<Drawn> takeDrawn() {
        List<Drawn> copy = new ArrayList<>(drawn);
        drawn.clear();
        return copy;
    }
}
