/*
 * A screen that waits for one key press and binds it to the skill id it was built with. It draws a
 * title and a hint. The next key press is passed to SkillKeybinds.assignKey, and then the screen
 * closes itself with mc.func_147108_a(null). Escape stores 0 instead of a key code.
 */
package fr.pritador.gui;

import fr.pritador.SkillKeybinds;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;

/**
 * Modal screen that captures a single key press and
 * assigns it to the given skill, then closes.
 */
public class GuiKeyAssign extends GuiScreen {

    private final String skillId;
    /**
     * The client instance is captured when the screen is constructed and is used to close it.
     */
    private final Minecraft mc = Minecraft.func_71410_x();

    public GuiKeyAssign(String skillId) {
        this.skillId = skillId;
    }

    @Override
    public void func_73866_w_() {
        // Repeat events are switched on when the screen opens and off again in func_146281_b, so
        // the pair must stay matched.
        Keyboard.enableRepeatEvents(true);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        String title = "Assign a key for: " + skillId;
        func_73732_a(field_146289_q, title, field_146294_l / 2, field_146295_m / 2 - 10, 0xFFFFFF);
        func_73732_a(field_146289_q, "(press ESC to clear assignment)", field_146294_l / 2, field_146295_m / 2 + 10, 0xAAAAAA);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape is checked first, so Escape itself can never be stored as a binding. The super
        // handler is never called for any key, so closing always goes through the explicit
        // func_147108_a(null) calls.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            // Unassign: set to 0 (none)
            SkillKeybinds.assignKey(skillId, 0);
            mc.func_147108_a(null);
            return;
        }
        SkillKeybinds.assignKey(skillId, keyCode);
        mc.func_147108_a(null);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
