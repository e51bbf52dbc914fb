// Stand-in for Minecraft's LootTableList: the names of the vanilla loot tables the mod compares with.
package net.minecraft.world.storage.loot;

import net.minecraft.util.ResourceLocation;

public class LootTableList {
    public static final ResourceLocation field_186429_k = new ResourceLocation("minecraft", "chests/desert_pyramid");
}
