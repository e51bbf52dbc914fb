// Stand-in for Minecraft's SPacketChunkData: a chunk's sections (those of the mask; 65535 is the whole chunk with its biomes) sent to the client, which here reads the server's chunks, so it carries nothing.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.world.chunk.Chunk;

public class SPacketChunkData implements Packet {
    public SPacketChunkData(Chunk chunk, int mask) {
    }
}
