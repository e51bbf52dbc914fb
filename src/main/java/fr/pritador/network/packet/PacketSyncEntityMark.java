/*
 * Tells clients that an entity's mark is set or cleared. The handler finds the entity by id and
 * either writes the element and its ticks under dorrato_active_marque and dorrato_marque_ticks or
 * removes both keys. The wire order is int id, UTF-8 element, int duration, and fromBytes must
 * match it.
 */
package fr.pritador.network.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Synchronise la marque d'une entité côté client ; une durée (en ticks) nulle ou négative retire la marque.
 */
public class PacketSyncEntityMark implements IMessage {
    private int entityId;
    private String element;
    private int duration;

    public PacketSyncEntityMark() {}
    public PacketSyncEntityMark(int entityId, String element, int duration) {
        this.entityId = entityId;
        this.element = element;
        this.duration = duration;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        this.element = ByteBufUtils.readUTF8String(buf);
        this.duration = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        // The element is written even when duration is 0 or less, because the reader always
        // expects a string in this slot.
        ByteBufUtils.writeUTF8String(buf, element);
        buf.writeInt(duration);
    }

    public static class Handler implements IMessageHandler<PacketSyncEntityMark, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketSyncEntityMark message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // An id that does not resolve gives a null entity, and the message then changes
                // nothing.
                Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                if (entity != null) {
                    // Example: duration 100 stores the element and 100; duration 0 or -5 takes the
                    // else branch. Both keys are set or cleared together, so this handler never
                    // leaves one without the other.
                    if (message.duration > 0) {
                        entity.getEntityData().func_74778_a("dorrato_active_marque", message.element);
                        entity.getEntityData().func_74768_a("dorrato_marque_ticks", message.duration);
                    } else {
                        entity.getEntityData().func_82580_o("dorrato_active_marque");
                        entity.getEntityData().func_82580_o("dorrato_marque_ticks");
                    }
                }
            });
            return null;
        }
    }
}
