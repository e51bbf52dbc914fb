// Stand-in for Minecraft's ChunkPrimer: the blocks of a chunk being generated, before the chunk exists.
package net.minecraft.world.chunk;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;

public class ChunkPrimer {
    private final char[] data = new char[65536];

    private static int index(int x, int y, int z) {
        return x << 12 | z << 8 | y;
    }

    public void func_177855_a(int x, int y, int z, IBlockState state) {
        data[index(x, y, z)] = (char) Block.func_176210_f(state);
    }

    char rawId(int x, int y, int z) {
        return data[index(x, y, z)];
    }
}
