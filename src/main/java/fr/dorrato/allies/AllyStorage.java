/*
 * Saves a player's allies as a list of UUID strings and reads them back into the same capability.
 */
package fr.dorrato.allies;

import java.util.UUID;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

/**
 * AllyStorage — sauvegarde des alliés : une liste de UUID.
 */
public class AllyStorage implements Capability.IStorage<IAllyCapability> {

    @Override
    public NBTBase writeNBT(Capability<IAllyCapability> capability, IAllyCapability instance, EnumFacing side) {
        NBTTagList list = new NBTTagList();
        // One string tag per ally, in the HashSet's iteration order.
        for (UUID id : instance.getAllies()) list.func_74742_a(new NBTTagString(id.toString()));
        return list;
    }

    @Override
    public void readNBT(Capability<IAllyCapability> capability, IAllyCapability instance, EnumFacing side, NBTBase nbt) {
        // Clearing first makes loaded data replace the current set; a tag that is not a list
        // leaves the set empty.
        instance.clear();
        if (!(nbt instanceof NBTTagList)) return;
        NBTTagList list = (NBTTagList) nbt;
        // Each entry is parsed with UUID.fromString, which throws on a malformed string.
        for (int i = 0; i < list.func_74745_c(); i++) instance.addAlly(UUID.fromString(list.func_150307_f(i)));
    }
}
