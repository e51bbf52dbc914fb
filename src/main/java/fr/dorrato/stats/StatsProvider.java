package fr.dorrato.stats;

import fr.dorrato.common.capabilities.CapabilityProvider;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;

/**
 * Attached to every player: holds his stats and saves them through StatsStorage.
 */
public class StatsProvider extends CapabilityProvider<IPlayerStats> {

    @CapabilityInject(IPlayerStats.class)
    public static Capability<IPlayerStats> PLAYER_STATS = null;

    public StatsProvider() {
        super(PLAYER_STATS);
    }
}
