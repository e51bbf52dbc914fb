/*
 * Saves and loads player stats for a Forge capability by passing NBT straight to the stats
 * instance's own serialize and deserialize methods.
 */
package fr.dorrato.stats;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

public class StatsStorage implements Capability.IStorage<IPlayerStats> {
    @Override
    public NBTBase writeNBT(Capability<IPlayerStats> capability, IPlayerStats instance, EnumFacing side) {
        // A null instance still yields an empty compound, so this writer never returns null.
        if (instance == null) return new NBTTagCompound();
        return instance.serializeNBT();
    }
    @Override
    public void readNBT(Capability<IPlayerStats> capability, IPlayerStats instance, EnumFacing side, NBTBase nbt) {
        // A null instance or a tag that is not a compound is skipped without error, which leaves
        // the instance unchanged.
        if (instance == null || !(nbt instanceof NBTTagCompound)) return;
        instance.deserializeNBT((NBTTagCompound) nbt);
    }
}
