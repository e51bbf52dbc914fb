// Stand-in for Minecraft's WorldInfo: a world's seed, spawn point and weather, saved in level.dat.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class WorldInfo {
    private long seed;
    private int spawnX;
    private int spawnY;
    private int spawnZ;
    private boolean raining;
    private boolean thundering;
    private String levelName = "world";

    public WorldInfo(long seed, BlockPos spawn) {
        this.seed = seed;
        func_176143_a(spawn);
    }

    public long func_76063_b() {
        return seed;
    }

    public int func_76079_c() {
        return spawnX;
    }

    public int func_76075_d() {
        return spawnY;
    }

    public int func_76074_e() {
        return spawnZ;
    }

    public void func_176143_a(BlockPos pos) {
        this.spawnX = pos.func_177958_n();
        this.spawnY = pos.func_177956_o();
        this.spawnZ = pos.func_177952_p();
    }

    public boolean func_76059_o() {
        return raining;
    }

    public void readFrom(NBTTagCompound tag) {
        this.seed = tag.func_74763_f("RandomSeed");
        this.spawnX = tag.func_74762_e("SpawnX");
        this.spawnY = tag.func_74762_e("SpawnY");
        this.spawnZ = tag.func_74762_e("SpawnZ");
        this.raining = tag.func_74767_n("raining");
        this.thundering = tag.func_74767_n("thundering");
        if (tag.func_74764_b("LevelName")) this.levelName = tag.func_74779_i("LevelName");
    }

    /**
     * Writes only these seven tags, far fewer than Minecraft keeps in level.dat.
     */
    public NBTTagCompound writeTo(NBTTagCompound tag) {
        tag.func_74772_a("RandomSeed", seed);
        tag.func_74768_a("SpawnX", spawnX);
        tag.func_74768_a("SpawnY", spawnY);
        tag.func_74768_a("SpawnZ", spawnZ);
        tag.func_74757_a("raining", raining);
        tag.func_74757_a("thundering", thundering);
        tag.func_74778_a("LevelName", levelName);
        return tag;
    }
}
