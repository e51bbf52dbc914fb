/*
 * Manages one timed stat bonus per player. applyBuff first removes any earlier buff, then adds the
 * bonus, refreshes the player's attributes and records the stat, amount and expiry tick in four
 * entity NBT keys. It then syncs the stats and sends the aura packet. clearActiveBuff reads those
 * keys to subtract exactly the stored amount and then deletes them. It is called by the server
 * tick handler once the expiry tick is reached, by logout, and by applyBuff itself. On clone, the
 * buff's amount is stripped from the new player's stats and its markers are removed.
 */
package fr.pritador.handlers;

import fr.pritador.network.packet.PacketMotTonifiantAura;
import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Gère le buff temporaire Mot Tonifiant :
 * - bonus dans une caractéristique, limité dans le temps
 * - aura visible autour du joueur
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class MotTonifiantEffectHandler {

    /**
     * The other three keys are read only while this flag is true.
     */
    private static final String NBT_ACTIVE = "dorrato_mot_tonifiant_active";
    private static final String NBT_ACTIVE_STAT = "dorrato_mot_tonifiant_active_stat";
    private static final String NBT_ACTIVE_AMOUNT = "dorrato_mot_tonifiant_active_amount";
    private static final String NBT_ACTIVE_EXPIRE = "dorrato_mot_tonifiant_active_expire";

    public static void applyBuff(
        EntityPlayerMP target,
        IPlayerStats.StatName stat,
        int amount,
        int durationTicks
    ) {
        // Invalid input returns before any stats, NBT or packets are touched.
        if (target == null || !SkillMotTonifiant.isBoostableStat(stat) || amount <= 0 || durationTicks <= 0) {
            return;
        }

        // Without the stats capability nothing is recorded, so no markers exist that would need
        // clearing later.
        IPlayerStats stats = target.getCapability(StatsProvider.PLAYER_STATS, null);
        if (stats == null) {
            return;
        }

        // Un seul buff actif à la fois : on remplace proprement.
        clearActiveBuff(target, false);

        // Max health is read before the bonus and re-read after updatePlayerAttributes. For
        // VITALITY, only the gain is healed, so a rise from 20 to 24 heals 4.
        float oldMaxHealth = target.func_110138_aP();
        stats.addBonusStat(stat, amount);
        StatsCapabilityHandler.updatePlayerAttributes(target);

        if (stat == IPlayerStats.StatName.VITALITY) {
            float newMaxHealth = target.func_110138_aP();
            if (newMaxHealth > oldMaxHealth) {
                target.func_70691_i(newMaxHealth - oldMaxHealth);
            }
        }

        // The expiry is an absolute world time. With the world at 1000 and a duration of 600, the
        // buff is stored to expire at 1600.
        long expireTick = target.field_70170_p.func_82737_E() + durationTicks;
        NBTTagCompound data = target.getEntityData();
        data.func_74757_a(NBT_ACTIVE, true);
        data.func_74778_a(NBT_ACTIVE_STAT, stat.name());
        data.func_74768_a(NBT_ACTIVE_AMOUNT, amount);
        data.func_74772_a(NBT_ACTIVE_EXPIRE, expireTick);

        // The sync runs after the NBT is written and the attributes are refreshed.
        StatsCapabilityHandler.syncStats(target);

        // Aura envoyée aux joueurs qui suivent la cible et à la cible elle-même.
        DorratoNetwork.INSTANCE.sendToAllTracking(new PacketMotTonifiantAura(target.func_145782_y(), durationTicks), target);
        DorratoNetwork.INSTANCE.sendTo(new PacketMotTonifiantAura(target.func_145782_y(), durationTicks), target);

        target.func_146105_b(
            new TextComponentString("§dMot Tonifiant : §f+" + amount + " " + SkillMotTonifiant.getStatDisplayName(stat) + " §7pendant 30s."),
            true
        );
    }

    /**
     * Does nothing when the flag is absent. Otherwise it subtracts the stored amount from the
     * current bonus, with a floor of 0, so a bonus of 15 with 10 stored leaves 5, and a bonus of 4
     * leaves 0. The sync argument only decides whether a stats packet is sent.
     */
    public static void clearActiveBuff(EntityPlayer player, boolean sync) {
        if (player == null) {
            return;
        }
        NBTTagCompound data = player.getEntityData();
        if (!data.func_74767_n(NBT_ACTIVE)) {
            return;
        }

        IPlayerStats.StatName stat = SkillMotTonifiant.parseStat(data.func_74779_i(NBT_ACTIVE_STAT));
        int amount = data.func_74762_e(NBT_ACTIVE_AMOUNT);

        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        // If the stored stat is not boostable, or the amount is not positive, the stats are left
        // alone but the markers below are still removed.
        if (stats != null && SkillMotTonifiant.isBoostableStat(stat) && amount > 0) {
            int currentBonus = stats.getBonusStat(stat);
            stats.setBonusStat(stat, Math.max(0, currentBonus - amount));
        }

        data.func_82580_o(NBT_ACTIVE);
        data.func_82580_o(NBT_ACTIVE_STAT);
        data.func_82580_o(NBT_ACTIVE_AMOUNT);
        data.func_82580_o(NBT_ACTIVE_EXPIRE);

        // Attributes are refreshed only for server players; for other player types only the
        // capability and NBT change.
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP mp = (EntityPlayerMP) player;
            StatsCapabilityHandler.updatePlayerAttributes(mp);
            if (sync) {
                StatsCapabilityHandler.syncStats(mp);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work happens once per tick, in the END phase, and only when field_72995_K is false.
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) {
            return;
        }
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        NBTTagCompound data = player.getEntityData();
        if (!data.func_74767_n(NBT_ACTIVE)) {
            return;
        }

        long expire = data.func_74763_f(NBT_ACTIVE_EXPIRE);
        // The check uses >=, so a buff stored to expire at tick 1600 is cleared on the first tick
        // where the world time reaches 1600.
        if (player.field_70170_p.func_82737_E() >= expire) {
            clearActiveBuff(player, true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The buff is dropped when the player leaves, without sending a stats packet.
        clearActiveBuff(event.player, false);
    }

    /**
     * LOWEST priority runs this after higher-priority Clone handlers, so the subtraction applies
     * to whatever bonus they have already given the new player.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        EntityPlayer oldPlayer = event.getOriginal();
        EntityPlayer newPlayer = event.getEntityPlayer();
        if (oldPlayer == null || newPlayer == null) {
            return;
        }

        // Le buff ne survit pas au clonage : on retire les bonus et les marqueurs NBT.
        NBTTagCompound oldData = oldPlayer.getEntityData();
        if (!oldData.func_74767_n(NBT_ACTIVE)) {
            return;
        }

        IPlayerStats newStats = newPlayer.getCapability(StatsProvider.PLAYER_STATS, null);
        // The stat and amount come from the old player's NBT, but the subtraction is applied to
        // the new player's capability, with a floor of 0.
        IPlayerStats.StatName stat = SkillMotTonifiant.parseStat(oldData.func_74779_i(NBT_ACTIVE_STAT));
        if (newStats != null && SkillMotTonifiant.isBoostableStat(stat)) {
            // Removes only this buff's amount, so the new player keeps his other bonuses.
            newStats.setBonusStat(stat, Math.max(0, newStats.getBonusStat(stat) - oldData.func_74762_e(NBT_ACTIVE_AMOUNT)));
        }

        // The markers are removed from the new player only, and the old player's data is left
        // unchanged.
        NBTTagCompound newData = newPlayer.getEntityData();
        newData.func_82580_o(NBT_ACTIVE);
        newData.func_82580_o(NBT_ACTIVE_STAT);
        newData.func_82580_o(NBT_ACTIVE_AMOUNT);
        newData.func_82580_o(NBT_ACTIVE_EXPIRE);
    }
}
