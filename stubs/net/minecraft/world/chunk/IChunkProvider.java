// Stand-in for Minecraft's IChunkProvider: where a world gets its chunks.
package net.minecraft.world.chunk;

import javax.annotation.Nullable;

public interface IChunkProvider {
    /** The chunk if it is loaded, else null. */
    @Nullable
    Chunk func_186026_b(int x, int z);

    /** The chunk, loaded or generated if needed. */
    Chunk func_186025_d(int x, int z);

    boolean func_191062_e(int x, int z);
}
