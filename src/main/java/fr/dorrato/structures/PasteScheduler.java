/*
 * Runs queued paste jobs a few chunks at a time on each server tick, through one shared instance
 * registered on the Forge event bus. Jobs are served in submission order from a shared budget of
 * CHUNKS_PER_TICK chunks per tick, and each finished job is removed from the queue.
 */
package fr.dorrato.structures;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class PasteScheduler {
    private static final PasteScheduler INSTANCE = new PasteScheduler();
    private PasteScheduler() {}
    public static PasteScheduler get() { return INSTANCE; }

    private final Deque<PasteJob> queue = new ArrayDeque<>();
    private static final int CHUNKS_PER_TICK = 2; // tu pourras ajuster selon perf serveur

    public void register() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    public synchronized void submit(PasteJob job) {
        if (job != null) queue.addLast(job);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent evt) {
        // pas de filtre sur la phase : traité à chaque phase du tick serveur
        if (queue.isEmpty()) return;

        int remainingChunksThisTick = CHUNKS_PER_TICK;
        Iterator<PasteJob> it = queue.iterator();
        while (it.hasNext() && remainingChunksThisTick > 0) {
            PasteJob job = it.next();
            int used = job.processChunks(remainingChunksThisTick);
            // A job that fails a chunk returns less than it was offered, so the leftover budget
            // passes to later jobs. For example, with a budget of 2, if the first job pastes 1
            // chunk, the next job is offered 1.
            remainingChunksThisTick -= used;
            if (job.isFinished()) {
                it.remove();
                System.out.println("[DORRATO] PasteScheduler: job finished and removed.");
            }
        }
    }
}
