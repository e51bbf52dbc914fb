// Stand-in for Minecraft's PlayerChunkMapEntry: a chunk that players watch (the client reads the server's chunks, so sending is a no-op).
package net.minecraft.server.management;

public class PlayerChunkMapEntry {
    public boolean func_187272_b() {
        return true;
    }

}
