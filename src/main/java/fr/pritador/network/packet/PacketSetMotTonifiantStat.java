/*
 * Lets the client pick which stat Mot Tonifiant boosts: the stat travels as its enum name, and the
 * server parses it, drops stats that SkillMotTonifiant.isBoostableStat refuses, stores the choice
 * and sends the player a confirmation message.
 */
package fr.pritador.network.packet;

import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.dorrato.stats.IPlayerStats;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSetMotTonifiantStat implements IMessage {

    /**
     * Defaults to FORCE, and both constructors map a null argument to FORCE, so a message built
     * with these constructors never writes null.
     */
    private String statName = "FORCE";

    public PacketSetMotTonifiantStat() {}

    public PacketSetMotTonifiantStat(IPlayerStats.StatName stat) {
        this.statName = stat == null ? "FORCE" : stat.name();
    }

    public PacketSetMotTonifiantStat(String statName) {
        this.statName = (statName == null) ? "FORCE" : statName;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.statName = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, this.statName);
    }

    public static class Handler implements IMessageHandler<PacketSetMotTonifiantStat, IMessage> {
        @Override
        public IMessage onMessage(PacketSetMotTonifiantStat message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player == null) return null;

            // Parsing and storing run in the lambda given to func_152344_a rather than directly in
            // onMessage.
            player.func_71121_q().func_152344_a(() -> {
                IPlayerStats.StatName stat = SkillMotTonifiant.parseStat(message.statName);
                // Whatever parseStat returns for an unknown name goes through isBoostableStat, and
                // a failed check ends the task with no change and no message.
                if (!SkillMotTonifiant.isBoostableStat(stat)) return;
                SkillMotTonifiant.setSelectedStat(player, stat);
                player.func_146105_b(new TextComponentString("§dMot Tonifiant : §f" + SkillMotTonifiant.getStatDisplayName(stat) + " §7sélectionné."), true);
            });
            return null;
        }
    }
}
