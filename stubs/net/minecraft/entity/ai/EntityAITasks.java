// Stand-in for Minecraft's EntityAITasks: tasks run by priority, tasks sharing a mutex bit exclude each other.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EntityAITasks {
    /** Every tasks evaluation runs this often; in between, running tasks only check they may go on. */
    private static final int TICK_RATE = 3;

    public final Set<EntityAITaskEntry> field_75782_a = new LinkedHashSet<>();
    public final Set<EntityAITaskEntry> field_75780_b = new LinkedHashSet<>();
    private int tickCount;

    public void func_75776_a(int priority, EntityAIBase task) {
        field_75782_a.add(new EntityAITaskEntry(priority, task));
    }

    public void func_75774_a() {
        field_75780_b.retainAll(field_75782_a);
        if (tickCount++ % TICK_RATE == 0) {
            for (EntityAITaskEntry entry : new ArrayList<>(field_75782_a)) {
                if (entry.field_188524_c) {
                    if (!canUse(entry) || !entry.field_75733_a.func_75253_b()) stop(entry);
                } else if (canUse(entry) && entry.field_75733_a.func_75250_a()) {
                    start(entry);
                }
            }
        } else {
            for (EntityAITaskEntry entry : new ArrayList<>(field_75780_b)) {
                if (!entry.field_75733_a.func_75253_b()) stop(entry);
            }
        }
        for (EntityAITaskEntry entry : new ArrayList<>(field_75780_b)) {
            if (entry.field_188524_c) entry.field_75733_a.func_75246_d();
        }
    }

    private void start(EntityAITaskEntry entry) {
        entry.field_188524_c = true;
        entry.field_75733_a.func_75249_e();
        field_75780_b.add(entry);
        // Clashing running tasks of lower priority are stopped at once here; in Minecraft they run
        // on until the next full evaluation finds they may not go on.
        List<EntityAITaskEntry> displaced = new ArrayList<>();
        for (EntityAITaskEntry other : field_75780_b) {
            if (other != entry && other.field_75731_b > entry.field_75731_b && !compatible(entry, other)) displaced.add(other);
        }
        for (EntityAITaskEntry other : displaced) stop(other);
    }

    private void stop(EntityAITaskEntry entry) {
        entry.field_188524_c = false;
        entry.field_75733_a.func_75251_c();
        field_75780_b.remove(entry);
    }

    /** A task may run unless a running task of higher or equal priority shares a mutex bit. */
    private boolean canUse(EntityAITaskEntry entry) {
        for (EntityAITaskEntry other : field_75780_b) {
            // A running lower-priority task that cannot be interrupted does not block here; in
            // Minecraft it blocks any task that shares a mutex bit with it.
            if (other != entry && entry.field_75731_b >= other.field_75731_b && !compatible(entry, other)) return false;
        }
        return true;
    }

    private static boolean compatible(EntityAITaskEntry a, EntityAITaskEntry b) {
        return (a.field_75733_a.func_75247_h() & b.field_75733_a.func_75247_h()) == 0;
    }

    /** The running tasks, by class name, for the console. */
    public List<String> runningNames() {
        List<String> names = new ArrayList<>();
        for (EntityAITaskEntry e : field_75780_b) {
            Class<?> c = e.field_75733_a.getClass();
            while (c.isAnonymousClass()) c = c.getSuperclass();
            names.add(c.getSimpleName());
        }
        return names;
    }

    public class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;

        public EntityAITaskEntry(int priority, EntityAIBase task) {
            this.field_75731_b = priority;
            this.field_75733_a = task;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof EntityAITaskEntry && ((EntityAITaskEntry) o).field_75733_a == field_75733_a;
        }

        @Override
        public int hashCode() {
            return field_75733_a.hashCode();
        }
    }
}
