package fr.pritador.capability;

import fr.dorrato.common.capabilities.CapabilityProvider;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;
import fr.pritador.PlayerSkillHelper;
import fr.pritador.network.CommonSkillNetwork;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The player skills capability: attached to every player, saved with him, copied across death, and
 * counted down each player tick on both sides.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class CapabilityPlayerSkills {

    /**
     * Null until Forge injects it when IPlayerSkills is registered.
     */
    @CapabilityInject(IPlayerSkills.class)
    public static Capability<IPlayerSkills> PLAYER_SKILLS = null;

    public static final ResourceLocation KEY = new ResourceLocation("dorrato", "player_skills");

    /** Ticks between two guard points coming back, and after a blocked hit before the next one does. */
    public static final int GUARD_REGEN_TICKS = 100;

    public static void register() {
        CapabilityManager.INSTANCE.register(IPlayerSkills.class, new Capability.IStorage<IPlayerSkills>() {
            @Override
            public NBTBase writeNBT(Capability<IPlayerSkills> capability, IPlayerSkills instance, EnumFacing side) {
                // The casts hold because the factory, PlayerSkills::new, only ever builds
                // PlayerSkills.
                return ((PlayerSkills) instance).serializeNBT();
            }

            @Override
            public void readNBT(Capability<IPlayerSkills> capability, IPlayerSkills instance, EnumFacing side, NBTBase nbt) {
                // A tag that is not a compound leaves the instance as built.
                if (nbt instanceof NBTTagCompound) ((PlayerSkills) instance).deserializeNBT((NBTTagCompound) nbt);
            }
        }, PlayerSkills::new);
    }


    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            // Every player on both sides gets its own instance.
            event.addCapability(KEY, new CapabilityProvider<>(PLAYER_SKILLS));
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        IPlayerSkills oldSkills = event.getOriginal().getCapability(PLAYER_SKILLS, null);
        IPlayerSkills newSkills = event.getEntityPlayer().getCapability(PLAYER_SKILLS, null);
        // Copied through NBT, so blocking and dodge frames, which are not saved, start over on the
        // new player.
        if (oldSkills != null && newSkills != null) {
            ((PlayerSkills) newSkills).deserializeNBT(((PlayerSkills) oldSkills).serializeNBT());
        }
    }

    @SubscribeEvent
    public static void onLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // The full state is sent at login so the client starts in step with the server.
        if (event.player instanceof EntityPlayerMP) PlayerSkillHelper.syncToClient((EntityPlayerMP) event.player);
    }

    /**
     * A player in his dodge frames takes no damage. A hit from an attacker taken while guarding, with guard points
     * left and no break cooldown, is blocked for one point, and the guard's regen timer starts again.
     */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        IPlayerSkills skills = event.getEntityLiving().getCapability(PLAYER_SKILLS, null);
        // Dodge frames cancel any hit on either side, from any source.
        if (skills != null && skills.getDodgeIFrames() > 0) event.setCanceled(true);
        // The guard works only on the server, only when the source's func_76346_g is not null, and
        // only while blocking with points and no break cooldown.
        if (skills == null || !(event.getEntityLiving() instanceof EntityPlayerMP) || event.getSource().func_76346_g() == null
                || !skills.isBlocking() || skills.getGuardPoints() <= 0 || skills.getGuardBreakCooldown() > 0) return;
        event.setCanceled(true);
        skills.setGuardPoints(skills.getGuardPoints() - 1);
        // A blocked hit restarts the regen timer, so the next point comes back a full 100 ticks (5
        // seconds at 20 ticks a second) later.
        skills.setGuardRegenTimer(GUARD_REGEN_TICKS);
        syncGuard((EntityPlayerMP) event.getEntityLiving(), skills);
    }

    /**
     * Counts the timers down. On the server, a guard below its capacity (resistance / 4) gets one point back each
     * time its regen timer runs out with no break cooldown.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase, so the timers count down once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        IPlayerSkills skills = event.player.getCapability(PLAYER_SKILLS, null);
        if (skills == null) return;
        // Ticks on both sides, so client cooldowns run down between syncs.
        skills.tick();
        IPlayerStats stats = event.player.getCapability(StatsProvider.PLAYER_STATS, null);
        // Capacity uses integer division: resistance 10 gives 2 points, and resistance 3 gives 0,
        // so that guard never regains any.
        if (!(event.player instanceof EntityPlayerMP) || stats == null || skills.getGuardPoints() >= stats.getResistance() / 4
                || skills.getGuardRegenTimer() > 0 || skills.getGuardBreakCooldown() > 0) return;
        // One point per 100 ticks: from 0 to a capacity of 2 takes 200 ticks once the break
        // cooldown is over.
        skills.setGuardPoints(skills.getGuardPoints() + 1);
        skills.setGuardRegenTimer(GUARD_REGEN_TICKS);
        syncGuard((EntityPlayerMP) event.player, skills);
    }

    private static void syncGuard(EntityPlayerMP player, IPlayerSkills skills) {
        DorratoNetwork.INSTANCE.sendTo(new CommonSkillNetwork.PacketSyncGuard(skills.getGuardPoints(), skills.getGuardBreakCooldown()), player);
    }
}
