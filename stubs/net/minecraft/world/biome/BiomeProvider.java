// Stand-in for Minecraft's BiomeProvider: which biome each column has, in large cells picked from the seed.
package net.minecraft.world.biome;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldInfo;

public class BiomeProvider {
    /** Width of a biome cell in blocks; the cell around (0, 0) is plains. */
    public static final int CELL_SIZE = 256;

    private final long seed;

    public BiomeProvider(WorldInfo info) {
        this.seed = info.func_76063_b();
    }

    public Biome func_180631_a(BlockPos pos) {
        return biomeAt(pos.func_177958_n(), pos.func_177952_p());
    }

    /**
     * biomeAt never gives null here, so the fallback is never returned, unlike Minecraft, whose
     * cached lookup returns it for a null biome.
     */
    public Biome func_180300_a(BlockPos pos, Biome fallback) {
        Biome b = biomeAt(pos.func_177958_n(), pos.func_177952_p());
        return b == null ? fallback : b;
    }

    public Biome biomeAt(int x, int z) {
        int cx = Math.floorDiv(x + CELL_SIZE / 2, CELL_SIZE);
        int cz = Math.floorDiv(z + CELL_SIZE / 2, CELL_SIZE);
        if (cx == 0 && cz == 0) return Biomes.field_76772_c;
        Biome[] choices = Biomes.cellChoices();
        long h = seed ^ (cx * 0x9E3779B97F4A7C15L) ^ (cz * 0xC2B2AE3D27D4EB4FL);
        h ^= h >>> 31;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        return choices[(int) Math.floorMod(h, (long) choices.length)];
    }

    /** Fills the array with the biomes of the width x depth columns from (x, z), row by row along x. */
    public Biome[] func_76933_b(@Nullable Biome[] biomes, int x, int z, int width, int depth) {
        if (biomes == null || biomes.length < width * depth) biomes = new Biome[width * depth];
        for (int dz = 0; dz < depth; dz++) {
            for (int dx = 0; dx < width; dx++) biomes[dz * width + dx] = biomeAt(x + dx, z + dz);
        }
        return biomes;
    }

    /** A random column within range of (x, z) whose biome is one of those given, or null. */
    @Nullable
    public BlockPos func_180630_a(int x, int z, int range, List<Biome> biomes, Random random) {
        BlockPos found = null;
        int matches = 0;
        for (int dx = -range; dx <= range; dx += 16) {
            for (int dz = -range; dz <= range; dz += 16) {
                if (biomes.contains(biomeAt(x + dx, z + dz))) {
                    if (found == null || random.nextInt(matches + 1) == 0) found = new BlockPos(x + dx, 0, z + dz);
                    ++matches;
                }
            }
        }
        return found;
    }
}
