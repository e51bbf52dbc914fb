// Stand-in for Minecraft's TileEntityLockableLoot: an inventory block that may still have a loot table to fill it from.
package net.minecraft.tileentity;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

/**
 * This extends TileEntity directly, so no lock code is kept or saved, unlike the game's class,
 * which inherits one from TileEntityLockable.
 */
public abstract class TileEntityLockableLoot extends TileEntity implements IInventory {
    protected ResourceLocation field_184284_m;
    protected long field_184285_n;

    public abstract int func_70302_i_();

    public abstract ItemStack func_70301_a(int index);

    public abstract void func_70299_a(int index, ItemStack stack);

    @Nullable
    public ResourceLocation func_184276_b() {
        return field_184284_m;
    }

    public void func_189404_a(ResourceLocation table, long seed) {
        this.field_184284_m = table;
        this.field_184285_n = seed;
    }

    /** Uses up the loot table. Loot rolls are not played, so nothing is added. */
    public void func_184281_d(@Nullable EntityPlayer player) {
        this.field_184284_m = null;
    }

    protected boolean func_184283_b(NBTTagCompound compound) {
        if (compound.func_150297_b("LootTable", 8)) {
            this.field_184284_m = new ResourceLocation(compound.func_74779_i("LootTable"));
            this.field_184285_n = compound.func_74763_f("LootTableSeed");
            return true;
        }
        return false;
    }

    protected boolean func_184282_c(NBTTagCompound compound) {
        if (field_184284_m == null) return false;
        compound.func_74778_a("LootTable", field_184284_m.toString());
        if (field_184285_n != 0L) compound.func_74772_a("LootTableSeed", field_184285_n);
        return true;
    }
}
