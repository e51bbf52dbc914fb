/*
 * Draws an afterimage trail on the client for an entity that moved between two points. The message
 * carries the entity id and the start and end coordinates as six doubles. The client handler moves
 * the entity to evenly spaced points along the segment and has the clone renderer spawn a ghost at
 * each one. It then puts the entity back where it really was.
 */
package fr.dorrato.network.packets;

import fr.dorrato.client.vfx.DorratoCloneRenderer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketRueeAnthropieVFX implements IMessage {
    private int entityId;
    private double startX, startY, startZ;
    private double endX, endY, endZ;

    public PacketRueeAnthropieVFX() {}

    public PacketRueeAnthropieVFX(int entityId, Vec3d start, Vec3d end) {
        this.entityId = entityId;
        this.startX = start.field_72450_a; this.startY = start.field_72448_b; this.startZ = start.field_72449_c;
        this.endX = end.field_72450_a; this.endY = end.field_72448_b; this.endZ = end.field_72449_c;
    }

    /**
     * Field order must match toBytes exactly: an int id, then start x, y, z and end x, y, z as
     * doubles.
     */
    @Override public void fromBytes(ByteBuf buf) { entityId = buf.readInt(); startX = buf.readDouble(); startY = buf.readDouble(); startZ = buf.readDouble(); endX = buf.readDouble(); endY = buf.readDouble(); endZ = buf.readDouble(); }
    @Override public void toBytes(ByteBuf buf) { buf.writeInt(entityId); buf.writeDouble(startX); buf.writeDouble(startY); buf.writeDouble(startZ); buf.writeDouble(endX); buf.writeDouble(endY); buf.writeDouble(endZ); }

    public static class Handler implements IMessageHandler<PacketRueeAnthropieVFX, IMessage> {
        @Override
        public IMessage onMessage(PacketRueeAnthropieVFX message, MessageContext ctx) {
            // Only the client side does anything. On any other side the packet is ignored.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> {
                    Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                    if (entity instanceof EntityLivingBase) {
                        EntityLivingBase target = (EntityLivingBase) entity;

                        // Sauvegarde de la vraie position
                        double realX = target.field_70165_t;
                        double realY = target.field_70163_u;
                        double realZ = target.field_70161_v;

                        // Génération instantanée de la traînée
                        Vec3d start = new Vec3d(message.startX, message.startY, message.startZ);
                        Vec3d end = new Vec3d(message.endX, message.endY, message.endZ);
                        double distance = start.func_72438_d(end);

                        // On fait un clone fantôme tous les 0.5 blocs
                        int ghostCount = Math.max(1, (int)(distance / 0.5D));

                        // The loop is inclusive, so it spawns ghostCount + 1 ghosts, including
                        // both ends. For example, 6 steps over 3.2 blocks place ghosts at progress
                        // 0, 1/6, … 1, about every 0.533 blocks.
                        for (int i = 0; i <= ghostCount; i++) {
                            double progress = (double)i / ghostCount;
                            double interpX = start.field_72450_a + (end.field_72450_a - start.field_72450_a) * progress;
                            double interpY = start.field_72448_b + (end.field_72448_b - start.field_72448_b) * progress;
                            double interpZ = start.field_72449_c + (end.field_72449_c - start.field_72449_c) * progress;

                            // On téléporte l'entité visuelle pour que DorratoCloneRenderer
                            // prenne exactement ce point précis comme origine du fantôme
                            target.func_70107_b(interpX, interpY, interpZ);
                            DorratoCloneRenderer.spawnTrailGhost(target);
                        }

                        // On remet l'entité à sa place d'origine
                        target.func_70107_b(realX, realY, realZ);
                    }
                });
            }
            return null;
        }
    }
}
