// Stand-in for Minecraft's Packet: a message from one side of the game to the other.
package net.minecraft.network;

/**
 * Unlike Minecraft's, this declares no methods.
 */
public interface Packet {
}
