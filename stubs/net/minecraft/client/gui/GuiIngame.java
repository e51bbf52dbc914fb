// Stand-in for Minecraft's GuiIngame: holds the chat.
package net.minecraft.client.gui;

public class GuiIngame extends Gui {
    private final GuiNewChat chat = new GuiNewChat();

    public GuiNewChat func_146158_b() {
        return chat;
    }

    /** The line shown above the hotbar. */
    public void func_110326_a(String message, boolean animateColor) {
        // Goes to the chat list in this stub; Minecraft shows it only above the hotbar.
        chat.addLine(new net.minecraft.util.text.TextComponentString(message), true);
    }
}
