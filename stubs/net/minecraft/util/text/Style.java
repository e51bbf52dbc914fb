// Stand-in for Minecraft's Style: a chat component's colour and click/hover events (unset = inherited).
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public class Style {
    private TextFormatting color;
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;

    public Style func_150238_a(TextFormatting color) { this.color = color; return this; }
    public Style func_150241_a(ClickEvent event) { this.clickEvent = event; return this; }
    public Style func_150209_a(HoverEvent event) { this.hoverEvent = event; return this; }

    // This style with every unset property taken from parent (parent may be null).
    Style inheriting(Style parent) {
        if (parent == null) return this;
        Style s = new Style();
        s.color = color != null ? color : parent.color;
        s.clickEvent = clickEvent != null ? clickEvent : parent.clickEvent;
        s.hoverEvent = hoverEvent != null ? hoverEvent : parent.hoverEvent;
        return s;
    }

    // The "§" codes that render this style ("" when nothing is set).
    public String func_150218_j() { return color == null ? "" : color.toString(); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : color.name()) + ", clickEvent=" + clickEvent
                + ", hoverEvent=" + hoverEvent + "}";
    }
}
