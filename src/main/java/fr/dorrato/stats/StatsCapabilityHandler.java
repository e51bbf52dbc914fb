package fr.dorrato.stats;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import fr.dorrato.network.DorratoNetwork;

/**
 * Gives every player his stats, keeps them across death and dimension changes, sends them to his
 * client and applies what they drive.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class StatsCapabilityHandler {

    public static final ResourceLocation KEY = new ResourceLocation("dorrato", "player_stats");

    /** The current dorrato and stamina last sent to each player's client. */
    private static final Map<EntityPlayer, float[]> SENT = new WeakHashMap<>();

    public static void register() {
        CapabilityManager.INSTANCE.register(IPlayerStats.class, new StatsStorage(), PlayerStats::new);
    }

    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(KEY, new StatsProvider());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        IPlayerStats oldStats = event.getOriginal().getCapability(StatsProvider.PLAYER_STATS, null);
        IPlayerStats newStats = event.getEntityPlayer().getCapability(StatsProvider.PLAYER_STATS, null);
        if (oldStats != null && newStats != null) {
            newStats.deserializeNBT(oldStats.serializeNBT());
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerLoggedInEvent event) {
        refresh(event.player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerRespawnEvent event) {
        refresh(event.player);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerChangedDimensionEvent event) {
        refresh(event.player);
    }

    /** A player (back) in a world: his attributes follow his stats, and his client gets them. */
    private static void refresh(EntityPlayer player) {
        if (player instanceof EntityPlayerMP) {
            updatePlayerAttributes((EntityPlayerMP) player);
            syncStats((EntityPlayerMP) player);
        }
    }

    /** Each tick, a player whose current dorrato or stamina changed since they were last sent gets his stats. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        IPlayerStats stats = event.player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP) || stats == null) return;
        float[] sent = SENT.get(event.player);
        if (sent == null || sent[0] != stats.getCurrentDorrato() || sent[1] != stats.getCurrentStamina()) {
            syncStats((EntityPlayerMP) event.player);
        }
    }

    /** Sends the player's stats to his client, whose copy then holds the same values. */
    public static void syncStats(EntityPlayerMP player) {
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (stats != null) {
            DorratoNetwork.INSTANCE.sendTo(new PacketSyncStats(stats.serializeNBT()), player);
            SENT.put(player, new float[] { stats.getCurrentDorrato(), stats.getCurrentStamina() });
        }
    }

    /** Max health follows vitality, bonus included: one point of vitality is one point of health. */
    public static void updatePlayerAttributes(EntityPlayerMP player) {
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (stats == null) return;
        player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Math.max(1, stats.getStat("VITALITY")));
        if (player.func_110143_aJ() > player.func_110138_aP()) {
            player.func_70606_j(player.func_110138_aP());
        }
    }
}
