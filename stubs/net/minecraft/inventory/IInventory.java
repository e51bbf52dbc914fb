// Stand-in for Minecraft's IInventory: numbered slots of item stacks (a chest, the player's inventory).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int index);

    void func_70299_a(int index, ItemStack stack);

    default boolean func_191420_l() {
        for (int i = 0; i < func_70302_i_(); i++) if (!func_70301_a(i).func_190926_b()) return false;
        return true;
    }

    default int func_70297_j_() {
        return 64;
    }

    /**
     * This has an empty default here but is abstract in Minecraft.
     */
    default void func_70296_d() {
    }

    default void func_174888_l() {
        for (int i = 0; i < func_70302_i_(); i++) func_70299_a(i, ItemStack.field_190927_a);
    }
}
