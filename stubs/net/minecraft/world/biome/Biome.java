// Stand-in for Minecraft's Biome: a kind of terrain with its id, rain, surface blocks, decorator and spawn lists.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
    /** Ids given to biomes registered without a vanilla id start here. */
    private static final int FIRST_FREE_ID = 40;
    private static final Map<Integer, Biome> BY_ID = new HashMap<>();
    private static final Map<Biome, Integer> IDS = new HashMap<>();

    static {
        ForgeRegistries.BIOMES.onAdd(Biome::giveId);
    }

    private final String biomeName;
    private final boolean enableRain;
    public IBlockState field_76752_A = Blocks.field_150349_c.func_176223_P();
    public IBlockState field_76753_B = Blocks.field_150346_d.func_176223_P();
    public BiomeDecorator field_76760_I;
    public final List<SpawnListEntry> field_76761_J = new ArrayList<>();
    public final List<SpawnListEntry> field_76762_K = new ArrayList<>();
    public final List<SpawnListEntry> field_76755_L = new ArrayList<>();
    public final List<SpawnListEntry> field_82914_M = new ArrayList<>();

    public Biome(BiomeProperties properties) {
        this.biomeName = properties.name;
        this.enableRain = properties.enableRain;
        this.field_76760_I = func_76729_a();
    }

    // --- ids ---

    /** Registers a vanilla biome under its game id. */
    public static void registerWithId(int id, String name, Biome biome) {
        IDS.put(biome, id);
        BY_ID.put(id, biome);
        biome.setRegistryName(new net.minecraft.util.ResourceLocation("minecraft", name));
        ForgeRegistries.BIOMES.register(biome);
    }

    private static void giveId(Biome biome) {
        if (IDS.containsKey(biome)) return;
        int id = FIRST_FREE_ID;
        while (BY_ID.containsKey(id)) id++;
        IDS.put(biome, id);
        BY_ID.put(id, biome);
    }

    /** The biome's id, or -1 when it is not registered. */
    public static int func_185362_a(Biome biome) {
        Integer id = IDS.get(biome);
        return id == null ? -1 : id;
    }

    @Nullable
    public static Biome func_150568_d(int id) {
        return BY_ID.get(id);
    }

    // --- climate and look ---

    public String func_185359_l() {
        return biomeName;
    }

    public boolean func_76738_d() {
        return enableRain;
    }

    // --- decoration and spawns ---

    public BiomeDecorator func_76729_a() {
        return new BiomeDecorator();
    }

    public void func_180624_a(World worldIn, Random rand, BlockPos pos) {
        field_76760_I.func_180292_a(worldIn, rand, this, pos);
    }

    public List<SpawnListEntry> func_76747_a(EnumCreatureType creatureType) {
        switch (creatureType) {
            case MONSTER: return field_76761_J;
            case CREATURE: return field_76762_K;
            case WATER_CREATURE: return field_76755_L;
            case AMBIENT: return field_82914_M;
            default: return new ArrayList<>();
        }
    }

    @Override
    public String toString() {
        return biomeName;
    }

    public static class BiomeProperties {
        private final String name;
        private boolean enableRain = true;

        public BiomeProperties(String name) {
            this.name = name;
        }

        /**
         * The temperature is ignored here; Minecraft's builder stores it and throws for values
         * between 0.1 and 0.2.
         */
        public BiomeProperties func_185410_a(float temperature) {
            return this;
        }

        /**
         * The rainfall is ignored here; Minecraft's builder stores it.
         */
        public BiomeProperties func_185395_b(float rainfall) {
            return this;
        }

        /**
         * The base height is ignored here; Minecraft's builder stores it.
         */
        public BiomeProperties func_185398_c(float baseHeight) {
            return this;
        }

        /**
         * The height variation is ignored here; Minecraft's builder stores it.
         */
        public BiomeProperties func_185400_d(float heightVariation) {
            return this;
        }

        public BiomeProperties func_185396_a() {
            this.enableRain = false;
            return this;
        }

        /**
         * The water colour is ignored here; Minecraft's builder stores it.
         */
        public BiomeProperties func_185402_a(int waterColor) {
            return this;
        }
    }

    /** A kind of creature that may spawn in the biome, its weight and its group size. */
    public static class SpawnListEntry {
        public final Class<? extends EntityLiving> field_76300_b;
        public final int field_76292_a;
        public final int field_76301_c;
        public final int field_76299_d;

        public SpawnListEntry(Class<? extends EntityLiving> entityClass, int weight, int minGroupCount, int maxGroupCount) {
            this.field_76300_b = entityClass;
            this.field_76292_a = weight;
            this.field_76301_c = minGroupCount;
            this.field_76299_d = maxGroupCount;
        }

        @Override
        public String toString() {
            return field_76300_b.getSimpleName() + "*(" + field_76301_c + "-" + field_76299_d + "):" + field_76292_a;
        }
    }
}
