// Stand-in for Minecraft's NetHandlerPlayClient: the client end of the connection.
package net.minecraft.client.network;

public class NetHandlerPlayClient {
    public static final NetHandlerPlayClient INSTANCE = new NetHandlerPlayClient();
}
