// Stand-in for Minecraft's MapGenStructure: a structure generator and the starts it has placed, by chunk.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.MapGenBase;

public abstract class MapGenStructure extends MapGenBase {
    protected Map<Long, StructureStart> field_75053_d = new HashMap<>();

    public abstract String func_143025_a();

    protected abstract boolean func_75047_a(int chunkX, int chunkZ);

    protected abstract StructureStart func_75049_b(int chunkX, int chunkZ);

    @Nullable
    public abstract BlockPos func_180706_b(World worldIn, BlockPos pos, boolean findUnexplored);

    private static long key(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    @Override
    protected void func_180701_a(World worldIn, int chunkX, int chunkZ, int originalX, int originalZ, ChunkPrimer primer) {
        if (!field_75053_d.containsKey(key(chunkX, chunkZ)) && func_75047_a(chunkX, chunkZ)) {
            field_75053_d.put(key(chunkX, chunkZ), func_75049_b(chunkX, chunkZ));
        }
    }

    /** Builds the parts of the starts that meet the chunk; true when any did. */
    public boolean func_175794_a(World worldIn, Random randomIn, ChunkPos chunkCoord) {
        this.field_75039_c = worldIn;
        int x = (chunkCoord.field_77276_a << 4) + 8, z = (chunkCoord.field_77275_b << 4) + 8;
        StructureBoundingBox box = new StructureBoundingBox(x, 0, z, x + 15, 255, z + 15);
        boolean any = false;
        for (Object value : field_75053_d.values()) {
            if (!(value instanceof StructureStart)) continue;
            StructureStart start = (StructureStart) value;
            if (start.func_75069_d() && start.func_75071_a() != null && start.func_75071_a().func_78884_a(box)) {
                start.func_75068_a(worldIn, randomIn, box);
                any = true;
            }
        }
        return any;
    }

    public boolean func_175795_b(BlockPos pos) {
        for (Object value : field_75053_d.values()) {
            if (value instanceof StructureStart && ((StructureStart) value).func_75071_a() != null && ((StructureStart) value).func_75071_a().func_175898_b(pos)) return true;
        }
        return false;
    }
}
