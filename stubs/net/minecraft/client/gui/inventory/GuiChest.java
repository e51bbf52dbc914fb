// Stand-in for Minecraft's GuiChest: a chest's screen, which lists the item in each of its non-empty slots.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class GuiChest extends GuiScreen {
    private final IInventory chest;

    public GuiChest(IInventory chest) {
        this.chest = chest;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        int x = field_146294_l / 2 - 80, y = 20;
        field_146289_q.func_78276_b("Coffre", x, y, 4210752);
        for (int i = 0; i < chest.func_70302_i_(); i++) {
            ItemStack stack = chest.func_70301_a(i);
            if (!stack.func_190926_b()) field_146289_q.func_78276_b("Emplacement " + i + " : " + stack.describe(), x, y += 10, 4210752);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
