// Stand-in for Minecraft's InventoryPlayer: 36 main slots (the first 9 are the hotbar), 4 armour slots and the off hand, with the selected hotbar slot.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public static boolean func_184435_e(int index) {
        return index >= 0 && index < 9;
    }

    public ItemStack func_70448_g() {
        return func_184435_e(field_70461_c) ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.size(); i++) if (field_70462_a.get(i).func_190926_b()) return i;
        return -1;
    }

    /** Merges the stack into matching stacks, then into the first empty slot; the given stack shrinks by what was taken. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // This stub merges only into the main slots in slot order, unlike Minecraft, which tries
        // the held slot and the off hand first.
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            ItemStack here = field_70462_a.get(i);
            if (here.func_190926_b() || !here.func_77985_e() || !here.func_77969_a(stack) || !ItemStack.func_77970_a(here, stack)) continue;
            int moved = Math.min(stack.func_190916_E(), Math.min(here.func_77976_d(), func_70297_j_()) - here.func_190916_E());
            if (moved > 0) {
                here.func_190917_f(moved);
                stack.func_190918_g(moved);
            }
        }
        while (!stack.func_190926_b()) {
            int slot = func_70447_i();
            // This stub returns false when only part was stored, and true for a creative player
            // without emptying the stack, unlike Minecraft, which returns true on any partial
            // store and empties the stack for a creative player.
            if (slot < 0) return field_70458_d != null && field_70458_d.field_71075_bZ.field_75098_d;
            field_70462_a.set(slot, stack.func_77979_a(Math.min(stack.func_190916_E(), stack.func_77976_d())));
        }
        return true;
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.size() + field_70460_b.size() + field_184439_c.size();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) return list.get(index);
            index -= list.size();
        }
        return ItemStack.field_190927_a;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) {
                list.set(index, stack);
                return;
            }
            index -= list.size();
        }
    }

    @Override
    public boolean func_191420_l() {
        for (int i = 0; i < func_70302_i_(); i++) if (!func_70301_a(i).func_190926_b()) return false;
        return true;
    }

    /** Saved as the game does: main slots 0-35, armour 100-103, off hand 150. */
    public NBTTagList func_70442_a(NBTTagList list) {
        write(list, field_70462_a, 0);
        write(list, field_70460_b, 100);
        write(list, field_184439_c, 150);
        return list;
    }

    private static void write(NBTTagList list, NonNullList<ItemStack> stacks, int first) {
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).func_190926_b()) continue;
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74774_a("Slot", (byte) (first + i));
            list.func_74742_a(stacks.get(i).func_77955_b(tag));
        }
    }

    public void func_70443_b(NBTTagList list) {
        func_174888_l();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            ItemStack stack = new ItemStack(tag);
            if (stack.func_190926_b()) continue;
            if (slot < field_70462_a.size()) field_70462_a.set(slot, stack);
            else if (slot >= 100 && slot < 100 + field_70460_b.size()) field_70460_b.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + field_184439_c.size()) field_184439_c.set(slot - 150, stack);
        }
    }

    /** Takes the other inventory's contents, keeping this side's stack objects where nothing changed (as the slot updates the server sends do). */
    public void copyFrom(InventoryPlayer other) {
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack theirs = other.func_70301_a(i);
            if (!ItemStack.func_77989_b(func_70301_a(i), theirs)) func_70299_a(i, theirs.func_77946_l());
        }
        this.field_70461_c = other.field_70461_c;
    }
}
