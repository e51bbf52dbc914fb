// Stand-in for Minecraft's HoverEvent: what hovering a chat component shows (text, an item, an entity).
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    public enum Action { SHOW_TEXT, SHOW_ITEM, SHOW_ENTITY }

    private final Action action;
    private final ITextComponent value;

    public HoverEvent(Action action, ITextComponent value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() { return "HoverEvent{action=" + action + ", value=" + value + "}"; }
}
