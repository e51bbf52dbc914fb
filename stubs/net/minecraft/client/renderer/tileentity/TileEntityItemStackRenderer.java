// Stand-in for Minecraft's TileEntityItemStackRenderer: draws an item stack in code (the base draws nothing).
package net.minecraft.client.renderer.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityItemStackRenderer {
    /** renderByItem */
    public void func_179022_a(ItemStack stack) {
        func_192838_a(stack, 1.0F);
    }

    /** renderByItem, with the partial ticks */
    public void func_192838_a(ItemStack stack, float partialTicks) {
    }
}
