/*
 * Carries a player's answer to an alliance request from client to server: the requester's UUID and
 * whether the request was accepted. On the server, the handler looks the requester up by UUID. If
 * the request was accepted, it adds each player to the other's ally set.
 */
package fr.dorrato.allies.network;

import java.util.UUID;

import fr.dorrato.allies.AllyRegistry;
import fr.dorrato.allies.IAllyCapability;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client vers serveur : la réponse à une demande d'alliance. Acceptée, les deux joueurs deviennent
 * alliés l'un de l'autre.
 */
public class PacketAllyResponse implements IMessage {

    private UUID requester;
    private boolean accept;

    /**
     * No-argument constructor for decoding only; it leaves requester null.
     */
    public PacketAllyResponse() {}

    public PacketAllyResponse(UUID requester, boolean accept) {
        this.requester = requester;
        this.accept = accept;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Read in the same order toBytes writes: two longs for the UUID, then the flag, 17 bytes
        // in all.
        requester = new UUID(buf.readLong(), buf.readLong());
        accept = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // requester must be set before sending, or this dereference fails.
        buf.writeLong(requester.getMostSignificantBits());
        buf.writeLong(requester.getLeastSignificantBits());
        buf.writeBoolean(accept);
    }

    public static class Handler implements IMessageHandler<PacketAllyResponse, IMessage> {
        @Override
        public IMessage onMessage(PacketAllyResponse message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The work is passed to func_152344_a as a lambda rather than run inside onMessage
            // itself.
            player.func_71121_q().func_152344_a(() -> {
                EntityPlayerMP other = player.func_184102_h().func_184103_al().func_177451_a(message.requester);
                // Nothing changes if no player with that UUID is found or if the answer is a
                // refusal.
                if (other == null || !message.accept) return;
                IAllyCapability mine = player.getCapability(AllyRegistry.ALLY_CAPABILITY, null);
                IAllyCapability theirs = other.getCapability(AllyRegistry.ALLY_CAPABILITY, null);
                // Both capabilities must be present, so the alliance is never written on one side
                // only.
                if (mine == null || theirs == null) return;
                // Both directions are written; the sets ignore duplicates, so accepting twice has
                // no further effect.
                mine.addAlly(other.func_110124_au());
                theirs.addAlly(player.func_110124_au());
            });
            // No reply packet is sent.
            return null;
        }
    }
}
