// Stand-in for Minecraft's GuiIngame: holds the chat.
package net.minecraft.client.gui;

public class GuiIngame extends Gui {
    private final GuiNewChat chat = new GuiNewChat();

    public GuiNewChat func_146158_b() {
        return chat;
    }
}
