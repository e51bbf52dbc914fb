// Stand-in for Minecraft's TileEntityChest: a chest's 27 slots, saved with its loot table.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TileEntityChest extends TileEntityLockableLoot {
    private final ItemStack[] items = new ItemStack[27];

    public TileEntityChest() {
        java.util.Arrays.fill(items, ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // Reading a slot leaves any loot table unused, while the game's chest first fills itself
        // from the table.
        return items[index];
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Unlike the game's chest, this neither uses up the loot table nor cuts the stack count to
        // the slot limit.
        items[index] = stack == null ? ItemStack.field_190927_a : stack;
        func_70296_d();
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        java.util.Arrays.fill(items, ItemStack.field_190927_a);
        if (!func_184283_b(compound)) {
            NBTTagList list = compound.func_150295_c("Items", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound tag = list.func_150305_b(i);
                int slot = tag.func_74771_c("Slot") & 255;
                if (slot < items.length) items[slot] = new ItemStack(tag);
            }
        }
    }

    /**
     * No "CustomName" is read or written, while the game's chest keeps a renamed chest's name.
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        if (!func_184282_c(compound)) {
            NBTTagList list = new NBTTagList();
            for (int i = 0; i < items.length; i++) {
                if (items[i].func_190926_b()) continue;
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) i);
                items[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
            compound.func_74782_a("Items", list);
        }
        return compound;
    }
}
