/*
 * Sends a seat offset for a mount from the client to the server, which applies it only when the
 * sender is riding that same mount. The fields are written as two ints and then three floats, and
 * fromBytes must read them back in that order. The handler runs on the server world's thread,
 * drops negative seat indexes and non-finite offsets, and then looks the mount up by entity id in
 * the sender's world.
 */
package fr.dorrato.network;

import fr.dorrato.entity.mount.EntityDragodinde;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

// Paquet C→S : transmet au serveur le décalage d'un siège de la monture
public class PacketSyncMountBone implements IMessage {

    /**
     * Entity id of the mount, looked up in the sender's own world when the packet arrives.
     */
    private int   mountId;
    private int   seatIndex;
    private float offsetX, offsetY, offsetZ;

    public PacketSyncMountBone() {}

    public PacketSyncMountBone(int mountId, int seatIndex,
                               float offsetX, float offsetY, float offsetZ) {
        this.mountId   = mountId;
        this.seatIndex = seatIndex;
        this.offsetX   = offsetX;
        this.offsetY   = offsetY;
        this.offsetZ   = offsetZ;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.mountId   = buf.readInt();
        this.seatIndex = buf.readInt();
        this.offsetX   = buf.readFloat();
        this.offsetY   = buf.readFloat();
        this.offsetZ   = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(mountId);
        buf.writeInt(seatIndex);
        buf.writeFloat(offsetX);
        buf.writeFloat(offsetY);
        buf.writeFloat(offsetZ);
    }

    public static class Handler implements IMessageHandler<PacketSyncMountBone, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncMountBone message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {

                // NaN and infinite offsets are rejected, so an offsetY of NaN returns here and
                // changes nothing.
                if (message.seatIndex < 0
                        || !Float.isFinite(message.offsetX)
                        || !Float.isFinite(message.offsetY)
                        || !Float.isFinite(message.offsetZ)) {
                    return;
                }

                Entity entity = player.field_70170_p.func_73045_a(message.mountId);
                // The riding check limits a player to the mount they sit on, not any mount whose
                // id they send.
                if (entity instanceof EntityDragodinde && player.func_184187_bx() == entity) {
                    ((EntityDragodinde) entity).setServerSeatOffset(
                            message.seatIndex, message.offsetX, message.offsetY, message.offsetZ);
                }
            });
            return null;
        }
    }
}
