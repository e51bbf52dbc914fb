/*
 * Holds the Dofus block and its item in static fields, creates them during Forge's block and item
 * registry events, and maps each item metadata value to a block-state model on the client. The
 * item handler needs blockDofus, which the block handler creates, and the model handler needs
 * itemDofus. Each handler returns without doing anything if the field it depends on is still null.
 */
package fr.dorrato.dofus;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dorrato")
public class DofusRegistry {
    public static BlockDofus blockDofus;
    public static Item itemDofus;

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        blockDofus = new BlockDofus();
        event.getRegistry().register(blockDofus);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        if (blockDofus == null) return; // s'assurer que le bloc est déjà créé
        // The item takes the block's registry name, which pairs the two under dofus_block.
        itemDofus = new ItemBlockDofus(blockDofus).setRegistryName(blockDofus.getRegistryName());
        event.getRegistry().register(itemDofus);
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent evt) {
        if (itemDofus == null) return;
        for (EnumDofus d : EnumDofus.values()) {
            // Each meta points at the block's model with the variant type=<name>. For example,
            // meta 2 uses type=turquoise, which matches the TYPE property in BlockDofus.
            ModelLoader.setCustomModelResourceLocation(itemDofus, d.getMeta(), new ModelResourceLocation(blockDofus.getRegistryName(), "type=" + d.func_176610_l()));
        }
    }
}
