// Stand-in for Minecraft's ClickEvent: what clicking a chat component does (run or suggest a command, ...).
package net.minecraft.util.text.event;

public class ClickEvent {
    public enum Action { OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }
}
