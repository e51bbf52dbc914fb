/*
 * Copies a Schematic's block grid and tile-entity data into a server world at an origin, either
 * whole or limited to a single chunk column. The file and stream entry points load a Schematic and
 * pass it to the whole-paste method, printing any exception and returning false. Both paste
 * methods follow the same order: make sure the affected chunks exist, write each block whose state
 * differs from the world, load saved NBT into tile entities already present at the pasted
 * positions, then flag the chunks as modified.
 */
package fr.dorrato.structures;

import java.io.File;
import java.io.InputStream;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

public class SchematicPaster {

    /**
     * Returns false only for a null schematic; otherwise true, even when no block changed or
     * tile-entity loading failed.
     */
    public static boolean pasteSchematic(WorldServer world, BlockPos origin, Schematic s, boolean pasteAir) {
        if (s == null) return false;
        int w = s.width;
        int h = s.height;
        int l = s.length;

        // chunks affected — ensure they exist before placing
        int minChunkX = origin.func_177958_n() >> 4;
        // The end chunk uses origin plus width rather than the last block, so x = 0 and width 16
        // gives chunks 0 through 1; the arithmetic shift floors negatives, so x = -1 lands in
        // chunk -1.
        int maxChunkX = (origin.func_177958_n() + w) >> 4;
        int minChunkZ = origin.func_177952_p() >> 4;
        int maxChunkZ = (origin.func_177952_p() + l) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                Chunk ch = world.func_72863_F().func_186026_b(cx, cz);
                // A null lookup means the chunk is not loaded, so the second provider call brings
                // it in before any block is written.
                if (ch == null) {
                    // load/generate chunk
                    world.func_72863_F().func_186025_d(cx, cz);
                }
            }
        }

        int placed = 0;
        // Loops run over schematic-local coordinates 0 to size minus 1, with x innermost, and are
        // offset from the origin only when building the world position.
        for (int y = 0; y < h; y++) {
            for (int z = 0; z < l; z++) {
                for (int x = 0; x < w; x++) {
                    int id = s.getBlockIdAt(x, y, z);
                    int meta = s.getDataAt(x, y, z);
                    // Id 0 is treated as air and left out unless pasteAir is set, so existing
                    // world blocks show through empty schematic cells.
                    if (id == 0 && !pasteAir) continue;
                    Block block = Block.func_149729_e(id);
                    // Ids with no registered block are skipped rather than aborting the paste.
                    if (block == null) continue;
                    // try to convert legacy meta into a block state
                    IBlockState state;
                    // If converting the stored meta throws, the block's no-argument state is used
                    // instead, so one bad value cannot stop the paste.
                    try {
                        state = block.func_176203_a(meta);
                    } catch (Throwable t) {
                        state = block.func_176223_P();
                    }
                    BlockPos putPos = origin.func_177982_a(x, y, z);
                    IBlockState current = world.func_180495_p(putPos);
                    // Only positions whose current state differs are written, so placed counts
                    // real changes, not cells visited.
                    if (!current.equals(state)) {
                        world.func_180501_a(putPos, state, 2);
                        placed++;
                    }
                }
            }
        }

        // apply tile entities (best-effort)
        try {
            for (int i = 0; i < s.tileEntities.func_74745_c(); i++) {
                NBTTagCompound tag = s.tileEntities.func_150305_b(i);
                // Tags lacking any of x, y or z cannot be placed and are skipped; the stored
                // values are offsets from the origin.
                if (!tag.func_74764_b("x") || !tag.func_74764_b("y") || !tag.func_74764_b("z")) continue;
                int tx = tag.func_74762_e("x");
                int ty = tag.func_74762_e("y");
                int tz = tag.func_74762_e("z");
                BlockPos tePos = origin.func_177982_a(tx, ty, tz);
                TileEntity te = world.func_175625_s(tePos);
                // Existing tile entities are only updated, never created, so the NBT lands only
                // where the placed block produced one.
                if (te != null) {
                    // The rewritten world coordinates go into the duplicate, so the schematic
                    // keeps its relative offsets for later pastes.
                    NBTTagCompound copy = tag.func_74737_b();
                    // override position into the world
                    copy.func_74768_a("x", tePos.func_177958_n());
                    copy.func_74768_a("y", tePos.func_177956_o());
                    copy.func_74768_a("z", tePos.func_177952_p());
                    te.func_145839_a(copy);
                    te.func_70296_d();
                }
            }
        } catch (Throwable t) {
            // Any failure in the tile-entity pass is logged and swallowed; blocks already placed
            // stay in the world.
            System.out.println("[DORRATO] SchematicPaster: tileentities apply failed: " + t.getMessage());
        }

        // mark chunks dirty
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Covers the same chunk range as the loading loop above.
                Chunk ch = world.func_72863_F().func_186026_b(cx, cz);
                if (ch != null) ch.func_76630_e();
            }
        }

        System.out.println("[DORRATO] Schematic pasted — blocks placed: " + placed + " origin=" + origin + " size=" + w + "x" + h + "x" + l);
        return true;
    }

    /**
     * Returns false when loading yields null or throws; otherwise the result of pasteSchematic.
     */
    public static boolean pasteSchematicFile(WorldServer world, File file, BlockPos origin, boolean pasteAir) {
        try {
            Schematic s = Schematic.loadFromFile(file);
            if (s == null) return false;
            return pasteSchematic(world, origin, s, pasteAir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as the file variant but reads from the supplied stream.
     */
    public static boolean pasteSchematicStream(WorldServer world, InputStream in, BlockPos origin, boolean pasteAir) {
        try {
            Schematic s = Schematic.loadFromStream(in);
            if (s == null) return false;
            return pasteSchematic(world, origin, s, pasteAir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Paste only the blocks that intersect a single chunk (chunkX, chunkZ).
     */
    public static boolean pasteSchematicChunk(WorldServer world, Schematic s, BlockPos origin, int chunkX,
                                              int chunkZ, boolean pasteAir) {
        try {
            if (s == null) return false;
            int w = s.width;
            int h = s.height;
            int l = s.length;

            // Inclusive world bounds of the chunk, e.g. chunkX = 2 gives x from 32 to 47.
            int chunkMinX = chunkX << 4;
            int chunkMinZ = chunkZ << 4;
            int chunkMaxX = chunkMinX + 15;
            int chunkMaxZ = chunkMinZ + 15;

            int sx0 = origin.func_177958_n();
            int sz0 = origin.func_177952_p();
            // Last schematic column inclusive, hence the minus 1.
            int sx1 = sx0 + w - 1;
            int sz1 = sz0 + l - 1;

            // compute intersection (use world coords)
            int startX = Math.max(chunkMinX, sx0);
            // Clips the schematic to the chunk, e.g. origin x 40 with width 20 spans 40 to 59, and
            // against chunk 2 (32 to 47) gives 40 to 47.
            int endX = Math.min(chunkMaxX, sx1);
            int startZ = Math.max(chunkMinZ, sz0);
            int endZ = Math.min(chunkMaxZ, sz1);

            // No overlap counts as success, so callers can call this for every chunk without
            // checking bounds first.
            if (startX > endX || startZ > endZ) return true; // nothing to do

            // ensure chunk exists
            Chunk ch = world.func_72863_F().func_186026_b(chunkX, chunkZ);
            if (ch == null) {
                world.func_72863_F().func_186025_d(chunkX, chunkZ);
            }

            int placed = 0;
            // Height is not clipped; every layer is pasted for the overlapping columns.
            for (int y = 0; y < h; y++) {
                for (int zz = startZ; zz <= endZ; zz++) {
                    for (int xx = startX; xx <= endX; xx++) {
                        // World x and z are turned back into schematic-local indices for the
                        // lookup.
                        int localX = xx - sx0;
                        int localZ = zz - sz0;
                        int id = s.getBlockIdAt(localX, y, localZ);
                        int meta = s.getDataAt(localX, y, localZ);
                        if (id == 0 && !pasteAir) continue;
                        Block block = Block.func_149729_e(id);
                        if (block == null) continue;
                        IBlockState state;
                        try {
                            state = block.func_176203_a(meta);
                        } catch (Throwable t) {
                            state = block.func_176223_P();
                        }
                        // BlockPos uses world coords: convert to world Y
                        BlockPos putPos = new BlockPos(xx, origin.func_177956_o() + y, zz);
                        IBlockState cur = world.func_180495_p(putPos);
                        if (!cur.equals(state)) {
                            world.func_180501_a(putPos, state, 2);
                            placed++;
                        }
                    }
                }
            }

            // apply tile entities that map into this chunk
            try {
                for (int i = 0; i < s.tileEntities.func_74745_c(); i++) {
                    NBTTagCompound tag = s.tileEntities.func_150305_b(i);
                    if (!tag.func_74764_b("x") || !tag.func_74764_b("y") || !tag.func_74764_b("z")) continue;
                    int tx = tag.func_74762_e("x");
                    int ty = tag.func_74762_e("y");
                    int tz = tag.func_74762_e("z");
                    // world coords
                    int worldX = sx0 + tx;
                    int worldZ = sz0 + tz;
                    // Tile entities are filtered by world x and z so each is applied only by the
                    // call for the chunk that contains it.
                    if (worldX < chunkMinX || worldX > chunkMaxX || worldZ < chunkMinZ || worldZ > chunkMaxZ) continue;
                    BlockPos tePos = new BlockPos(worldX, origin.func_177956_o() + ty, worldZ);
                    TileEntity te = world.func_175625_s(tePos);
                    if (te != null) {
                        NBTTagCompound copy = tag.func_74737_b();
                        copy.func_74768_a("x", tePos.func_177958_n());
                        copy.func_74768_a("y", tePos.func_177956_o());
                        copy.func_74768_a("z", tePos.func_177952_p());
                        te.func_145839_a(copy);
                        te.func_70296_d();
                    }
                }
            } catch (Throwable t) {
                System.out.println("[DORRATO] SchematicPaster: tileentities apply (chunk) failed: " + t.getMessage());
            }

            // mark chunk dirty
            Chunk ch2 = world.func_72863_F().func_186026_b(chunkX, chunkZ);
            // Only this chunk is flagged, unlike the whole paste which flags its full range.
            if (ch2 != null) ch2.func_76630_e();

            System.out.println("[DORRATO] pasteSchematicChunk: placed blocks in chunk " + chunkX + "," + chunkZ + " count=" + placed);
            return true;
        } catch (Throwable t) {
            // Any failure anywhere in the chunk paste is printed and reported as false.
            t.printStackTrace();
            return false;
        }
    }
}
