/*
 * Lets a client pick a race by name. The server resolves the name against the Race table and
 * records the race's own name in the race capability. It then overwrites the six base stats with
 * the race's values, recomputes attributes, and syncs stats and race back. An unknown name, or a
 * player missing either capability, leaves everything unchanged.
 */
package fr.dorrato.common.network;

import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client to server: the race the player chose. The server stores it, sets the player's base stats to
 * the race's, and syncs both.
 */
public class PacketSetRace implements IMessage {

    /** The races that have a skill tree, with the base stats they give. */
    public enum Race {
        /**
         * Arguments in order: hide, name, force, resistance, agility, vitalite, dorrato, stamina,
         * description; for IOP that means force 20 and stamina 14.
         */
        IOP(false, "Iop", 20, 14, 10, 30, 8, 14,
                "Guerrier au cœur vaillant.\nSa force brute écrase ses ennemis\net protège ses alliés."),
        XELOR(false, "Xelor", 8, 10, 16, 20, 16, 10,
                "Maître du temps.\nIl ralentit, fige et déplace\nles instants à sa guise."),
        ENIRIPSA(false, "Eniripsa", 8, 10, 14, 24, 14, 12,
                "Soigneuse au verbe puissant.\nSes mots guérissent les alliés\net blessent les ennemis.");

        /**
         * hide is false for every entry in this table.
         */
        public final boolean hide;
        /**
         * The display name; byName matches against it, and the race capability stores it.
         */
        public final String name;
        public final int force;
        public final int resistance;
        public final int agility;
        public final int vitalite;
        public final int dorrato;
        public final int stamina;
        public final String description;

        Race(boolean hide, String name, int force, int resistance, int agility, int vitalite, int dorrato, int stamina, String description) {
            this.hide = hide;
            this.name = name;
            this.force = force;
            this.resistance = resistance;
            this.agility = agility;
            this.vitalite = vitalite;
            this.dorrato = dorrato;
            this.stamina = stamina;
            this.description = description;
        }

        /** The dorrato points the race starts with: 10 per point of the stat. */
        public int getRealDorrato() {
            // For example, IOP's 8 gives 80.
            return dorrato * 10;
        }

        /**
         * Scaled the same way: IOP's 14 gives 140.
         */
        public int getRealStamina() {
            return stamina * 10;
        }

        /**
         * Case-insensitive match on name, so "xelor" finds XELOR; any other string, or null, gives
         * null.
         */
        public static Race byName(String name) {
            for (Race r : values()) {
                if (r.name.equalsIgnoreCase(name)) return r;
            }
            return null;
        }
    }

    private String raceName;

    public PacketSetRace() {}

    public PacketSetRace(String raceName) {
        this.raceName = raceName;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Read with ByteBufUtils in the same UTF-8 form that toBytes writes.
        raceName = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // raceName must be set before sending; the no-argument constructor is for decoding only.
        ByteBufUtils.writeUTF8String(buf, raceName);
    }

    public static class Handler implements IMessageHandler<PacketSetRace, IMessage> {
        @Override
        public IMessage onMessage(PacketSetRace message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The work is deferred through func_152344_a rather than run inside onMessage.
            player.func_71121_q().func_152344_a(() -> {
                Race race = Race.byName(message.raceName);
                RaceCapability.IRace cap = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
                IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                // All three must be present, or nothing is changed.
                if (race == null || cap == null || stats == null) return;

                // race.name is stored rather than the client's text, so "iop" is saved as "Iop".
                cap.setRace(race.name);
                // Each setter gets the race's value directly and overwrites whatever value the
                // player had.
                stats.setForce(race.force);
                stats.setResistance(race.resistance);
                stats.setAgility(race.agility);
                stats.setVitality(race.vitalite);
                stats.setDorrato(race.dorrato);
                stats.setStamina(race.stamina);
                // Attributes are recomputed after all six setters, so they reflect the new stats
                // before anything is sent.
                StatsCapabilityHandler.updatePlayerAttributes(player);
                StatsCapabilityHandler.syncStats(player);
                // Race is synced last, to the player and to everyone tracking him.
                RaceCapability.sync(player);
            });
            return null;
        }
    }
}
