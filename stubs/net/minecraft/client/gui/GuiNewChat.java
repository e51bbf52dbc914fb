// Stand-in for Minecraft's GuiNewChat: the chat lines the client has received, and the action-bar line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;

public class GuiNewChat {
    private final List<String> unread = new ArrayList<>();

    public void addLine(ITextComponent component, boolean actionBar) {
        unread.add((actionBar ? "[barre] " : "") + component.func_150254_d());
    }

    /** The lines received since the last call. */
    public List<String> takeUnread() {
        List<String> taken = new ArrayList<>(unread);
        unread.clear();
        return taken;
    }
}
