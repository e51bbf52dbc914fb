/*
 * Delivers a player's race to clients. The entity's network id and race string go over the wire.
 * Inside a deferred task, the client handler finds that entity in its world and writes the race
 * into its capability.
 */
package fr.dorrato.common.network;

import fr.dorrato.common.capabilities.RaceCapability;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: the race of a player, for the client's copy of him.
 */
public class PacketSyncRace implements IMessage {

    private int entityId;
    private String race;

    public PacketSyncRace() {}

    public PacketSyncRace(int entityId, String race) {
        this.entityId = entityId;
        this.race = race;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Same order as toBytes: an int id, then the UTF-8 string.
        entityId = buf.readInt();
        race = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        ByteBufUtils.writeUTF8String(buf, race);
    }

    public static class Handler implements IMessageHandler<PacketSyncRace, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncRace message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // The packet is dropped when field_71441_e is null, since there is nothing to look
                // the id up in.
                if (Minecraft.func_71410_x().field_71441_e == null) return;
                Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                // If the client does not know the id, or the entity lacks the capability, the race
                // is not stored, and nothing retries it.
                RaceCapability.IRace cap = entity == null ? null : entity.getCapability(RaceCapability.RACE_CAPABILITY, null);
                if (cap != null) cap.setRace(message.race);
            });
            return null;
        }
    }
}
