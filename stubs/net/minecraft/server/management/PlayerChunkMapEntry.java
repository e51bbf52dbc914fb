// Stand-in for Minecraft's PlayerChunkMapEntry: a chunk that players watch (the client reads the server's chunks, so sending is a no-op).
package net.minecraft.server.management;

import net.minecraft.world.chunk.Chunk;

public class PlayerChunkMapEntry {
    private final PlayerChunkMap map;
    private final int x;
    private final int z;

    public PlayerChunkMapEntry(PlayerChunkMap map, int x, int z) {
        this.map = map;
        this.x = x;
        this.z = z;
    }

    public boolean func_187272_b() {
        return true;
    }

}
