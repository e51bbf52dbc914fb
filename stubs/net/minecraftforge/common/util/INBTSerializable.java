// Stand-in for Forge's INBTSerializable.
package net.minecraftforge.common.util;

import net.minecraft.nbt.NBTBase;

public interface INBTSerializable<T extends NBTBase> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
