package fr.dorrato.network;

import fr.dorrato.stats.PacketSyncStats;
import fr.pritador.network.packet.PacketSyncSkills;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's channel, and the packets registered on it for the side that handles them.
 */
public class DorratoNetwork {

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("dorrato");

    private static int nextId;

    public static void init() {
        INSTANCE.registerMessage(PacketSyncStats.Handler.class, PacketSyncStats.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncSkills.Handler.class, PacketSyncSkills.class, nextId++, Side.CLIENT);
    }

    public static void sendToAll(IMessage message) {
        INSTANCE.sendToAll(message);
    }
}
