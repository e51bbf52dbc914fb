/*
 * Relays a player's dash state to clients so that a motion trail can be drawn for that player.
 * toBytes writes the entity id and then the flag, and fromBytes must read them in the same order.
 * The client handler runs its work inside a lambda, resolves the id in its current world, and
 * passes the player's UUID and the flag to MotionTrailRenderer.setDashing. A copy that arrives on
 * the server side does nothing.
 */
package fr.pritador.network;

import fr.dorrato.client.vfx.MotionTrailRenderer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketSyncDash implements IMessage {
    private int entityId;
    private boolean isDashing;

    public PacketSyncDash() {}
    public PacketSyncDash(int entityId, boolean isDashing) {
        this.entityId = entityId;
        this.isDashing = isDashing;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        this.isDashing = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeBoolean(this.isDashing);
    }

    public static class Handler implements IMessageHandler<PacketSyncDash, IMessage> {
        @Override
        public IMessage onMessage(final PacketSyncDash message, final MessageContext ctx) {
            // On the server side this check fails, so the message is dropped and null is returned.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> {
                    // Vérification de sécurité : s'assurer que le monde existe
                    if (Minecraft.func_71410_x().field_71441_e == null) return;

                    // The id is looked up in the client's own world. If that gives null or an
                    // entity that is not a player, the instanceof check below skips it.
                    Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                    if (entity instanceof EntityPlayer) {
                        // Si l'entité qui TRAÎNE est NOUS (le client local), on ignore !
                        if (entity.func_145782_y() == Minecraft.func_71410_x().field_71439_g.func_145782_y()) return;

                        // On met à jour le renderer avec l'UUID de l'EXPEDITEUR
                        MotionTrailRenderer.setDashing(entity.func_110124_au(), message.isDashing);
                    }
                });
            }
            return null;
        }
    }
}
