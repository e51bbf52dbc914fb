/*
 * Sends an entity's immunity end time to clients, where the handler stores the long under
 * dorrato_time_master_end in that entity's data. The value is written as given, eight bytes after
 * the four-byte entity id.
 */
package fr.pritador.network.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketSyncTimeImmunity implements IMessage {
    private int entityId;
    /**
     * Sent as an end value rather than a remaining duration, so the client stores it unchanged
     * with no conversion.
     */
    private long immunityEndTime;

    public PacketSyncTimeImmunity() {}

    public PacketSyncTimeImmunity(int entityId, long immunityEndTime) {
        this.entityId = entityId;
        this.immunityEndTime = immunityEndTime;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        immunityEndTime = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeLong(immunityEndTime);
    }

    public static class Handler implements IMessageHandler<PacketSyncTimeImmunity, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncTimeImmunity message, MessageContext ctx) {
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> {
                    Entity target = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                    if (target != null) {
                        // Each message overwrites the previous end time; an id that is not found
                        // leaves all data unchanged.
                        target.getEntityData().func_74772_a("dorrato_time_master_end", message.immunityEndTime);
                    }
                });
            }
            return null;
        }
    }
}
