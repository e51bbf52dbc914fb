/*
 * Handles a client request to spend stat points or to set intensity, carried as a stat id and an
 * int value. On the server thread, ids 0 to 5 spend points on one stat and refresh attributes. Any
 * max health gained is healed, and for resistance the guard gained is also added. Id 6 sets
 * intensity, clamped to 0 to 100. Stats are synced back to the client only when something changed.
 */
package fr.dorrato.network.packets;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.network.DorratoNetwork;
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
    private int value;

    public PacketUpgradeStat() {}

    // Envoie 0, compté comme 1 point par le serveur
    public PacketUpgradeStat(int statId) { this(statId, 0); }
    public PacketUpgradeStat(int statId, int value) {
        this.statId = statId;
        this.value = value;
    }

    @Override public void fromBytes(ByteBuf buf) { statId = buf.readInt(); value = buf.readInt(); }
    @Override public void toBytes(ByteBuf buf) { buf.writeInt(statId); buf.writeInt(value); }

    public static class Handler implements IMessageHandler<PacketUpgradeStat, IMessage> {
        @Override
        public IMessage onMessage(PacketUpgradeStat message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            player.func_71121_q().func_152344_a(() -> {
                IPlayerStats cap = player.getCapability(StatsProvider.PLAYER_STATS, null);
                if (cap == null) return;

                boolean changed = false;

                // Ids 0 to 5 are stats and 6 is intensity. Any other id changes nothing and sends
                // no sync.
                if (message.statId >= 0 && message.statId <= 5) {
                    // 1. UPGRADE STATISTIQUES
                    int amountToAdd = Math.max(1, message.value);

                    // There is no partial spend. For example, a player with 3 points asking for 5
                    // gets nothing and no sync.
                    if (cap.getSkillPoints() >= amountToAdd) {
                        // --- VITALITÉ & GARDE : valeurs avant l'ajout ---
                        int oldMaxGuard = cap.getResistance() / 4;
                        float oldMaxHp = player.func_110138_aP();

                        switch (message.statId) {
                            case 0: cap.addForce(amountToAdd); break;
                            case 1: cap.addStamina(amountToAdd); break;
                            case 2: cap.addDorrato(amountToAdd); break;
                            case 3: cap.addAgility(amountToAdd); break;
                            case 4: cap.addVitality(amountToAdd); break;
                            case 5: cap.addResistance(amountToAdd); break;
                        }

                        cap.addSkillPoints(-amountToAdd);
                        changed = true;

                        // --- VITALITÉ & GARDE ---
                        StatsCapabilityHandler.updatePlayerAttributes(player);

                        // Only an increase heals, and by exactly the gain. For example, max health
                        // going from 20 to 24 heals 4.
                        float newMaxHp = player.func_110138_aP();
                        if (newMaxHp > oldMaxHp) {
                            player.func_70691_i(newMaxHp - oldMaxHp);
                        }

                        // Si c'est de la résistance, on gère la garde
                        if (message.statId == 5) {
                            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                            if (skills != null) {
                                // Integer division means guard rises only when resistance crosses
                                // a multiple of 4. For example, 7 to 8 gives diff 1, while 5 to 6
                                // gives 0 and sends no packet.
                                int newMaxGuard = cap.getResistance() / 4;
                                int diff = newMaxGuard - oldMaxGuard;
                                if (diff > 0) {
                                    skills.setGuardPoints(skills.getGuardPoints() + diff);
                                    // On force la MAJ via le réseau
                                    DorratoNetwork.INSTANCE.sendTo(new CommonSkillNetwork.PacketSyncGuard(skills.getGuardPoints(), skills.getGuardBreakCooldown()), player);
                                }
                            }
                        }
                    }
                }
                else if (message.statId == 6) {
                    // 2. CHANGEMENT D'INTENSITÉ BESTIALE
                    int safeVal = Math.max(0, Math.min(100, message.value));
                    // Clamped first, so 150 becomes 100 and -5 becomes 0. An unchanged value skips
                    // the sync.
                    if (cap.getIntensity() != safeVal) {
                        cap.setIntensity(safeVal);
                        changed = true;
                    }
                }

                if (changed) {
                    StatsCapabilityHandler.syncStats(player);
                }
            });

            return null;
        }
    }
}
