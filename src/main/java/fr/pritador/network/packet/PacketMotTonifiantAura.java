/*
 * Carries an entity id and a duration in ticks to the client, where the handler passes both to
 * ClientMotTonifiantAuraHandler.startAura. The two ints go on the wire as eight bytes, entity id
 * first, and fromBytes must read them in that same order.
 */
package fr.pritador.network.packet;

import fr.pritador.client.ClientMotTonifiantAuraHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketMotTonifiantAura implements IMessage {
    private int entityId;
    private int durationTicks;

    /**
     * Forge builds an empty instance through this no-argument constructor, and fromBytes then
     * fills both fields.
     */
    public PacketMotTonifiantAura() {}

    public PacketMotTonifiantAura(int entityId, int durationTicks) {
        this.entityId = entityId;
        this.durationTicks = durationTicks;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        this.durationTicks = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeInt(this.durationTicks);
    }

    public static class Handler implements IMessageHandler<PacketMotTonifiantAura, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketMotTonifiantAura message, MessageContext ctx) {
            // The startAura call is passed as a lambda to func_152344_a instead of being made
            // directly in onMessage; returning null sends no reply.
            Minecraft.func_71410_x().func_152344_a(() -> ClientMotTonifiantAuraHandler.startAura(message.entityId, message.durationTicks));
            return null;
        }
    }
}
