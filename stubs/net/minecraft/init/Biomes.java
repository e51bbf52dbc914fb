// Stand-in for Minecraft's Biomes: the vanilla biomes the mod names, registered under their game ids with their dictionary types.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.BiomeDictionary.Type;

/**
 * Builds and registers each biome in its own static initializer, with its id, name and dictionary
 * types, whereas the game's Biomes only looks up biomes already registered and Forge adds their
 * dictionary types elsewhere; only seventeen biomes are held here.
 */
public class Biomes {
    public static final Biome field_76771_b = register(0, "ocean", new Biome(props("Ocean").func_185398_c(-1.0F).func_185400_d(0.1F)), Type.OCEAN);
    public static final Biome field_76772_c = register(1, "plains", new Biome(props("Plains").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(0.8F).func_185395_b(0.4F)), Type.PLAINS);
    public static final Biome field_76769_d = register(2, "desert", new BiomeDesert(props("Desert").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()), Type.HOT, Type.DRY, Type.SANDY);
    public static final Biome field_76770_e = register(3, "extreme_hills", new Biome(props("Extreme Hills").func_185398_c(1.0F).func_185400_d(0.5F).func_185410_a(0.2F).func_185395_b(0.3F)), Type.MOUNTAIN, Type.HILLS);
    public static final Biome field_76767_f = register(4, "forest", new Biome(props("Forest").func_185410_a(0.7F).func_185395_b(0.8F)), Type.FOREST);
    public static final Biome field_76787_r = register(16, "beaches", new Biome(props("Beach").func_185398_c(0.0F).func_185400_d(0.025F).func_185410_a(0.8F).func_185395_b(0.4F)), Type.BEACH);
    public static final Biome field_76786_s = register(17, "desert_hills", new BiomeDesert(props("DesertHills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()), Type.HOT, Type.DRY, Type.SANDY, Type.HILLS);
    public static final Biome field_76783_v = register(20, "smaller_extreme_hills", new Biome(props("Extreme Hills Edge").func_185398_c(0.8F).func_185400_d(0.3F).func_185410_a(0.2F).func_185395_b(0.3F)), Type.MOUNTAIN);
    public static final Biome field_76782_w = register(21, "jungle", new Biome(props("Jungle").func_185410_a(0.95F).func_185395_b(0.9F)), Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE);
    public static final Biome field_76792_x = register(22, "jungle_hills", new Biome(props("JungleHills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.95F).func_185395_b(0.9F)), Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE, Type.HILLS);
    public static final Biome field_150583_P = register(27, "birch_forest", new Biome(props("Birch Forest").func_185410_a(0.6F).func_185395_b(0.6F)), Type.FOREST);
    public static final Biome field_150582_Q = register(28, "birch_forest_hills", new Biome(props("Birch Forest Hills").func_185398_c(0.45F).func_185400_d(0.3F).func_185410_a(0.6F).func_185395_b(0.6F)), Type.FOREST, Type.HILLS);
    public static final Biome field_150585_R = register(29, "roofed_forest", new Biome(props("Roofed Forest").func_185410_a(0.7F).func_185395_b(0.8F)), Type.SPOOKY, Type.DENSE, Type.FOREST);
    public static final Biome field_150589_Z = register(37, "mesa", new Biome(props("Mesa").func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()), Type.MESA, Type.SANDY);
    public static final Biome field_150608_ab = register(39, "mesa_clear_rock", new Biome(props("Mesa Plateau").func_185398_c(1.5F).func_185400_d(0.025F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()), Type.MESA, Type.SANDY, Type.PLATEAU);
    public static final Biome field_185441_Q = register(129, "mutated_plains", new Biome(props("Sunflower Plains").func_185398_c(0.125F).func_185400_d(0.05F).func_185410_a(0.8F).func_185395_b(0.4F)), Type.PLAINS, Type.RARE);
    public static final Biome field_185442_R = register(130, "mutated_desert", new BiomeDesert(props("Desert M").func_185398_c(0.225F).func_185400_d(0.25F).func_185410_a(2.0F).func_185395_b(0.0F).func_185396_a()), Type.HOT, Type.DRY, Type.SANDY, Type.RARE);

    /**
     * The game's Biomes has no list of cell choices or any cellChoices method.
     */
    private static final Biome[] CELL_CHOICES = {field_76772_c, field_76767_f, field_76769_d, field_76770_e, field_76782_w, field_150583_P,
            field_150585_R, field_150589_Z, field_76771_b, field_76786_s, field_76792_x, field_185441_Q};

    /** The biomes the world's cells are picked from. */
    public static Biome[] cellChoices() {
        return CELL_CHOICES;
    }

    private static Biome.BiomeProperties props(String name) {
        return new Biome.BiomeProperties(name);
    }

    private static Biome register(int id, String name, Biome biome, Type... types) {
        Biome.registerWithId(id, name, biome);
        BiomeDictionary.addTypes(biome, types);
        return biome;
    }
}
