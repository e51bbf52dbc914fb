/*
 * Keeps each player's set of allied player UUIDs. onAttach gives every player a provider holding a
 * fresh instance, but only once AllyRegistry has the capability. onClone copies the old set into
 * the new player object so that the list survives death. getAllies returns the live set, so
 * changes made through it land in the capability itself.
 */
package fr.dorrato.allies;

import fr.dorrato.common.capabilities.CapabilityProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * AllyCapability — la liste des alliés d'un joueur, attachée à chaque joueur et gardée à la mort.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class AllyCapability implements IAllyCapability {

    /**
     * Key of the attached provider; it must not clash with any other capability key on a player.
     */
    public static final ResourceLocation KEY = new ResourceLocation("dorrato", "allies");

    /**
     * A HashSet, so adding the same ally twice keeps one entry.
     */
    private final Set<UUID> allies = new HashSet<>();

    @Override
    public Set<UUID> getAllies() {
        return allies;
    }

    @Override
    public boolean isAlly(UUID playerUUID) {
        return allies.contains(playerUUID);
    }

    @Override
    public void addAlly(UUID playerUUID) {
        allies.add(playerUUID);
    }

    @Override
    public void removeAlly(UUID playerUUID) {
        allies.remove(playerUUID);
    }

    @Override
    public void clear() {
        allies.clear();
    }


    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        // If the capability is not registered, players get no ally provider, and lookups for it on
        // them return null.
        if (event.getObject() instanceof EntityPlayer && AllyRegistry.ALLY_CAPABILITY != null) {
            event.addCapability(KEY, new CapabilityProvider<>(AllyRegistry.ALLY_CAPABILITY));
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        IAllyCapability oldAllies = event.getOriginal().getCapability(AllyRegistry.ALLY_CAPABILITY, null);
        IAllyCapability newAllies = event.getEntityPlayer().getCapability(AllyRegistry.ALLY_CAPABILITY, null);
        // addAll merges into the new set, and it runs for every clone, because the event is not
        // filtered by cause.
        if (oldAllies != null && newAllies != null) newAllies.getAllies().addAll(oldAllies.getAllies());
    }
}
