// Stand-in for FML's GameRegistry: the mods' world generators, run by weight for each populated chunk.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
    private static final List<IWorldGenerator> GENERATORS = new ArrayList<>();
    private static final List<Integer> WEIGHTS = new ArrayList<>();
    private static List<IWorldGenerator> sorted = Collections.emptyList();

    public static void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight) {
        // Registering the same generator twice runs it twice here, while FML keeps generators in a
        // set and runs it once.
        GENERATORS.add(generator);
        WEIGHTS.add(modGenerationWeight);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < GENERATORS.size(); i++) order.add(i);
        order.sort(Comparator.comparingInt(WEIGHTS::get));
        List<IWorldGenerator> list = new ArrayList<>();
        for (int i : order) list.add(GENERATORS.get(i));
        sorted = list;
    }

    /** Runs every registered generator on the chunk, lightest weight first, each with a random seeded from the chunk. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        if (sorted.isEmpty()) return;
        long worldSeed = world.func_72905_C();
        Random random = new Random(worldSeed);
        long xSeed = random.nextLong() >> 3;
        long zSeed = random.nextLong() >> 3;
        long chunkSeed = xSeed * chunkX + zSeed * chunkZ ^ worldSeed;
        for (IWorldGenerator generator : sorted) {
            random.setSeed(chunkSeed);
            generator.generate(random, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }
}
