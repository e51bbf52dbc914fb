// Stand-in for Minecraft's NetworkManager: the in-process link between the integrated server and its client.
// What one side sends waits here, in order, until the host delivers it.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class NetworkManager {
    private static final Deque<Runnable> PENDING = new ArrayDeque<>();

    public static void schedule(Runnable delivery) {
        synchronized (PENDING) {
            PENDING.add(delivery);
        }
    }

    /** Delivers everything on its way, and what the receivers send in turn, until nothing is left. */
    public static void processPending() {
        while (true) {
            Runnable next;
            synchronized (PENDING) {
                next = PENDING.poll();
            }
            if (next == null) return;
            next.run();
        }
    }
}
