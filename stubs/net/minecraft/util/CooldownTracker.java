// Stand-in for Minecraft's CooldownTracker: items a player cannot use again for a number of ticks (a disabled shield).
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int ticks;

    public boolean func_185141_a(Item item) {
        return func_185143_a(item, 0.0F) > 0.0F;
    }

    /** The part of the cooldown still to run, from 1 down to 0. */
    public float func_185143_a(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        return Math.max(0.0F, Math.min(1.0F, (c[1] - (ticks + partialTicks)) / total));
    }

    public void func_185144_a() {
        ++ticks;
        for (Iterator<int[]> it = cooldowns.values().iterator(); it.hasNext();) if (it.next()[1] <= ticks) it.remove();
    }

    public void func_185145_a(Item item, int duration) {
        cooldowns.put(item, new int[] {ticks, ticks + duration});
    }

    /** Ticks left for each item, as the server tells its client. */
    public void copyFrom(CooldownTracker other) {
        cooldowns.clear();
        for (Map.Entry<Item, int[]> e : other.cooldowns.entrySet()) func_185145_a(e.getKey(), e.getValue()[1] - other.ticks);
    }
}
