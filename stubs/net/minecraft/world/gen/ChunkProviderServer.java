// Stand-in for Minecraft's ChunkProviderServer: the server world's chunks; a missing one is generated, loaded (ChunkEvent.Load), then populated.
package net.minecraft.world.gen;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class ChunkProviderServer implements IChunkProvider {
    public final WorldServer field_73251_h;
    public final IChunkGenerator field_186029_c;
    private final Map<Long, Chunk> loaded = new HashMap<>();
    private final Deque<Chunk> toPopulate = new ArrayDeque<>();
    private boolean populating;

    public ChunkProviderServer(WorldServer world, IChunkGenerator generator) {
        this.field_73251_h = world;
        this.field_186029_c = generator;
    }

    @Override
    @Nullable
    public Chunk func_186026_b(int x, int z) {
        return loaded.get(ChunkPos.func_77272_a(x, z));
    }

    @Override
    public Chunk func_186025_d(int x, int z) {
        Chunk chunk = loaded.get(ChunkPos.func_77272_a(x, z));
        if (chunk != null) return chunk;
        chunk = field_186029_c.func_185932_a(x, z);
        loaded.put(ChunkPos.func_77272_a(x, z), chunk);
        chunk.func_76631_c();
        // Each new chunk is populated at once, in queue order, while Minecraft loads saved chunks
        // before generating and populates one only when its east, south and south-east neighbours
        // are loaded.
        toPopulate.add(chunk);
        if (!populating) {
            populating = true;
            try {
                while (!toPopulate.isEmpty()) populate(toPopulate.poll());
            } finally {
                populating = false;
            }
        }
        return chunk;
    }

    private void populate(Chunk chunk) {
        field_186029_c.func_185931_b(chunk.field_76635_g, chunk.field_76647_h);
        GameRegistry.generateWorld(chunk.field_76635_g, chunk.field_76647_h, field_73251_h, field_186029_c, this);
    }

    @Override
    public boolean func_191062_e(int x, int z) {
        return loaded.containsKey(ChunkPos.func_77272_a(x, z));
    }

}
