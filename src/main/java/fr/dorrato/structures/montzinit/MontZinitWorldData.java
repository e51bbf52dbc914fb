package fr.dorrato.structures.montzinit;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Simple WorldSavedData to persist the chosen MontZinit surface position.
 */
public class MontZinitWorldData extends WorldSavedData {
    /**
     * Storage key for this data; changing it drops the position saved in existing worlds.
     */
    private static final String NAME = "dorrato_montzinit_data";

    private boolean hasPosition = false;
    /**
     * Set once the structure is pasted, so the force placer and the auto-spawn do not paste it
     * again.
     */
    private boolean placed = false;

    private int chunkX;
    private int chunkZ;
    private int centerX;
    private int centerY;
    private int centerZ;

    public MontZinitWorldData() {
        super(NAME);
    }

    public MontZinitWorldData(String name) { super(name); }

    public static MontZinitWorldData get(WorldServer w) {
        MapStorage storage = w.func_175693_T();
        // Loads the data from the world's map storage, or creates and registers it there on first
        // use.
        MontZinitWorldData data = (MontZinitWorldData) storage.func_75742_a(MontZinitWorldData.class, NAME);
        if (data == null) {
            data = new MontZinitWorldData(NAME);
            storage.func_75745_a(NAME, data);
        }
        return data;
    }

    public void setPosition(int cx, int cz, int px, int py, int pz) {
        this.hasPosition = true;
        this.chunkX = cx;
        this.chunkZ = cz;
        this.centerX = px;
        this.centerY = py;
        this.centerZ = pz;
        // Marks the data dirty so the new position gets written on the next save.
        this.func_76185_a();
    }

    public boolean hasPosition() { return hasPosition; }
    public int getCenterX() { return centerX; }
    public int getCenterY() { return centerY; }
    public int getCenterZ() { return centerZ; }
    public int getChunkX() { return chunkX; }
    public int getChunkZ() { return chunkZ; }

    public boolean isPlaced() { return placed; }
    public void setPlaced(boolean p) { this.placed = p; this.func_76185_a(); }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // The fields are read only when the "has" key exists, so older or empty data keeps the
        // defaults (no position).
        if (nbt.func_74764_b("has")) {
            hasPosition = nbt.func_74767_n("has");
            placed = nbt.func_74767_n("placed");
            chunkX = nbt.func_74762_e("chunkX");
            chunkZ = nbt.func_74762_e("chunkZ");
            centerX = nbt.func_74762_e("centerX");
            centerY = nbt.func_74762_e("centerY");
            centerZ = nbt.func_74762_e("centerZ");
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        compound.func_74757_a("has", hasPosition);
        compound.func_74757_a("placed", placed);
        compound.func_74768_a("chunkX", chunkX);
        compound.func_74768_a("chunkZ", chunkZ);
        compound.func_74768_a("centerX", centerX);
        compound.func_74768_a("centerY", centerY);
        compound.func_74768_a("centerZ", centerZ);
        return compound;
    }

    // convenience accessor
    public BlockPos getCenterPos() {
        return new BlockPos(centerX, centerY, centerZ);
    }

    /**
     * Return position slightly above surface (safe) if available
     */
    public BlockPos getSurfacePos(World world, int offset) {
        int y;
        try {
            // With a world, the surface is the stored centre Y or sea level, whichever is higher,
            // so a centre under water gets the water's surface; centerY alone is used when the
            // world is null or the call fails.
            y = world != null ? (Math.max(centerY, world.func_181545_F()) + offset) : (centerY + offset);
        } catch (Throwable t) {
            y = centerY + offset;
        }
        return new BlockPos(centerX, y, centerZ);
    }
}
