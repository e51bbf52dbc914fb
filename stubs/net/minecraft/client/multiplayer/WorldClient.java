// Stand-in for Minecraft's WorldClient: the client's copy of the server world, reading its blocks through the server world's chunks.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class WorldClient extends World {
    private final WorldServer serverWorld;
    private boolean lastRaining;

    /**
     * Minecraft's client world is built from a network connection and stores the chunks it
     * receives. This one needs a running integrated server and reads that world's info, biomes and
     * chunks.
     */
    public WorldClient(int dimension) {
        super(true, dimension);
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) throw new IllegalStateException("The client world mirrors the integrated server's world: start the server first");
        this.serverWorld = server.func_71218_a(dimension);
        this.field_72986_A = serverWorld.func_72912_H();
        this.field_72988_C = new MapStorage(null);
        this.biomeProvider = serverWorld.func_72959_q();
        this.field_73020_y = new ChunkProviderClient(serverWorld.func_72863_F());
        this.lastRaining = field_72986_A.func_76059_o();
        func_72894_k(lastRaining ? 1.0F : 0.0F);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(this));
    }

    public void setTotalWorldTime(long total, long time) {
        this.totalWorldTime = total;
        this.worldTime = time;
    }

    /** Rain starts or stops here when the server's weather changes. */
    @Override
    public void tick() {
        // Rain switches straight to full or none here, while Minecraft's world fades its rain
        // strength a little each tick.
        if (field_72986_A.func_76059_o() != lastRaining) {
            lastRaining = field_72986_A.func_76059_o();
            func_72894_k(lastRaining ? 1.0F : 0.0F);
        }
        func_72939_s();
    }

    /** Takes an entity out at once, dead, as when the server removes it. */
    public void removeEntityNow(net.minecraft.entity.Entity entity) {
        func_72900_e(entity);
    }

    /** The client's chunks: those of the server world. */
    public static class ChunkProviderClient implements IChunkProvider {
        private final IChunkProvider server;

        public ChunkProviderClient(IChunkProvider server) {
            this.server = server;
        }

        @Override
        @Nullable
        public Chunk func_186026_b(int x, int z) {
            return server.func_186026_b(x, z);
        }

        @Override
        public Chunk func_186025_d(int x, int z) {
            return server.func_186025_d(x, z);
        }

        @Override
        public boolean func_191062_e(int x, int z) {
            return server.func_191062_e(x, z);
        }
    }
}
