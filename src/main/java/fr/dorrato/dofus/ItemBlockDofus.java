/*
 * Item form of the Dofus block that keeps damage as metadata and names each kind by appending its
 * serialized name to the base key.
 */
package fr.dorrato.dofus;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class ItemBlockDofus extends ItemBlock {
    public ItemBlockDofus(Block block) {
        super(block);
        this.func_77627_a(true); // autoriser damage/metadata
        this.func_77625_d(1);    // stack size 1
    }

    @Override
    public int func_77647_b(int damage) { return damage; }

    @Override
    public String func_77667_c(ItemStack stack) {
        EnumDofus type = EnumDofus.byMetadata(stack.func_77960_j());
        // For example, damage 3 gives the base key followed by ".emeraude", and unknown damage
        // falls back to ".ivoire".
        return this.func_77658_a() + '.' + type.func_176610_l();
    }
}
