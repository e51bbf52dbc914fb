/*
 * Attaches one capability to an object. The instance is made once from the capability's default
 * factory and handed out only for that capability. It is saved and loaded through the capability's
 * own storage, with a null side.
 */
package fr.dorrato.common.capabilities;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * Holds one instance of a capability for the object it is attached to, and saves it through the
 * capability's storage.
 */
public class CapabilityProvider<T> implements ICapabilitySerializable<NBTBase> {

    private final Capability<T> capability;
    private final T instance;

    public CapabilityProvider(Capability<T> capability) {
        this.capability = capability;
        // The capability must be non-null here, because its default instance is requested at once.
        this.instance = capability.getDefaultInstance();
    }

    @Override
    public boolean hasCapability(Capability<?> cap, EnumFacing facing) {
        // Identity comparison; every facing, null included, gets the same answer.
        return cap == capability;
    }

    @Override
    public <C> C getCapability(Capability<C> cap, EnumFacing facing) {
        // Any other capability gets null.
        return cap == capability ? capability.cast(instance) : null;
    }

    @Override
    public NBTBase serializeNBT() {
        // The format is whatever the capability's IStorage writes: a list tag for allies and a
        // string tag for race.
        return capability.getStorage().writeNBT(capability, instance, null);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        capability.getStorage().readNBT(capability, instance, null, nbt);
    }
}
