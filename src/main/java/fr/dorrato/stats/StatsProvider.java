package fr.dorrato.stats;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * Attached to every player: holds his stats and saves them through StatsStorage.
 */
public class StatsProvider implements ICapabilitySerializable<NBTBase> {

    @CapabilityInject(IPlayerStats.class)
    public static Capability<IPlayerStats> PLAYER_STATS = null;

    private final IPlayerStats instance = PLAYER_STATS.getDefaultInstance();

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        return capability == PLAYER_STATS;
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        return capability == PLAYER_STATS ? PLAYER_STATS.cast(instance) : null;
    }

    @Override
    public NBTBase serializeNBT() {
        return PLAYER_STATS.getStorage().writeNBT(PLAYER_STATS, instance, null);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        PLAYER_STATS.getStorage().readNBT(PLAYER_STATS, instance, null, nbt);
    }
}
