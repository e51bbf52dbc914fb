package fr.dorrato.structures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

/**
 * Une tâche de "paste" chunk-par-chunk.
 * Stocke world/schématique/origin + la liste des chunks à traiter, et expose processChunks(maxChunks).
 */

public class PasteJob {
    private final WorldServer world;
    private final Schematic schematic;
    private final BlockPos origin;

    // Liste des chunks à traiter (ordre: X puis Z)
    private final List<ChunkCoord> chunkList;
    private int index = 0; // index du prochain chunk à traiter

    // nombre d'échecs consécutifs (affiché dans les logs)
    private int consecutiveFailures = 0;

    public PasteJob(WorldServer world, Schematic schematic, BlockPos origin) {
        this.world = world;
        this.schematic = schematic;
        this.origin = origin;
        this.chunkList = buildChunkList(schematic, origin);
    }

    // Construit la liste des chunk coords couvrant le volume schématique
    private List<ChunkCoord> buildChunkList(Schematic s, BlockPos origin) {
        List<ChunkCoord> list = new ArrayList<>();
        // An empty list makes isFinished true at once, so the scheduler drops the job on its first
        // pass.
        if (s == null || origin == null) return list;

        int baseX = origin.func_177958_n(), baseZ = origin.func_177952_p();
        int endX = baseX + s.width - 1, endZ = baseZ + s.length - 1;
        // The shift by 4 is a floor division by 16, so negative coordinates land in the right
        // chunk (x = -1 gives chunk -1). A width of 20 from x = 10 covers x 10..29, which is
        // chunks 0 and 1.
        int startCX = baseX >> 4, endCX = endX >> 4;
        int startCZ = baseZ >> 4, endCZ = endZ >> 4;

        // X is the outer loop and Z the inner one. The index field walks the list in this order.
        for (int cx = startCX; cx <= endCX; cx++) {
            for (int cz = startCZ; cz <= endCZ; cz++) {
                list.add(new ChunkCoord(cx, cz));
            }
        }

        System.out.println("[DORRATO] PasteJob: created with " + list.size() + " chunks. Origin=" + origin + " Size=" + s.width + "x" + s.height + "x" + s.length);
        return list;
    }

    /**
     * Traiter jusqu'à maxChunks chunks; retourne le nombre réellement patchés.
     * Si la patch d'un chunk échoue, on NE incrémente PAS index (réessaiera au prochain appel).
     */
    public int processChunks(int maxChunks) {
        if (world == null || schematic == null || origin == null) {
            System.err.println("[DORRATO] PasteJob: invalid job, world/schematic/origin is null.");
            // Moving index to the end makes isFinished true, so the scheduler removes the job
            // instead of retrying it.
            index = chunkList.size(); // met fin au job
            return 0;
        }
        if (maxChunks <= 0) return 0;

        int processed = 0;
        while (processed < maxChunks && index < chunkList.size()) {
            ChunkCoord c = chunkList.get(index);
            // On failure the loop stops without advancing index. The same chunk is tried again on
            // the next call, with no limit on the number of attempts.
            boolean ok = SchematicPaster.pasteSchematicChunk(world, schematic, origin, c.chunkX, c.chunkZ, false);
            if (!ok) {
                consecutiveFailures++;
                System.err.println("[DORRATO] PasteJob: FAILED chunk " + c.chunkX + "," + c.chunkZ + " attempt=" + consecutiveFailures + ". Will retry next tick.");
                // do not increment index; break out to avoid busy-loop
                break;
            }

            // success
            consecutiveFailures = 0;
            // Index only advances after a successful chunk, so every chunk is pasted in list
            // order.
            index++;
            processed++;
            System.out.println("[DORRATO] PasteJob: pasted chunk " + c.chunkX + "," + c.chunkZ + " [" + index + "/" + chunkList.size() + "]");
        }
        return processed;
    }

    public boolean isFinished() {
        return index >= chunkList.size();
    }

    public int getCurrentIndex() { return index; }
    public int getTotalChunks() { return chunkList.size(); }
    /**
     * Clamped at 0 because index can be set to the list size or beyond.
     */
    public int getRemainingChunks() { return Math.max(0, chunkList.size() - index); }

    private static class ChunkCoord {
        final int chunkX, chunkZ;
        ChunkCoord(int x, int z) { this.chunkX = x; this.chunkZ = z; }
    }
}
