package fr.pritador.capability;

import fr.dorrato.common.capabilities.CapabilityProvider;
import fr.pritador.PlayerSkillHelper;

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

    @CapabilityInject(IPlayerSkills.class)
    public static Capability<IPlayerSkills> PLAYER_SKILLS = null;

    public static final ResourceLocation KEY = new ResourceLocation("dorrato", "player_skills");

    public static void register() {
        CapabilityManager.INSTANCE.register(IPlayerSkills.class, new Capability.IStorage<IPlayerSkills>() {
            @Override
            public NBTBase writeNBT(Capability<IPlayerSkills> capability, IPlayerSkills instance, EnumFacing side) {
                return ((PlayerSkills) instance).serializeNBT();
            }

            @Override
            public void readNBT(Capability<IPlayerSkills> capability, IPlayerSkills instance, EnumFacing side, NBTBase nbt) {
                if (nbt instanceof NBTTagCompound) ((PlayerSkills) instance).deserializeNBT((NBTTagCompound) nbt);
            }
        }, PlayerSkills::new);
    }


    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(KEY, new CapabilityProvider<>(PLAYER_SKILLS));
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        IPlayerSkills oldSkills = event.getOriginal().getCapability(PLAYER_SKILLS, null);
        IPlayerSkills newSkills = event.getEntityPlayer().getCapability(PLAYER_SKILLS, null);
        if (oldSkills != null && newSkills != null) {
            ((PlayerSkills) newSkills).deserializeNBT(((PlayerSkills) oldSkills).serializeNBT());
        }
    }

    @SubscribeEvent
    public static void onLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) PlayerSkillHelper.syncToClient((EntityPlayerMP) event.player);
    }

    /** A player in his dodge frames takes no damage. */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        IPlayerSkills skills = event.getEntityLiving().getCapability(PLAYER_SKILLS, null);
        if (skills != null && skills.getDodgeIFrames() > 0) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        IPlayerSkills skills = event.player.getCapability(PLAYER_SKILLS, null);
        if (skills != null) skills.tick();
    }
}
