// Stand-in for Minecraft's MapGenBase: a generator that works over the chunks around the one being made.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

public class MapGenBase {
    protected int field_75040_a = 8;
    protected Random field_75038_b = new Random();
    protected World field_75039_c;

    public void func_186125_a(World worldIn, int x, int z, ChunkPrimer primer) {
        this.field_75039_c = worldIn;
        field_75038_b.setSeed(worldIn.func_72905_C());
        long a = field_75038_b.nextLong();
        long b = field_75038_b.nextLong();
        for (int cx = x - field_75040_a; cx <= x + field_75040_a; cx++) {
            for (int cz = z - field_75040_a; cz <= z + field_75040_a; cz++) {
                field_75038_b.setSeed((long) cx * a ^ (long) cz * b ^ worldIn.func_72905_C());
                func_180701_a(worldIn, cx, cz, x, z, primer);
            }
        }
    }

    protected void func_180701_a(World worldIn, int chunkX, int chunkZ, int originalX, int originalZ, ChunkPrimer primer) {
    }
}
