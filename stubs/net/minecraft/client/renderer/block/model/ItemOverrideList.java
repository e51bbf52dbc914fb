// Stand-in for Minecraft's ItemOverrideList: an item model's overrides (none here).
package net.minecraft.client.renderer.block.model;

public class ItemOverrideList {
    public static final ItemOverrideList NONE = new ItemOverrideList();
}
