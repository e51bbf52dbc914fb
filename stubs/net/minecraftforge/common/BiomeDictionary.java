// Stand-in for Forge's BiomeDictionary: the types each biome is tagged with.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.biome.Biome;

public class BiomeDictionary {
    /**
     * Vanilla biomes have no types here unless added through addTypes, while Forge tags them
     * itself.
     */
    private static final Map<Biome, Set<Type>> TYPES = new HashMap<>();

    public enum Type {
        HOT, COLD, SPARSE, DENSE, WET, DRY, SAVANNA, CONIFEROUS, JUNGLE, SPOOKY, DEAD, LUSH, NETHER, END, MUSHROOM, MAGICAL, RARE,
        OCEAN, RIVER, WATER, MESA, FOREST, PLAINS, MOUNTAIN, HILLS, SWAMP, SANDY, SNOWY, WASTELAND, BEACH, VOID, PLATEAU
    }

    public static void addTypes(Biome biome, Type... types) {
        Set<Type> set = TYPES.get(biome);
        if (set == null) TYPES.put(biome, set = EnumSet.noneOf(Type.class));
        Collections.addAll(set, types);
    }

    public static boolean hasType(Biome biome, Type type) {
        Set<Type> set = TYPES.get(biome);
        return set != null && set.contains(type);
    }
}
