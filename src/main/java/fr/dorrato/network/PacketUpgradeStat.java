/*
 * Handles a client request either to spend skill points on one of six stats or to set an intensity
 * value, and applies it on the server thread. Ids 0 to 5 spend max(1, value) points if the player
 * has enough. They then rebuild the player's attributes, heal by any gain in max health and, for
 * id 5, add the extra guard points the higher resistance allows. Id 6 sets intensity clamped to
 * 0–100, and other ids do nothing. If anything changed, the stats are synced and the attributes
 * are recomputed.
 */
package fr.dorrato.network;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketUpgradeStat implements IMessage {

    private int statId;
    /**
     * Holds the number of points to spend for ids 0–5, or the intensity for id 6; the
     * single-argument constructor leaves it at 0.
     */
    private int value;

    public PacketUpgradeStat() {}

    public PacketUpgradeStat(int statId) {
        this(statId, 0);
    }

    public PacketUpgradeStat(int statId, int value) {
        this.statId = statId;
        this.value = value;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        statId = buf.readInt();
        value = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(statId);
        buf.writeInt(value);
    }

    public static class Handler implements IMessageHandler<PacketUpgradeStat, IMessage> {
        @Override
        public IMessage onMessage(PacketUpgradeStat message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                if (stats == null) {
                    return;
                }

                boolean changed = false;

                if(message.statId >= 0 && message.statId <= 5) {
                    // A zero or negative value still spends one point, so a packet built with only
                    // a stat id adds exactly one.
                    int amountToAdd = Math.max(1, message.value);
                    if (stats.getSkillPoints() >= amountToAdd) {
                        // Max guard uses integer division taken before the stat changes:
                        // resistance 7 gives 1, and raising it to 8 gives 2, a difference of 1.
                        int oldMaxGuard = stats.getResistance() / 4;

                        switch (message.statId) {
                            case 0: stats.addForce(amountToAdd); break;
                            case 1: stats.addStamina(amountToAdd); break;
                            case 2: stats.addDorrato(amountToAdd); break;
                            case 3: stats.addAgility(amountToAdd); break;
                            case 4: stats.addVitality(amountToAdd); break;
                            case 5: stats.addResistance(amountToAdd); break;
                            case 6: break;
                        }

                        stats.addSkillPoints(-amountToAdd);
                        changed = true;

                        // Max health is read before and after the attribute rebuild so that only
                        // the increase is healed: going from 20 to 24 heals 4, and a drop heals
                        // nothing.
                        float oldMaxHp = player.func_110138_aP();

                        StatsCapabilityHandler.updatePlayerAttributes(player);

                        float newMaxHp = player.func_110138_aP();

                        if (newMaxHp > oldMaxHp) {
                            player.func_70691_i(newMaxHp - oldMaxHp);
                        }

                        if (message.statId == 5) {
                            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                            if (skills != null) {
                                int newMaxGuard = stats.getResistance() / 4;
                                int difference = newMaxGuard - oldMaxGuard;

                                // Guard points are only ever added when the cap grows, and the new
                                // total is sent to the client together with the current
                                // guard-break cooldown.
                                if (difference > 0) {
                                    skills.setGuardPoints(skills.getGuardPoints() + difference);

                                    DorratoNetwork.INSTANCE.sendTo(
                                            new CommonSkillNetwork.PacketSyncGuard(skills.getGuardPoints(), skills.getGuardBreakCooldown()),
                                            player
                                    );
                                }
                            }
                        }
                    }
                }

                else if (message.statId == 6) {
                    // For example, 150 becomes 100 and -5 becomes 0; an unchanged value leaves
                    // changed false, so nothing is resent.
                    int safeVal = Math.max(0, Math.min(100, message.value));
                    if (stats.getIntensity() != safeVal) {
                        stats.setIntensity(safeVal);
                        changed = true;
                    }
                }

                // Attributes are rebuilt again here because the intensity branch never calls
                // updatePlayerAttributes itself.
                if (changed) {
                    StatsCapabilityHandler.syncStats(player);
                    StatsCapabilityHandler.updatePlayerAttributes(player);
                }
            });
            return null;
        }
    }
}
