package fr.dorrato.structures.montzinit;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;

/**
 * Finds an ocean spot around world spawn, used by both the command and the auto-spawn.
 */
public class MontZinitFinder {
    /**
     * Searches a square of the given radius around world spawn, in steps of 'step' blocks,
     * for the ocean position farthest from spawn; returns null if none is found.
     * The Y is the column's height, at least 1 and at most two blocks above sea level.
     */
    public static BlockPos findOceanPositionFromSpawn(World world, int radius, int step) {
        if (world == null) return null;
        BlockPos spawn = world.func_175694_M();
        int spawnX = spawn.func_177958_n();
        int spawnZ = spawn.func_177952_p();

        double bestDistSq = -1;
        BlockPos best = null;

        // With radius 1200 and step 32 that is 76 × 76 samples, each offset by multiples of 32
        // from spawn.
        for (int x = -radius; x <= radius; x += step) {
            for (int z = -radius; z <= radius; z += step) {
                int wx = spawnX + x;
                int wz = spawnZ + z;
                // Biome is checked at y = 64 only; in this version biomes are per column, so the
                // height has no effect on it.
                Biome biome = world.func_180494_b(new BlockPos(wx, 64, wz));
                if (biome == null) continue;
                if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.OCEAN)) {
                    // Casting to long keeps x*x from overflowing int for large radii; equal
                    // distances keep the first found.
                    double distSq = (long) x * x + (long) z * z;
                    if (distSq > bestDistSq) {
                        bestDistSq = distSq;
                        // Only runs for a new best, so the height lookup is skipped for most
                        // samples.
                        int topY = Math.max(1, world.func_189649_b(wx, wz));
                        int seaY = world.func_181545_F();
                        // cap the center at two blocks above sea level
                        int centerY = Math.min(topY, seaY + 2);
                        best = new BlockPos(wx, centerY, wz);
                    }
                }
            }
        }
        return best;
    }

    /**
     * Helper that chooses position and stores it into persistent data.
     */
    public static void findAndSavePosition(WorldServer world, MontZinitWorldData data, int radius, int step) {
        BlockPos best = findOceanPositionFromSpawn(world, radius, step);
        if (best != null) {
            int chunkX = best.func_177958_n() >> 4;
            int chunkZ = best.func_177952_p() >> 4;
            data.setPosition(chunkX, chunkZ, best.func_177958_n(), best.func_177956_o(), best.func_177952_p());
            System.out.println("[DORRATO] MontZinit chosen at " + best + " (chunk " + chunkX + "," + chunkZ + ")");
        } else {
            System.out.println("[DORRATO] MontZinit: no ocean found within radius " + radius);
        }
    }
}
