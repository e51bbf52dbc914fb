// Stand-in for Forge's EnumHelper: adds a tool material at run time.
package net.minecraftforge.common.util;

import net.minecraft.item.Item;

public class EnumHelper {
    /**
     * Harvest level, efficiency and enchantability are dropped here; Forge keeps them.
     */
    public static Item.ToolMaterial addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float damage, int enchantability) {
        return new Item.ToolMaterial(name, maxUses, damage);
    }
}
