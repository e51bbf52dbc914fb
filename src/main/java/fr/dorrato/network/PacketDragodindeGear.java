/*
 * Carries a one-byte gear request from a client to the server, which passes it to the mount the
 * sender is riding. The handler queues the work onto the server world's thread and does nothing if
 * the sender is not riding an EntityDragodinde.
 */
package fr.dorrato.network;

import fr.dorrato.entity.mount.EntityDragodinde;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

// Paquet C→S : le joueur demande un équipement pour la monture qu'il chevauche
public class PacketDragodindeGear implements IMessage {

    /**
     * Gear code sent as a single byte and passed unchanged to EntityDragodinde.requestGear.
     */
    private byte requestedGear;

    /**
     * Empty constructor for the receiving side; fromBytes fills the field afterwards.
     */
    public PacketDragodindeGear() {}

    public PacketDragodindeGear(byte requestedGear) {
        this.requestedGear = requestedGear;
    }

    @Override public void fromBytes(ByteBuf buf) { this.requestedGear = buf.readByte(); }
    @Override public void toBytes(ByteBuf buf)   { buf.writeByte(this.requestedGear); }

    public static class Handler implements IMessageHandler<PacketDragodindeGear, IMessage> {
        @Override
        public IMessage onMessage(PacketDragodindeGear message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // The mount is read inside the queued task, so it reflects what the player rides
                // when the task runs.
                Entity mount = player.func_184187_bx();
                if (mount instanceof EntityDragodinde) {
                    ((EntityDragodinde) mount).requestGear(message.requestedGear);
                }
            });
            return null;
        }
    }
}
