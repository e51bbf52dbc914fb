/*
 * Generates terrain and biomes for a noise-edged circular area centred at (5000, 0) in dimension
 * 0: a deep basin rising through shallows and beach to grassy land at the rim.
 * buildZinitOceanChunk fills whole chunks and getGeneratedBlockState answers single positions, but
 * both use getColumnProfile to derive one surface height and block set per column, then
 * getStateForProfile to pick the block at a given y. Every radius and height is perturbed by
 * valueNoise, a seeded, deterministic lattice noise, so a column gives the same result whatever
 * the call order. The only mutable shared state is a volatile flag set when a chunk is built.
 */
package fr.dorrato.asm;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Terrain and biome hooks for the Mont Zinit ocean area around ({@link #CENTER_X}, {@link #CENTER_Z})
 * in dimension 0. The same procedural column profile is used for full chunk generation and for
 * per-block lookups.
 */
public final class DorratoWorldGenHooks
{
    /** Centre of the Dorrato ocean. */
    public static final int CENTER_X = 5000;
    public static final int CENTER_Z = 0;

    /** Deep-water core radius before noise. */
    public static final int CORE_OCEAN_RADIUS = 430;

    /** Outer radius of the transition band before noise. */
    public static final int OUTER_BLEND_RADIUS = 720;

    /** Amplitude of the noise applied to the outer radius. */
    public static final int SHORELINE_NOISE_RADIUS = 72;

    /** Largest distance from the centre at which chunks are handled. */
    public static final int MAX_INFLUENCE_RADIUS = 824;

    /** Sea level and base height of the deep ocean floor. */
    public static final int WATER_LEVEL = 63;
    public static final int DEEP_OCEAN_FLOOR_Y = 20;

    private DorratoWorldGenHooks() {}


    /**
     * Each state is fetched once and reused, so getStateForProfile's results can be compared by
     * identity, as buildZinitOceanChunk does with AIR.
     */
    private static final IBlockState AIR      = Blocks.field_150350_a.func_176223_P();
    private static final IBlockState BEDROCK  = Blocks.field_150357_h.func_176223_P();
    private static final IBlockState STONE    = Blocks.field_150348_b.func_176223_P();
    private static final IBlockState DIRT     = Blocks.field_150346_d.func_176223_P();
    private static final IBlockState GRASS    = Blocks.field_150349_c.func_176223_P();
    private static final IBlockState WATER    = Blocks.field_150355_j.func_176223_P();
    private static final IBlockState SAND     = Blocks.field_150354_m.func_176223_P();
    private static final IBlockState GRAVEL   = Blocks.field_150351_n.func_176223_P();

    /**
     * Compares squared distances to avoid a square root; the noisy core radius stays within 430 ±
     * 25, so between 405 and 455.
     */
    public static boolean isInCoreOcean(int x, int z)
    {
        double dx = x - CENTER_X;
        double dz = z - CENTER_Z;
        double distSq = dx * dx + dz * dz;
        double core = getNoisyCoreRadius(x, z);
        return distSq <= core * core;
    }

    public static boolean isInZinitInfluence(int x, int z)
    {
        double dx = x - CENTER_X;
        double dz = z - CENTER_Z;
        double distSq = dx * dx + dz * dz;
        double outer = getNoisyOuterRadius(x, z);
        return distSq <= outer * outer;
    }

    /**
     * Clamps the centre into the chunk's block bounds to find the chunk's closest block to the
     * centre. MAX_INFLUENCE_RADIUS equals the largest possible noisy outer radius (720 + 72 + 24 +
     * 8), so no controlled column lies in a rejected chunk. Example: chunk 364 has minX 5824,
     * giving dx 824, which is accepted; chunk 365 starts at 5840 and is rejected.
     */
    public static boolean isZinitChunk(int chunkX, int chunkZ)
    {
        int minX = chunkX << 4;
        int minZ = chunkZ << 4;
        int maxX = minX + 15;
        int maxZ = minZ + 15;

        int closestX = clamp(CENTER_X, minX, maxX);
        int closestZ = clamp(CENTER_Z, minZ, maxZ);

        double dx = closestX - CENTER_X;
        double dz = closestZ - CENTER_Z;
        double maxRadius = MAX_INFLUENCE_RADIUS;
        return dx * dx + dz * dz <= maxRadius * maxRadius;
    }

    /**
     * Builds a chunk for the Zinit ocean area in dimension 0, or returns {@code null}
     * for other dimensions and for chunks outside the area.
     */
    public static Chunk buildZinitOceanChunk(World world, int chunkX, int chunkZ)
    {
        if (world == null || world.field_73011_w == null) return null;
        if (world.field_73011_w.getDimension() != 0) return null;
        if (!isZinitChunk(chunkX, chunkZ)) return null;

        // Set before any generation work and never cleared by this class, so it records that at
        // least one chunk reached this point.
        zinitWorldGenHookUsed = true;

        ChunkPrimer primer = new ChunkPrimer();

        for (int localX = 0; localX < 16; localX++)
        {
            for (int localZ = 0; localZ < 16; localZ++)
            {
                int worldX = (chunkX << 4) + localX;
                int worldZ = (chunkZ << 4) + localZ;

                // Passing true makes columns beyond the noisy outer radius still get a land
                // profile, so the corners of edge chunks are filled rather than left empty.
                ColumnProfile profile = getColumnProfile(worldX, worldZ, true);
                for (int y = 0; y <= 255; y++)
                {
                    IBlockState state = getStateForProfile(profile, y);
                    // AIR cells are skipped, leaving the primer untouched at those positions.
                    if (state != AIR)
                    {
                        primer.func_177855_a(localX, y, localZ, state);
                    }
                }
            }
        }

        Chunk chunk = new Chunk(world, primer, chunkX, chunkZ);

        // Biome bytes are indexed z-major: localX 3, localZ 2 gives index 35.
        byte[] biomeArray = chunk.func_76605_m();
        for (int localX = 0; localX < 16; localX++)
        {
            for (int localZ = 0; localZ < 16; localZ++)
            {
                int worldX = (chunkX << 4) + localX;
                int worldZ = (chunkZ << 4) + localZ;
                Biome biome = getBiomeForColumn(worldX, worldZ);
                int id = Biome.func_185362_a(biome);
                // A negative id means the biome has no id, so the id of Biomes.field_76771_b is
                // written instead.
                if (id < 0) id = Biome.func_185362_a(Biomes.field_76771_b);
                biomeArray[(localZ << 4) | localX] = (byte) id;
            }
        }

        // Called only after both block and biome data are in place.
        chunk.func_76603_b();
        return chunk;
    }

    /**
     * Decided by chunk position alone, with no dimension check, using the same test as
     * buildZinitOceanChunk.
     */
    public static boolean shouldSkipZinitPopulate(int chunkX, int chunkZ)
    {
        return isZinitChunk(chunkX, chunkZ);
    }

    public static boolean shouldSkipZinitStructureRecreate(int chunkX, int chunkZ)
    {
        return isZinitChunk(chunkX, chunkZ);
    }

    /**
     * Returns the Dorrato block state for the given position, or {@code null} outside
     * the Zinit influence area.
     */
    public static IBlockState getGeneratedBlockState(int worldX, int y, int worldZ)
    {
        if (!isInZinitInfluence(worldX, worldZ)) return null;

        // Passing false means a column outside the noisy outer radius gets no profile; the null
        // check covers that, so the caller falls back to its own generation.
        ColumnProfile profile = getColumnProfile(worldX, worldZ, false);
        if (profile == null) return null;

        return getStateForProfile(profile, y);
    }

    /**
     * Layers for surfaceY 20 with water allowed: y 0 bedrock, 1 to 16 stone, 17 to 19 filler, 20
     * top block, 21 to 62 water, above that air. Bedrock at y 0 wins because surfaceY is never
     * below 4.
     */
    private static IBlockState getStateForProfile(ColumnProfile profile, int y)
    {
        if (profile == null) return AIR;
        if (y == 0) return BEDROCK;
        if (y <= profile.surfaceY)
        {
            if (y == profile.surfaceY) return profile.topBlock;
            if (y >= profile.surfaceY - 3) return profile.fillerBlock;
            return STONE;
        }

        if (y < WATER_LEVEL && profile.waterAllowed)
        {
            return WATER;
        }

        return AIR;
    }

    /**
     * Noise-free heights are deep 20, shallow 56, beach 62 and outer land 66. The blend value
     * picks one of three bands, and its position within the band interpolates between that band's
     * two heights. For example, blend 0.7 gives t = 0.4 in the middle band, so 56 + 6 × 0.4 =
     * 58.4, rounded to 58.
     */
    private static ColumnProfile getColumnProfile(int x, int z, boolean allowOuterLandFallback)
    {
        double dx = x - CENTER_X;
        double dz = z - CENTER_Z;
        double dist = Math.sqrt(dx * dx + dz * dz);
        double coreRadius = getNoisyCoreRadius(x, z);
        double outerRadius = getNoisyOuterRadius(x, z);

        boolean controlled = dist <= outerRadius;
        if (!controlled && !allowOuterLandFallback)
        {
            return null;
        }

        double blend;
        // Blend is 0 inside the core, 1 at or past the outer radius, and eased between them.
        if (dist <= coreRadius) blend = 0.0D;
        else if (dist >= outerRadius) blend = 1.0D;
        else blend = smoothstep(coreRadius, outerRadius, dist);

        // Seeded value-noise at three scales.
        double largeNoise = valueNoise(x, z, 96.0D, 91721L);
        double mediumNoise = valueNoise(x, z, 38.0D, 4817L);
        double smallNoise = valueNoise(x, z, 17.0D, 9923L);

        int deepFloor = DEEP_OCEAN_FLOOR_Y + (int) Math.round(largeNoise * 3.0D) + (int) Math.round(mediumNoise * 2.0D);
        int shallowFloor = WATER_LEVEL - 7 + (int) Math.round(largeNoise * 3.0D) + (int) Math.round(mediumNoise * 2.0D);
        int beachHeight = WATER_LEVEL - 1 + (int) Math.round(mediumNoise * 2.0D) + (int) Math.round(smallNoise);
        int outerLandHeight = WATER_LEVEL + 3 + (int) Math.round(largeNoise * 7.0D) + (int) Math.round(mediumNoise * 4.0D);

        int surfaceY;
        if (blend < 0.62D)
        {
            double t = blend / 0.62D;
            surfaceY = lerpInt(deepFloor, shallowFloor, t);
        }
        else if (blend < 0.82D)
        {
            double t = (blend - 0.62D) / 0.20D;
            surfaceY = lerpInt(shallowFloor, beachHeight, t);
        }
        else
        {
            double t = (blend - 0.82D) / 0.18D;
            surfaceY = lerpInt(beachHeight, outerLandHeight, t);
        }

        // Keeps the surface within 4 to 92 whatever the noise does, so y 0 stays bedrock.
        surfaceY = clamp(surfaceY, 4, 92);
        boolean waterAllowed = surfaceY < WATER_LEVEL;

        IBlockState top;
        IBlockState filler;
        if (blend < 0.50D)
        {
            top = mediumNoise > 0.15D ? GRAVEL : STONE;
            filler = STONE;
        }
        else if (blend < 0.78D)
        {
            top = smallNoise > 0.05D ? GRAVEL : SAND;
            filler = SAND;
        }
        else if (surfaceY <= WATER_LEVEL + 1)
        {
            top = smallNoise > 0.20D ? GRAVEL : SAND;
            filler = SAND;
        }
        else
        {
            // Only grass columns forbid water, so a grass surface below sea level still gets no
            // water above it.
            top = GRASS;
            filler = DIRT;
            waterAllowed = false;
        }

        return new ColumnProfile(surfaceY, top, filler, waterAllowed);
    }

    private static Biome getBiomeForColumn(int x, int z)
    {
        double dx = x - CENTER_X;
        double dz = z - CENTER_Z;
        double dist = Math.sqrt(dx * dx + dz * dz);

        double coreRadius = getNoisyCoreRadius(x, z);
        double outerRadius = getNoisyOuterRadius(x, z);

        // Biome bands use thresholds 0.55 and 0.83, independent of the terrain thresholds.
        if (dist <= coreRadius)
        {
            return getZinitBiomeOrOcean();
        }

        if (dist <= outerRadius)
        {
            double blend = smoothstep(coreRadius, outerRadius, dist);
            if (blend < 0.55D) return getZinitBiomeOrOcean();
            if (blend < 0.83D) return Biomes.field_76787_r;
            return Biomes.field_76772_c;
        }

        return Biomes.field_76772_c;
    }

    /**
     * Looks the biome up on every call, and accepts it only if it has a non-negative id, so the
     * byte written in buildZinitOceanChunk is never negative.
     */
    private static Biome getZinitBiomeOrOcean()
    {
        try
        {
            Biome biome = ForgeRegistries.BIOMES.getValue(new ResourceLocation("dorrato", "mont_zinit"));
            if (biome != null && Biome.func_185362_a(biome) >= 0) return biome;
        }
        catch (Throwable ignored)
        {
            // Any failure of the registry lookup falls back to ocean.
        }
        return Biomes.field_76771_b;
    }

    private static double getNoisyCoreRadius(int x, int z)
    {
        // Deterministic noise at block scale, so the transition is not a perfect circle.
        double n = valueNoise(x, z, 140.0D, 12345L) * 18.0D + valueNoise(x, z, 55.0D, 54321L) * 7.0D;
        return CORE_OCEAN_RADIUS + n;
    }

    /**
     * Ranges from 616 to 824, because each valueNoise term lies in [-1, 1).
     */
    private static double getNoisyOuterRadius(int x, int z)
    {
        double n = valueNoise(x, z, 180.0D, 998877L) * SHORELINE_NOISE_RADIUS + valueNoise(x, z, 72.0D, 887766L) * 24.0D + valueNoise(x, z, 28.0D, 112233L) * 8.0D;
        return OUTER_BLEND_RADIUS + n;
    }

    /**
     * Interpolates hashed lattice values at the four corners of the grid cell around (x/scale,
     * z/scale), eased with fade, then maps [0, 1) to [-1, 1). Different salts give unrelated
     * fields at the same position.
     */
    private static double valueNoise(double x, double z, double scale, long salt)
    {
        double gx = x / scale;
        double gz = z / scale;
        int x0 = fastFloor(gx);
        int z0 = fastFloor(gz);
        int x1 = x0 + 1;
        int z1 = z0 + 1;

        double fx = gx - x0;
        double fz = gz - z0;
        double sx = fade(fx);
        double sz = fade(fz);

        double a = lerp(random01(x0, z0, salt), random01(x1, z0, salt), sx);
        double b = lerp(random01(x0, z1, salt), random01(x1, z1, salt), sx);
        return lerp(a, b, sz) * 2.0D - 1.0D;
    }

    /**
     * Mixes the coordinates and salt with shifts and multiplies (long arithmetic wraps on
     * overflow), then keeps the top 53 bits and divides by 2^53, giving a value in [0, 1) that
     * depends only on the inputs.
     */
    private static double random01(int x, int z, long salt)
    {
        long n = x * 341873128712L + z * 132897987541L + salt * 42317861L;
        n = (n ^ (n >> 30)) * -4658895280553007687L;
        n = (n ^ (n >> 27)) * -7723592293110705685L;
        n = n ^ (n >> 31);

        long bits = (n >>> 11) & 0x1fffffffffffffL;
        return bits / (double) 0x20000000000000L;
    }

    private static double smoothstep(double edge0, double edge1, double x)
    {
        // With equal edges the curve degenerates into a step, avoiding a division by zero.
        if (edge0 == edge1) return x < edge0 ? 0.0D : 1.0D;
        double t = clamp((x - edge0) / (edge1 - edge0), 0.0D, 1.0D);
        return t * t * (3.0D - 2.0D * t);
    }

    /**
     * Quintic ease that maps 0 to 0, 0.5 to 0.5 and 1 to 1 with flat ends, so noise has no visible
     * seams at lattice lines.
     */
    private static double fade(double t)
    {
        return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
    }

    private static double lerp(double a, double b, double t)
    {
        return a + (b - a) * t;
    }

    /**
     * Clamps t to [0, 1] and rounds half up, so an interpolated 58.5 becomes 59.
     */
    private static int lerpInt(int a, int b, double t)
    {
        return (int) Math.round(lerp(a, b, clamp(t, 0.0D, 1.0D)));
    }

    private static int clamp(int value, int min, int max)
    {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max)
    {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A cast truncates toward zero, so negative non-integers need one subtracted: -0.5 casts to 0
     * and becomes -1.
     */
    private static int fastFloor(double value)
    {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    /**
     * Immutable result for one column; surfaceY always lies in 4 to 92.
     */
    private static final class ColumnProfile
    {
        final int surfaceY;
        final IBlockState topBlock;
        final IBlockState fillerBlock;
        final boolean waterAllowed;

        ColumnProfile(int surfaceY, IBlockState topBlock, IBlockState fillerBlock, boolean waterAllowed)
        {
            this.surfaceY = surfaceY;
            this.topBlock = topBlock;
            this.fillerBlock = fillerBlock;
            this.waterAllowed = waterAllowed;
        }
    }

    /**
     * Volatile so a read from another thread sees a true value written during generation.
     */
    private static volatile boolean zinitWorldGenHookUsed = false;

    public static boolean wasZinitWorldGenHookUsed()
    {
        return zinitWorldGenHookUsed;
    }
}
