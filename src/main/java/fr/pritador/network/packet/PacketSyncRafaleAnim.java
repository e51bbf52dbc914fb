/*
 * Tells clients when a player starts or stops the Rafale. The handler resolves the id to an
 * EntityPlayer and writes the fixed marker dorrato:rafale under dorrato_shooting_rafale on start,
 * or removes that key and rafale_ticks on stop.
 */
package fr.pritador.network.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Paquet pour synchroniser l'animation de la Rafale sur les autres joueurs
 */
public class PacketSyncRafaleAnim implements IMessage {
    private int playerId;
    private boolean isShooting;

    public PacketSyncRafaleAnim() {}

    public PacketSyncRafaleAnim(int playerId, boolean isShooting) {
        this.playerId = playerId;
        this.isShooting = isShooting;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        playerId = buf.readInt();
        isShooting = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(playerId);
        buf.writeBoolean(isShooting);
    }

    public static class Handler implements IMessageHandler<PacketSyncRafaleAnim, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncRafaleAnim message, MessageContext ctx) {
            // As in PacketSyncDash, work is done only when ctx.side is CLIENT.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x().func_152344_a(() -> {
                    // Ids that are missing or belong to non-player entities leave the entity data
                    // untouched.
                    Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.playerId);
                    if (entity instanceof EntityPlayer) {
                        EntityPlayer player = (EntityPlayer) entity;
                        NBTTagCompound data = player.getEntityData();
                        if (message.isShooting) {
                            // Only the shooting key is set on start; this handler never writes
                            // rafale_ticks and only clears it.
                            data.func_74778_a("dorrato_shooting_rafale", "dorrato:rafale");
                        } else {
                            // Stopping clears rafale_ticks as well, so a later start begins with
                            // no leftover count under that key.
                            data.func_82580_o("dorrato_shooting_rafale");
                            data.func_82580_o("rafale_ticks");
                        }
                    }
                });
            }
            return null;
        }
    }
}
