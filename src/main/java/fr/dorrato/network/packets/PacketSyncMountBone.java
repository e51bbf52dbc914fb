/*
 * Lets a client send the server an offset for one seat of the mount it is riding, as an entity id,
 * a seat index and three floats. On the server thread the offset is applied only if the id is that
 * mount type and the sender is riding it. The index must also be non-negative and every offset
 * finite, so NaN or infinite values are dropped.
 */
package fr.dorrato.network.packets;

import fr.dorrato.entity.mount.EntityDragodinde;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncMountBone implements IMessage {
    private int mountId;
    private int seatIndex;
    private float ox, oy, oz;

    public PacketSyncMountBone() {}
    public PacketSyncMountBone(int id, int idx, float x, float y, float z) {
        this.mountId = id; this.seatIndex = idx; this.ox = x; this.oy = y; this.oz = z;
    }

    /**
     * Reads in the same order toBytes writes: two ints, then three floats.
     */
    @Override public void fromBytes(ByteBuf buf) { mountId = buf.readInt(); seatIndex = buf.readInt(); ox = buf.readFloat(); oy = buf.readFloat(); oz = buf.readFloat(); }
    @Override public void toBytes(ByteBuf buf) { buf.writeInt(mountId); buf.writeInt(seatIndex); buf.writeFloat(ox); buf.writeFloat(oy); buf.writeFloat(oz); }

    public static class Handler implements IMessageHandler<PacketSyncMountBone, IMessage> {
        @Override public IMessage onMessage(PacketSyncMountBone msg, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                Entity mount = player.field_70170_p.func_73045_a(msg.mountId);
                // The riding check limits each player to setting offsets on the mount they
                // currently sit on.
                if (mount instanceof EntityDragodinde && player.func_184187_bx() == mount && msg.seatIndex >= 0
                        && Float.isFinite(msg.ox) && Float.isFinite(msg.oy) && Float.isFinite(msg.oz)) {
                    ((EntityDragodinde) mount).setServerSeatOffset(msg.seatIndex, msg.ox, msg.oy, msg.oz);
                }
            });
            return null;
        }
    }
}
