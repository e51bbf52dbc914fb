// Stand-in for Minecraft's PlayerChunkMapEntry: a chunk that players watch (the client reads the server's chunks, so sending is a no-op).
package net.minecraft.server.management;

import net.minecraft.network.Packet;

public class PlayerChunkMapEntry {
    public void func_187267_a(Packet packet) {
    }

}
