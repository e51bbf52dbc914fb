// Stand-in for Minecraft's Items: the game's own items the host offers, registered before the mods' items.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemShield;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new Item());
    public static final Item field_151055_y = register("stick", new Item().func_77655_b("stick").func_77637_a(CreativeTabs.field_78026_f));
    public static final Item field_185159_cQ = register("shield", new ItemShield().func_77655_b("shield"));

    private static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** Registers the game's own items, then gives each of the game's own blocks (already registered) its item form, under the block's name. */
    public static void registerBlockItems() {
        for (Block block : ForgeRegistries.BLOCKS) {
            ResourceLocation name = block.getRegistryName();
            if (!name.func_110624_b().equals("minecraft") || name.func_110623_a().equals("air") || ForgeRegistries.ITEMS.containsKey(name)) continue;
            if (Item.func_150898_a(block) != field_190931_a) continue;
            // Every block gets a plain ItemBlock here, where Minecraft gives many their own item
            // classes.
            ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(name));
        }
    }
}
