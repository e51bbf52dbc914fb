// Stand-in for FML's SimpleNetworkWrapper: messages go through a netty ByteBuf to the other side's handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {

    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
        handlers.put(Side.CLIENT, new HashMap<>());
        handlers.put(Side.SERVER, new HashMap<>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            java.lang.reflect.Constructor<? extends IMessageHandler<REQ, REPLY>> c = handler.getDeclaredConstructor();
            // setAccessible lets a handler with a non-public no-argument constructor be made here,
            // while FML makes handlers with Class.newInstance, which needs an accessible one.
            c.setAccessible(true);
            registerMessage(c.newInstance(), type, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        Class<?> known = types.get(discriminator);
        if (known != null && known != type) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " already used by " + known.getName() + " on channel " + channel);
        }
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        handlers.get(side).put(discriminator, (IMessageHandler<IMessage, IMessage>) handler);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player.field_71135_a != null && player.field_71135_a.hasClient()) {
            send(message, Side.CLIENT, player);
        }
    }

    public void sendToServer(IMessage message) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        Minecraft mc = Minecraft.func_71410_x();
        if (server == null || mc == null || mc.field_71439_g == null) return;
        EntityPlayerMP player = server.func_184103_al().func_177451_a(mc.field_71439_g.func_110124_au());
        if (player != null) send(message, Side.SERVER, player);
    }

    public void sendToAll(IMessage message) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) sendTo(message, p);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            double dx = p.field_70165_t - point.x, dy = p.field_70163_u - point.y, dz = p.field_70161_v - point.z;
            if (p.field_71093_bK == point.dimension && dx * dx + dy * dy + dz * dz < point.range * point.range) sendTo(message, p);
        }
    }

    /** The players that see the entity: those of its world within tracking range, never the entity itself. */
    public void sendToAllTracking(IMessage message, Entity entity) {
        if (!(entity.field_70170_p instanceof WorldServer)) return;
        for (EntityPlayerMP p : ((WorldServer) entity.field_70170_p).getTrackingPlayers(entity)) sendTo(message, p);
    }

    private void send(IMessage message, Side to, EntityPlayerMP player) {
        Integer id = discriminators.get(message.getClass());
        if (id == null) {
            throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channel);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        message.toBytes(buf);
        // Delivery here is an in-process call scheduled with the written buffer, where FML sends a
        // packet over the player's connection.
        NetworkManager.schedule(() -> receive(buf, to, player));
    }

    private void receive(ByteBuf buf, Side side, EntityPlayerMP player) {
        int id = buf.readUnsignedByte();
        IMessageHandler<IMessage, IMessage> handler = handlers.get(side).get(id);
        if (handler == null) {
            throw new IllegalStateException("No handler on side " + side + " for message " + types.get(id) + " in channel " + channel);
        }
        IMessage message;
        try {
            java.lang.reflect.Constructor<? extends IMessage> c = types.get(id).getDeclaredConstructor();
            // As with handlers, a message class with a non-public no-argument constructor works
            // here but not with FML's newInstance.
            c.setAccessible(true);
            message = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        message.fromBytes(buf);
        IMessage reply = handler.onMessage(message, new MessageContext(player.field_71135_a, side));
        if (reply != null) send(reply, side == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
    }
}
