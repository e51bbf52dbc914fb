// Stand-in for Minecraft's Chunk: a 16x256x16 column of block states (by state id), its biomes, heights and tile entities.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;

public class Chunk {
    private static final IBlockState[] STATE_BY_ID = new IBlockState[65536];
    private static final Map<IBlockState, Character> ID_BY_STATE = new IdentityHashMap<>();

    public final int field_76635_g;
    public final int field_76647_h;
    private final World world;
    private final char[][] sections = new char[16][];
    private final byte[] biomes = new byte[256];
    private final int[] heightMap = new int[256];
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();

    public Chunk(World worldIn, int x, int z) {
        this.world = worldIn;
        this.field_76635_g = x;
        this.field_76647_h = z;
        java.util.Arrays.fill(biomes, (byte) -1);
    }

    public Chunk(World worldIn, ChunkPrimer primer, int x, int z) {
        this(worldIn, x, z);
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                for (int y = 0; y < 256; y++) {
                    char id = primer.rawId(lx, y, lz);
                    if (id != 0) section(y >> 4)[index(lx, y, lz)] = id;
                }
            }
        }
        func_76603_b();
    }

    // --- state ids ---

    /** The state of a state id, or null when no block has that id. */
    @Nullable
    static IBlockState stateOf(char id) {
        IBlockState state = STATE_BY_ID[id];
        if (state == null) {
            if (Block.func_149729_e(id & 4095) == null) return null;
            state = Block.func_176220_d(id);
            STATE_BY_ID[id] = state;
        }
        return state;
    }

    static char idOf(IBlockState state) {
        Character id = ID_BY_STATE.get(state);
        if (id == null) {
            if (Block.func_149682_b(state.func_177230_c()) < 0) throw new IllegalArgumentException("Unregistered block " + state.func_177230_c());
            id = (char) Block.func_176210_f(state);
            ID_BY_STATE.put(state, id);
        }
        return id;
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | z << 4 | x;
    }

    private char[] section(int i) {
        if (sections[i] == null) sections[i] = new char[4096];
        return sections[i];
    }

    // --- blocks ---

    public IBlockState func_186032_a(int x, int y, int z) {
        if (y >= 0 && y < 256) {
            char[] s = sections[y >> 4];
            if (s != null) {
                IBlockState state = stateOf(s[index(x & 15, y, z & 15)]);
                if (state != null) return state;
            }
        }
        return Blocks.field_150350_a.func_176223_P();
    }

    public IBlockState func_177435_g(BlockPos pos) {
        return func_186032_a(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15);
    }

    /** Sets the state at the world position; returns the old state, or null when nothing changed. */
    @Nullable
    public IBlockState func_177436_a(BlockPos pos, IBlockState state) {
        int x = pos.func_177958_n() & 15, y = pos.func_177956_o(), z = pos.func_177952_p() & 15;
        if (y < 0 || y >= 256) return null;
        IBlockState old = func_186032_a(x, y, z);
        if (old == state) return null;
        char id = idOf(state);
        if (id == 0 && sections[y >> 4] == null) return null;
        section(y >> 4)[index(x, y, z)] = id;
        updateHeight(x, y, z, id != 0);
        BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
        // Calls no break or placement hooks on the old or new block and updates no light, unlike
        // Minecraft; only the height map and the tile entities follow the change.
        Block oldBlock = old.func_177230_c(), newBlock = state.func_177230_c();
        if (oldBlock != newBlock && oldBlock.hasTileEntity(old)) world.func_175713_t(at);
        if (newBlock.hasTileEntity(state) && func_177424_a(at) == null) {
            TileEntity te = newBlock.createTileEntity(world, state);
            if (te != null) world.func_175690_a(at, te);
        }
        return old;
    }

    // --- heights ---

    private void updateHeight(int x, int y, int z, boolean solid) {
        int i = z << 4 | x;
        if (solid) {
            if (y >= heightMap[i]) heightMap[i] = y + 1;
        } else if (y == heightMap[i] - 1) {
            heightMap[i] = scanHeight(x, z, y);
        }
    }

    private int scanHeight(int x, int z, int from) {
        for (int y = from; y >= 0; y--) {
            char[] s = sections[y >> 4];
            if (s != null && s[index(x, y, z)] != 0) return y + 1;
        }
        return 0;
    }

    /** The height map: for each column, one above its highest block. */
    public void func_76603_b() {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) heightMap[z << 4 | x] = scanHeight(x, z, 255);
    }

    public int func_76611_b(int x, int z) {
        return heightMap[(z & 15) << 4 | (x & 15)];
    }

    // --- biomes ---

    public byte[] func_76605_m() {
        return biomes;
    }

    public Biome func_177411_a(BlockPos pos, BiomeProvider provider) {
        int i = (pos.func_177952_p() & 15) << 4 | (pos.func_177958_n() & 15);
        // Any stored id without a biome is looked up from the provider here, while Minecraft asks
        // the provider only for 255 and gives plains for other unknown ids.
        Biome biome = Biome.func_150568_d(biomes[i] & 255);
        if (biome == null) {
            biome = provider.func_180631_a(pos);
            biomes[i] = (byte) Biome.func_185362_a(biome);
        }
        return biome;
    }

    // --- tile entities ---

    @Nullable
    public TileEntity func_177424_a(BlockPos pos) {
        TileEntity te = tileEntities.get(pos);
        if (te != null && te.func_145837_r()) {
            tileEntities.remove(pos);
            return null;
        }
        return te;
    }

    public void func_177426_a(BlockPos pos, TileEntity te) {
        TileEntity old = tileEntities.put(new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()), te);
        if (old != null && old != te) old.func_145843_s();
    }

    public void func_177425_e(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) te.func_145843_s();
    }

    // --- the chunk itself ---

    public World func_177412_p() {
        return world;
    }

    /** Chunks are not saved, so there is no change to mark. */
    public void func_76630_e() {
    }

    /** The chunk is in its world now: ChunkEvent.Load. */
    public void func_76631_c() {
        // Only posts the event, while Minecraft first marks the chunk loaded and gives its tile
        // entities and entities to the world.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this));
    }

}
