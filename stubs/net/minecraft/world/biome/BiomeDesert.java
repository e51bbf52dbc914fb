// Stand-in for Minecraft's BiomeDesert: a desert biome, of sand.
package net.minecraft.world.biome;

import net.minecraft.init.Blocks;

public class BiomeDesert extends Biome {
    public BiomeDesert(BiomeProperties properties) {
        super(properties);
        this.field_76752_A = Blocks.field_150354_m.func_176223_P();
        this.field_76753_B = Blocks.field_150354_m.func_176223_P();
        this.field_76760_I.field_76832_z = -999;
    }
}
