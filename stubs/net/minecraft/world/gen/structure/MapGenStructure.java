// Stand-in for Minecraft's MapGenStructure: a structure generator and the starts it has placed, by chunk.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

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

    @Override
    protected void func_180701_a(World worldIn, int chunkX, int chunkZ, int originalX, int originalZ, ChunkPrimer primer) {
        // Starts are not saved to the world's data here, unlike Minecraft.
        if (!field_75053_d.containsKey(ChunkPos.func_77272_a(chunkX, chunkZ)) && func_75047_a(chunkX, chunkZ)) {
            field_75053_d.put(ChunkPos.func_77272_a(chunkX, chunkZ), func_75049_b(chunkX, chunkZ));
        }
    }

}
