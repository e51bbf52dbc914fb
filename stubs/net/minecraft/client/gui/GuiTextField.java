// Stand-in for Minecraft's GuiTextField: an editable line of text.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private boolean visible = true;
    private int cursor;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = text.length();
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) func_146180_a(text);
    }

    public void func_146195_b(boolean value) {
        focused = value;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146189_e(boolean value) {
        visible = value;
    }

    /**
     * Ignored here; Minecraft's field stops drawing its border and background when set to false.
     */
    public void func_146185_a(boolean value) {
    }

    public void func_146178_a() {
    }

    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (cursor > 0) {
                text = text.substring(0, cursor - 1) + text.substring(cursor);
                --cursor;
            }
        } else if (keyCode == Keyboard.KEY_DELETE) {
            if (cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1);
        } else if (keyCode == Keyboard.KEY_LEFT) {
            cursor = Math.max(0, cursor - 1);
        } else if (keyCode == Keyboard.KEY_RIGHT) {
            cursor = Math.min(text.length(), cursor + 1);
        } else if (typedChar >= ' ' && typedChar != 127 && text.length() < maxLength) {
            text = text.substring(0, cursor) + typedChar + text.substring(cursor);
            ++cursor;
        } else {
            return false;
        }
        return true;
    }

    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        // The cursor does not move to the clicked point here, as it does in Minecraft.
        focused = inside;
        return inside;
    }

    public void func_146194_f() {
        if (visible) font.func_175063_a("[" + text + (focused ? "_" : "") + "]", field_146209_f + 4, field_146210_g + (field_146219_i - 8) / 2, 0xE0E0E0);
    }
}
