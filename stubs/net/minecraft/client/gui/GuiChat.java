// Stand-in for Minecraft's GuiChat: the chat input screen.
package net.minecraft.client.gui;

public class GuiChat extends GuiScreen {
}
