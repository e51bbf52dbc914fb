// Stand-in for Minecraft's WorldServer: the integrated server's world, its generated chunks, saved data and level.dat, weather and natural spawns.
package net.minecraft.world;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerChunkMap;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.ChunkGeneratorFlat;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class WorldServer extends World {
    /** Players within this distance see an entity. */
    public static final double TRACKING_RANGE = 64.0D;
    /** The seed of a new world. */
    public static final long DEFAULT_SEED = 8265307341L;

    private final MinecraftServer server;
    private final File levelFile;
    private final TemplateManager templateManager = new TemplateManager();
    private final PlayerChunkMap playerChunkMap = new PlayerChunkMap(this);
    private final WorldEntitySpawner entitySpawner;

    public WorldServer(MinecraftServer server, int dimension) {
        super(false, dimension);
        this.server = server;
        File saveDir = server.getSaveDirectory();
        this.levelFile = new File(saveDir, "level.dat");
        this.field_72986_A = new WorldInfo(DEFAULT_SEED, new BlockPos(0, GROUND_LEVEL, 0));
        readLevel();
        this.field_72988_C = new MapStorage(new File(saveDir, "data"));
        this.biomeProvider = new BiomeProvider(field_72986_A);
        this.field_73020_y = new ChunkProviderServer(this, new ChunkGeneratorFlat(this, field_72986_A.func_76063_b()));
        this.entitySpawner = new WorldEntitySpawner(field_72986_A.func_76063_b());
    }

    private void readLevel() {
        if (!levelFile.exists()) return;
        try (InputStream in = new FileInputStream(levelFile)) {
            NBTTagCompound data = CompressedStreamTools.func_74796_a(in).func_74775_l("Data");
            field_72986_A.readFrom(data);
            this.totalWorldTime = data.func_74763_f("Time");
            this.worldTime = data.func_74763_f("DayTime");
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + levelFile, e);
        }
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return server.func_152344_a(task);
    }

    @Override
    public ChunkProviderServer func_72863_F() {
        return (ChunkProviderServer) field_73020_y;
    }

    public TemplateManager func_184163_y() {
        return templateManager;
    }

    public PlayerChunkMap func_184164_w() {
        return playerChunkMap;
    }

    @Override
    @Nullable
    public BlockPos func_190528_a(String structureName, BlockPos position, boolean findUnexplored) {
        return func_72863_F().field_186029_c.func_180513_a(this, structureName, position, findUnexplored);
    }

    /** Particles are not drawn. */
    public void func_175739_a(EnumParticleTypes particleType, double xCoord, double yCoord, double zCoord, int numberOfParticles,
            double xOffset, double yOffset, double zOffset, double particleSpeed, int... particleArguments) {
    }

    @Nullable
    public Entity func_175733_a(UUID uuid) {
        for (Entity e : field_72996_f) if (e.func_110124_au().equals(uuid)) return e;
        return null;
    }

    /** The players of this world that see the entity, never the entity itself. */
    public List<EntityPlayerMP> getTrackingPlayers(Entity entity) {
        List<EntityPlayerMP> players = new ArrayList<>();
        for (EntityPlayer p : field_73010_i) {
            // One range serves every entity here; Minecraft's entity tracker gives each kind of
            // entity its own range.
            if (p != entity && p instanceof EntityPlayerMP && p.func_70068_e(entity) < TRACKING_RANGE * TRACKING_RANGE) players.add((EntityPlayerMP) p);
        }
        return players;
    }

    /** The world has started: WorldEvent.Load. */
    public void onWorldLoaded() {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(this));
    }

    @Override
    public void tick() {
        super.tick();
        this.field_73004_o = field_73017_q;
        // Rain strength jumps straight to 1 or 0 here; Minecraft moves it toward its target by
        // 0.01 each tick.
        this.field_73017_q = field_72986_A.func_76059_o() ? 1.0F : 0.0F;
        if (totalWorldTime % WorldEntitySpawner.PERIOD == 0L) entitySpawner.spawnAround(this);
    }

    /** Writes the world's saved data (data/<name>.dat) and level.dat. */
    public void saveData() {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(this));
        field_72988_C.func_75744_a();
        NBTTagCompound data = field_72986_A.writeTo(new NBTTagCompound());
        data.func_74772_a("Time", totalWorldTime);
        data.func_74772_a("DayTime", worldTime);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Data", data);
        levelFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(levelFile)) {
            CompressedStreamTools.func_74799_a(root, out);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + levelFile, e);
        }
    }

    @Override
    public void func_72960_a(Entity entity, byte state) {
        // Here the status goes straight to the integrated client's copy in the same dimension;
        // Minecraft sends a status packet to the players tracking the entity and to the entity
        // itself when it is a player.
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null || mc.field_71441_e.field_73011_w.getDimension() != field_73011_w.getDimension()) return;
        Entity copy = mc.field_71441_e.func_73045_a(entity.func_145782_y());
        if (copy != null) copy.func_70103_a(state);
    }

    @Override
    protected void onEntityAdded(Entity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.onServerEntityAdded(entity);
    }

    @Override
    protected void onEntityRemoved(Entity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.onServerEntityRemoved(entity);
    }
}
