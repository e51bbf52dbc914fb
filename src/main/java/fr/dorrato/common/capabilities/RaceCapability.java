package fr.dorrato.common.capabilities;

import fr.dorrato.common.network.PacketSyncRace;
import fr.dorrato.network.DorratoNetwork;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The race a player chose: attached to every player, saved with him, kept across death, and sent to
 * his client and to the players who see him.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class RaceCapability {

    /**
     * Forge fills this when register runs; it stays null until then.
     */
    @CapabilityInject(IRace.class)
    public static Capability<IRace> RACE_CAPABILITY = null;

    public static final ResourceLocation KEY = new ResourceLocation("dorrato", "race");

    public interface IRace {
        boolean hasRace();

        String getRace();

        void setRace(String race);
    }

    public static class Race implements IRace {
        /**
         * The empty string is the no-race state, so hasRace is false by default.
         */
        private String race = "";

        @Override
        public boolean hasRace() {
            return !race.isEmpty();
        }

        @Override
        public String getRace() {
            return race;
        }

        @Override
        public void setRace(String race) {
            // null is stored as an empty string, so getRace never returns null.
            this.race = race == null ? "" : race;
        }
    }

    public static void register() {
        CapabilityManager.INSTANCE.register(IRace.class, new Capability.IStorage<IRace>() {
            @Override
            public NBTBase writeNBT(Capability<IRace> capability, IRace instance, EnumFacing side) {
                // Written as a single string tag, which is empty when there is no race.
                return new NBTTagString(instance.getRace());
            }

            @Override
            public void readNBT(Capability<IRace> capability, IRace instance, EnumFacing side, NBTBase nbt) {
                // Any other tag type is ignored, and the current value stays.
                if (nbt instanceof NBTTagString) instance.setRace(((NBTTagString) nbt).func_150285_a_());
            }
        }, Race::new);
    }


    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof EntityPlayer) {
            // Attached to every player entity, on whichever side the event fires.
            event.addCapability(KEY, new CapabilityProvider<>(RACE_CAPABILITY));
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        IRace oldRace = event.getOriginal().getCapability(RACE_CAPABILITY, null);
        IRace newRace = event.getEntityPlayer().getCapability(RACE_CAPABILITY, null);
        // The race is copied for every clone, whatever its cause, because the event is not
        // filtered.
        if (oldRace != null && newRace != null) newRace.setRace(oldRace.getRace());
    }

    @SubscribeEvent
    public static void onLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // The type check keeps sync to server-side players, where the capability holds the saved
        // value.
        if (event.player instanceof EntityPlayerMP) sync((EntityPlayerMP) event.player);
    }

    /** Sends the player's race to his client and to the players who see him. */
    public static void sync(EntityPlayerMP player) {
        IRace race = player.getCapability(RACE_CAPABILITY, null);
        if (race == null) return;
        // The packet uses the entity id rather than the UUID, because the client handler finds the
        // player by id in its world.
        PacketSyncRace packet = new PacketSyncRace(player.func_145782_y(), race.getRace());
        DorratoNetwork.INSTANCE.sendTo(packet, player);
        // sendToAllTracking reaches the other players who see him but not the player himself,
        // which is why a separate sendTo is needed.
        DorratoNetwork.INSTANCE.sendToAllTracking(packet, player);
    }
}
