// Stand-in for Forge's ForgeRegistries: the game's registries.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block.class);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item.class);
    public static final ForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(Potion.class);
    public static final ForgeRegistry<Biome> BIOMES = new ForgeRegistry<>(Biome.class);
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(SoundEvent.class);
    public static final ForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<>(EntityEntry.class);

    /** In the order the game fires their registry events. */
    public static final IForgeRegistry<?>[] ALL = {BLOCKS, ITEMS, POTIONS, BIOMES, SOUND_EVENTS, ENTITIES};
}
