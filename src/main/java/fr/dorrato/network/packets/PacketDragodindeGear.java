/*
 * Carries one requested gear byte from client to server. The handler queues its work through the
 * world's func_152344_a and applies the byte to the entity returned by the sender's
 * func_184187_bx, but only when that entity is an EntityDragodinde; otherwise the request is
 * ignored.
 */
package fr.dorrato.network.packets;

import fr.dorrato.entity.mount.EntityDragodinde;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketDragodindeGear implements IMessage {
    private byte requestedGear;

    public PacketDragodindeGear() {}
    /**
     * The byte is sent unchanged; this class applies no range check to it.
     */
    public PacketDragodindeGear(byte requestedGear) { this.requestedGear = requestedGear; }

    @Override
    public void fromBytes(ByteBuf buf) { this.requestedGear = buf.readByte(); }

    @Override
    public void toBytes(ByteBuf buf) { buf.writeByte(this.requestedGear); }

    public static class Handler implements IMessageHandler<PacketDragodindeGear, IMessage> {
        @Override
        public IMessage onMessage(PacketDragodindeGear message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The mount is looked up inside the queued task, when it runs, not when the message
            // arrives.
            player.func_71121_q().func_152344_a(() -> {
                Entity mount = player.func_184187_bx();
                if (mount instanceof EntityDragodinde) {
                    ((EntityDragodinde) mount).requestGear(message.requestedGear);
                }
            });
            // Returning null means no reply is sent.
            return null;
        }
    }
}
