package fr.dorrato.network.packets;

import fr.dorrato.client.vfx.FlashVFXManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Serveur vers client : un flash lumineux à une position.
 */
public class PacketSpawnFlash implements IMessage {

    private double x, y, z;
    private int durationMs;
    private float size, r, g, b;

    public PacketSpawnFlash() {}

    public PacketSpawnFlash(double x, double y, double z, int durationMs, float size, float r, float g, float b) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.durationMs = durationMs;
        this.size = size;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        durationMs = buf.readInt();
        size = buf.readFloat();
        r = buf.readFloat();
        g = buf.readFloat();
        b = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeInt(durationMs);
        buf.writeFloat(size);
        buf.writeFloat(r);
        buf.writeFloat(g);
        buf.writeFloat(b);
    }

    public static class Handler implements IMessageHandler<PacketSpawnFlash, IMessage> {
        @Override
        public IMessage onMessage(PacketSpawnFlash message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> FlashVFXManager.spawnFlash(new Vec3d(message.x, message.y, message.z),
                    message.durationMs, message.size, message.r, message.g, message.b));
            return null;
        }
    }
}
