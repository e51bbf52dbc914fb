// Stand-in for Minecraft's ChunkGeneratorFlat: bedrock, two dirt, grass (surface at y=4), provider biomes, and a population step firing its events.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.PopulateChunkEvent;

public class ChunkGeneratorFlat implements IChunkGenerator {
    private final World world;
    private final long seed;
    private final Random random = new Random();
    private final IBlockState[] layers;

    public ChunkGeneratorFlat(World worldIn, long seed) {
        this.world = worldIn;
        this.seed = seed;
        this.layers = new IBlockState[] {Blocks.field_150357_h.func_176223_P(), Blocks.field_150346_d.func_176223_P(),
                Blocks.field_150346_d.func_176223_P(), Blocks.field_150349_c.func_176223_P()};
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        ChunkPrimer primer = new ChunkPrimer();
        for (int y = 0; y < layers.length; y++) {
            for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) primer.func_177855_a(lx, y, lz, layers[y]);
        }
        Chunk chunk = new Chunk(world, primer, x, z);
        Biome[] biomes = world.func_72959_q().func_76933_b(null, x * 16, z * 16, 16, 16);
        byte[] ids = chunk.func_76605_m();
        for (int i = 0; i < ids.length; i++) ids[i] = (byte) Biome.func_185362_a(biomes[i]);
        chunk.func_76603_b();
        return chunk;
    }

    private void seedFor(int x, int z) {
        random.setSeed(seed);
        long a = random.nextLong() / 2L * 2L + 1L;
        long b = random.nextLong() / 2L * 2L + 1L;
        random.setSeed((long) x * a + (long) z * b ^ seed);
    }

    @Override
    public void func_185931_b(int x, int z) {
        // Only the biome's decoration runs between the two events, while Minecraft's flat
        // generator may also place villages, lakes and dungeons here, as its preset asks.
        seedFor(x, z);
        BlockPos corner = new BlockPos(x * 16, 0, z * 16);
        MinecraftForge.EVENT_BUS.post(new PopulateChunkEvent.Pre(this, world, random, x, z, false));
        Biome biome = world.func_180494_b(corner.func_177982_a(16, 0, 16));
        biome.func_180624_a(world, random, corner);
        MinecraftForge.EVENT_BUS.post(new PopulateChunkEvent.Post(this, world, random, x, z, false));
    }

    @Override
    public boolean func_185933_a(Chunk chunk, int x, int z) {
        return false;
    }

    /**
     * Always null, as this stub has no structure generators, while Minecraft's searches those its
     * preset turns on.
     */
    @Override
    public BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored) {
        return null;
    }

    @Override
    public void func_180514_a(Chunk chunk, int x, int z) {
    }

    @Override
    public boolean func_193414_a(World worldIn, String structureName, BlockPos pos) {
        return false;
    }
}
