// Stand-in for Minecraft's MapGenBase: a generator that works over the chunks around the one being made.
package net.minecraft.world.gen;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;

public class MapGenBase {
    protected World field_75039_c;

    protected void func_180701_a(World worldIn, int chunkX, int chunkZ, int originalX, int originalZ, ChunkPrimer primer) {
    }
}
