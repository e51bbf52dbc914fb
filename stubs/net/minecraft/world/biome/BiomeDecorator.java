// Stand-in for Minecraft's BiomeDecorator: a chunk's decoration step, whose events fire while it places nothing.
package net.minecraft.world.biome;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.DecorateBiomeEvent;

public class BiomeDecorator {
    public int field_76832_z;
    public int field_76802_A = 2;
    public int field_76803_B = 1;

    /**
     * Has no re-entry check, unlike Minecraft's decorator, which throws when called again while it
     * is still decorating.
     */
    public void func_180292_a(World worldIn, Random random, Biome biome, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new DecorateBiomeEvent.Pre(worldIn, random, pos));
        if (field_76832_z > 0) decorate(worldIn, random, pos, DecorateBiomeEvent.Decorate.EventType.TREE);
        if (field_76802_A > 0) decorate(worldIn, random, pos, DecorateBiomeEvent.Decorate.EventType.FLOWERS);
        if (field_76803_B > 0) decorate(worldIn, random, pos, DecorateBiomeEvent.Decorate.EventType.GRASS);
        MinecraftForge.EVENT_BUS.post(new DecorateBiomeEvent.Post(worldIn, random, pos));
    }

    private static void decorate(World world, Random random, BlockPos pos, DecorateBiomeEvent.Decorate.EventType type) {
        MinecraftForge.TERRAIN_GEN_BUS.post(new DecorateBiomeEvent.Decorate(world, random, pos, type));
    }
}
