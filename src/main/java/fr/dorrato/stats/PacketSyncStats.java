package fr.dorrato.stats;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: the player's whole stats, which replace the client's copy.
 */
public class PacketSyncStats implements IMessage {

    private NBTTagCompound tag;

    public PacketSyncStats() {}

    public PacketSyncStats(NBTTagCompound tag) {
        this.tag = tag;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        tag = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, tag);
    }

    public static class Handler implements IMessageHandler<PacketSyncStats, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncStats message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                if (Minecraft.func_71410_x().field_71439_g == null) return;
                IPlayerStats stats = Minecraft.func_71410_x().field_71439_g.getCapability(StatsProvider.PLAYER_STATS, null);
                if (stats != null) stats.deserializeNBT(message.tag);
            });
            return null;
        }
    }
}
