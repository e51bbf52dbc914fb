// Stand-in for Minecraft's ItemStackHelper: saves and reads a list of slots as an "Items" list of tagged stacks.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

public class ItemStackHelper {

}
