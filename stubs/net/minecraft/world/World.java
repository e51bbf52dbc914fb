// Stand-in for Minecraft's World: entities, time, blocks and tile entities (through its chunks), biomes, light, weather, ray traces, collisions.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IBlockAccess {
    /** Surface of the flat ground: the generated layers fill y 0 to 3. */
    public static final int GROUND_LEVEL = 4;
    public static final int SEA_LEVEL = 63;

    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public Random field_73012_v = new Random();
    protected long totalWorldTime;
    protected long worldTime;
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public final List<TileEntity> field_175730_i = new ArrayList<>();
    /** Set by the subclass: where the world's chunks come from. */
    protected IChunkProvider field_73020_y;
    protected WorldInfo field_72986_A;
    protected MapStorage field_72988_C;
    protected BiomeProvider biomeProvider;
    protected float field_73004_o;
    protected float field_73017_q;

    protected World(boolean isRemote, int dimension) {
        this.field_72995_K = isRemote;
        this.field_73011_w = new WorldProvider(dimension);
    }

    public long func_82737_E() {
        return totalWorldTime;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72877_b(long time) {
        this.worldTime = time;
    }

    public boolean func_72935_r() {
        long t = worldTime % 24000L;
        return t < 12300L || t > 23850L;
    }

    @Nullable
    public MinecraftServer func_73046_m() {
        return null;
    }

    // --- entities ---

    public boolean func_72838_d(Entity entity) {
        // No chunk is checked or given the entity here; Minecraft refuses entities other than
        // players in unloaded chunks and files each entity in its chunk.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        entity.onAddedToWorld();
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {
    }

    protected void onEntityRemoved(Entity entity) {
    }

    public void func_72900_e(Entity entity) {
        // The entity leaves the lists at once here and keeps its riders; Minecraft dismounts
        // riders and drops the dead entity from the loaded list only at the next entity update.
        entity.func_70106_y();
        removeNow(entity);
    }

    /** Takes the entities of an unloading chunk out of the world: they leave it without dying. */
    public void func_175681_c(java.util.Collection<Entity> entities) {
        for (Entity e : new ArrayList<>(entities)) removeNow(e);
    }

    protected void removeNow(Entity entity) {
        if (field_72996_f.remove(entity)) {
            field_73010_i.remove(entity);
            entity.onRemovedFromWorld();
            onEntityRemoved(entity);
        }
    }

    /** Sends a status byte to the entity's copies on the clients (handleStatusUpdate there). */
    public void func_72960_a(Entity entity, byte state) {
    }

    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    @Nullable
    public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer p : field_73010_i) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (type.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        // Spectators are included here; Minecraft's version of this lookup leaves spectating
        // players out.
        return func_175647_a(type, box, null);
    }

    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<>();
        // Spectating players are not filtered out here, unlike Minecraft.
        for (Entity e : field_72996_f) if (e != except && e.func_174813_aQ().func_72326_a(box)) found.add(e);
        return found;
    }

    /** Ticks every entity once (a rider without motion of its own, then set on its seat by its mount), then drops the dead ones; then updates every tickable tile entity. */
    public void func_72939_s() {
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) continue;
            e.field_70142_S = e.field_70165_t;
            e.field_70137_T = e.field_70163_u;
            e.field_70136_U = e.field_70161_v;
            boolean riding = e.func_184218_aH();
            if (riding) e.field_70159_w = e.field_70181_x = e.field_70179_y = 0.0D;
            e.func_70071_h_();
            if (riding && e.func_184187_bx() != null) e.func_184187_bx().func_184232_k(e);
        }
        for (Entity e : new ArrayList<>(field_72996_f)) if (e.field_70128_L) removeNow(e);
        for (TileEntity te : new ArrayList<>(field_175730_i)) {
            if (te.func_145837_r() || !te.func_145830_o()) {
                field_175730_i.remove(te);
                field_147482_g.remove(te);
                continue;
            }
            ITickable tickable = (ITickable) te;
            tickable.func_73660_a();
        }
    }

    public void tick() {
        ++totalWorldTime;
        ++worldTime;
        func_72939_s();
    }

    // --- collisions ---

    /** The collision boxes of the blocks that meet the area. */
    public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB area) {
        // Only one box per block is gathered here; Minecraft also adds the world border and the
        // boxes of nearby entities such as boats, and lets blocks like stairs add several boxes.
        List<AxisAlignedBB> boxes = new ArrayList<>();
        int x0 = MathHelper.func_76128_c(area.field_72340_a) - 1, x1 = MathHelper.func_76128_c(area.field_72336_d) + 1;
        int y0 = Math.max(MathHelper.func_76128_c(area.field_72338_b) - 1, 0), y1 = Math.min(MathHelper.func_76128_c(area.field_72337_e) + 1, 255);
        int z0 = MathHelper.func_76128_c(area.field_72339_c) - 1, z1 = MathHelper.func_76128_c(area.field_72334_f) + 1;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                Chunk chunk = func_72964_e(x >> 4, z >> 4);
                for (int y = y0; y <= y1; y++) {
                    IBlockState state = chunk.func_186032_a(x & 15, y, z & 15);
                    AxisAlignedBB b = state.func_185890_d(this, pos.func_181079_c(x, y, z));
                    if (b == null) continue;
                    b = b.func_72317_d(x, y, z);
                    if (b.func_72326_a(area)) boxes.add(b);
                }
            }
        }
        return boxes;
    }

    // --- chunks and blocks ---

    public IChunkProvider func_72863_F() {
        return field_73020_y;
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        return field_73020_y.func_186025_d(chunkX, chunkZ);
    }

    public Chunk func_175726_f(BlockPos pos) {
        return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public boolean func_189509_E(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        if (func_189509_E(pos)) return Blocks.field_150350_a.func_176223_P();
        return func_175726_f(pos).func_177435_g(pos);
    }

    /** Sets a block; true when the state changed. The flags (updates, client sync) change nothing here. */
    public boolean func_180501_a(BlockPos pos, IBlockState newState, int flags) {
        if (func_189509_E(pos)) return false;
        return func_175726_f(pos).func_177436_a(pos, newState) != null;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Breaks the block (no drops: loot is not played). */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        return !func_175623_d(pos) && func_175698_g(pos);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        IBlockState state = func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }

    /** One above the highest block of the column, or 0 when its chunk is not loaded. */
    public int func_189649_b(int x, int z) {
        Chunk chunk = field_73020_y.func_186026_b(x >> 4, z >> 4);
        return chunk == null ? 0 : chunk.func_76611_b(x & 15, z & 15);
    }

    // --- tile entities ---

    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        if (func_189509_E(pos)) return null;
        return func_175726_f(pos).func_177424_a(pos);
    }

    public void func_175690_a(BlockPos pos, @Nullable TileEntity te) {
        if (te == null || func_189509_E(pos)) return;
        BlockPos at = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        TileEntity old = func_175625_s(at);
        if (old != null && old != te) {
            field_147482_g.remove(old);
            field_175730_i.remove(old);
        }
        te.func_145834_a(this);
        te.func_174878_a(at);
        te.func_145829_t();
        func_175726_f(at).func_177426_a(at, te);
        if (!field_147482_g.contains(te)) {
            field_147482_g.add(te);
            if (te instanceof ITickable) field_175730_i.add(te);
        }
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity te = func_175625_s(pos);
        if (te == null) return;
        func_175726_f(pos).func_177425_e(pos);
        field_147482_g.remove(te);
        field_175730_i.remove(te);
    }

    // --- ray traces ---

    @Nullable
    public RayTraceResult func_72901_a(Vec3d start, Vec3d end, boolean stopOnLiquid) {
        return func_147447_a(start, end, stopOnLiquid, false, false);
    }

    /**
     * Walks the blocks the segment crosses, in order, and returns the first face it hits (a BLOCK result with the
     * block and the side). Liquids count only with stopOnLiquid; blocks without a collision box are skipped when
     * ignoreBlockWithoutBoundingBox. With nothing hit: a MISS at the end point when returnLastUncollidableBlock, else null.
     */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        if (Double.isNaN(start.field_72450_a) || Double.isNaN(start.field_72448_b) || Double.isNaN(start.field_72449_c)
                || Double.isNaN(end.field_72450_a) || Double.isNaN(end.field_72448_b) || Double.isNaN(end.field_72449_c)) return null;
        int x = MathHelper.func_76128_c(start.field_72450_a), y = MathHelper.func_76128_c(start.field_72448_b), z = MathHelper.func_76128_c(start.field_72449_c);
        int ex = MathHelper.func_76128_c(end.field_72450_a), ey = MathHelper.func_76128_c(end.field_72448_b), ez = MathHelper.func_76128_c(end.field_72449_c);
        double dx = end.field_72450_a - start.field_72450_a, dy = end.field_72448_b - start.field_72448_b, dz = end.field_72449_c - start.field_72449_c;
        int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0, sy = dy > 0 ? 1 : dy < 0 ? -1 : 0, sz = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tMaxX = sx == 0 ? Double.POSITIVE_INFINITY : ((sx > 0 ? x + 1 - start.field_72450_a : start.field_72450_a - x) / Math.abs(dx));
        double tMaxY = sy == 0 ? Double.POSITIVE_INFINITY : ((sy > 0 ? y + 1 - start.field_72448_b : start.field_72448_b - y) / Math.abs(dy));
        double tMaxZ = sz == 0 ? Double.POSITIVE_INFINITY : ((sz > 0 ? z + 1 - start.field_72449_c : start.field_72449_c - z) / Math.abs(dz));
        double tDeltaX = sx == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dx);
        double tDeltaY = sy == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dy);
        double tDeltaZ = sz == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dz);
        int steps = Math.abs(ex - x) + Math.abs(ey - y) + Math.abs(ez - z) + 1;
        EnumFacing face = EnumFacing.UP;
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            RayTraceResult hit = hitBlock(pos, start, end, stopOnLiquid, ignoreBlockWithoutBoundingBox);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                if (tMaxX > 1.0D) break;
                x += sx;
                tMaxX += tDeltaX;
                face = sx > 0 ? EnumFacing.WEST : EnumFacing.EAST;
            } else if (tMaxY <= tMaxZ) {
                if (tMaxY > 1.0D) break;
                y += sy;
                tMaxY += tDeltaY;
                face = sy > 0 ? EnumFacing.DOWN : EnumFacing.UP;
            } else {
                if (tMaxZ > 1.0D) break;
                z += sz;
                tMaxZ += tDeltaZ;
                face = sz > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH;
            }
        }
        return returnLastUncollidableBlock ? new RayTraceResult(RayTraceResult.Type.MISS, end, face, new BlockPos(end)) : null;
    }

    @Nullable
    private RayTraceResult hitBlock(BlockPos pos, Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox) {
        if (func_189509_E(pos)) return null;
        IBlockState state = func_180495_p(pos);
        AxisAlignedBB collision = state.func_185890_d(this, pos);
        if (ignoreNoBox && collision == null) return null;
        if (!state.func_177230_c().func_176209_a(state, stopOnLiquid)) return null;
        AxisAlignedBB box = (collision == null ? net.minecraft.block.Block.field_185505_j : collision).func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        RayTraceResult face = box.func_72327_a(start, end);
        return face == null ? null : new RayTraceResult(face.field_72307_f, face.field_178784_b, pos);
    }

    // --- light ---

    /** Light at the position: sky light 15 by day where the sky is seen (0 at night), or the light of nearby blocks. */
    public int func_175699_k(BlockPos pos) {
        if (pos.func_177956_o() < 0) return 0;
        int sky = func_72935_r() && func_175710_j(pos) ? 15 : 0;
        return Math.max(sky, blockLight(pos));
    }

    private int blockLight(BlockPos pos) {
        if (func_189509_E(pos)) return 0;
        int light = func_180495_p(pos).func_185906_d();
        for (EnumFacing f : EnumFacing.values()) light = Math.max(light, func_180495_p(pos.func_177972_a(f)).func_185906_d() - 1);
        return light;
    }

    /** Brightness from 0 to 1 of the light level at the position. */
    public float func_175724_o(BlockPos pos) {
        float f = func_175699_k(pos) / 15.0F;
        return f / (3.0F * (1.0F - f) + 1.0F);
    }

    /** True when no block stands above the position. */
    public boolean func_175710_j(BlockPos pos) {
        if (pos.func_177956_o() >= 256) return true;
        return pos.func_177956_o() >= func_175726_f(pos).func_76611_b(pos.func_177958_n() & 15, pos.func_177952_p() & 15);
    }

    // --- weather ---

    public float func_72867_j(float partialTicks) {
        return field_73004_o + (field_73017_q - field_73004_o) * partialTicks;
    }

    public void func_72894_k(float strength) {
        this.field_73004_o = strength;
        this.field_73017_q = strength;
    }

    public boolean func_72896_J() {
        return func_72867_j(1.0F) > 0.2F;
    }

    public boolean func_175727_C(BlockPos strikePosition) {
        if (!func_72896_J() || !func_175710_j(strikePosition)) return false;
        // Minecraft also rules out snowy biomes and spots below the precipitation height; here
        // only whether the biome has rain is checked.
        return func_180494_b(strikePosition).func_76738_d();
    }

    // --- the world's data ---

    public int func_181545_F() {
        return SEA_LEVEL;
    }

    public BlockPos func_175694_M() {
        return new BlockPos(field_72986_A.func_76079_c(), field_72986_A.func_76075_d(), field_72986_A.func_76074_e());
    }

    public long func_72905_C() {
        return field_72986_A.func_76063_b();
    }

    public WorldInfo func_72912_H() {
        return field_72986_A;
    }

    public MapStorage func_175693_T() {
        return field_72988_C;
    }

    public BiomeProvider func_72959_q() {
        return biomeProvider;
    }

    /** The column's biome: from its chunk when loaded, else from the biome provider. */
    @Override
    public Biome func_180494_b(BlockPos pos) {
        Chunk chunk = field_73020_y.func_186026_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        if (chunk != null) return chunk.func_177411_a(pos, biomeProvider);
        return biomeProvider.func_180300_a(pos, Biomes.field_76772_c);
    }

    /** No structures are generated, so none is found. */
    @Nullable
    public BlockPos func_190528_a(String structureName, BlockPos position, boolean findUnexplored) {
        return null;
    }

    public DifficultyInstance func_175649_E(BlockPos pos) {
        // A bare instance here; Minecraft derives it from the world's difficulty, the time played,
        // the moon phase and how long the chunk has been inhabited.
        return new DifficultyInstance();
    }

    /** Sounds are not played. */
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent soundIn, SoundCategory category, float volume, float pitch) {
    }
}
