// Stand-in for Minecraft's EntityDataManager: an entity's synced values by key, with dirty tracking.
package net.minecraft.network.datasync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static final Map<Class<? extends Entity>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataEntry<?>> entries = new LinkedHashMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    /** A new key for the class: ids follow those of its superclasses. */
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer next = NEXT_ID.get(c);
            if (next != null) {
                id = next;
                break;
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        NEXT_ID.put(clazz, id + 1);
        return serializer.func_187161_a(id);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        int id = key.func_187155_a();
        // Unlike Minecraft, this stub does not check that the key's serializer is registered, and
        // it takes no lock.
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        if (entries.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        entries.put(id, new DataEntry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataEntry<T> entry(DataParameter<T> key) {
        DataEntry<T> e = (DataEntry<T>) entries.get(key.func_187155_a());
        if (e == null) throw new NullPointerException("Unknown data parameter " + key + " for " + entity.getClass().getSimpleName());
        return e;
    }

    public <T> T func_187225_a(DataParameter<T> key) {
        return entry(key).func_187206_b();
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        DataEntry<T> e = entry(key);
        if (!Objects.equals(value, e.func_187206_b())) {
            e.func_187210_a(value);
            entity.func_184206_a(key);
            e.func_187208_a(true);
        }
    }

    public <T> void func_187217_b(DataParameter<T> key) {
        entry(key).func_187208_a(true);
    }

    public boolean func_187228_d() {
        return entries.isEmpty();
    }

    /** Copies of every entry. */
    public List<DataEntry<?>> func_187231_c() {
        // An empty manager gives an empty list here, while Minecraft's version gives null.
        List<DataEntry<?>> all = new ArrayList<>();
        for (DataEntry<?> e : entries.values()) all.add(e.func_192735_d());
        return all;
    }

    /** What the server sends its copies: every entry, with its dirty mark; the marks are then cleared. */
    public List<DataEntry<?>> takeAllForSync() {
        List<DataEntry<?>> all = func_187231_c();
        for (DataEntry<?> e : entries.values()) e.func_187208_a(false);
        return all;
    }

    /** The copy's side: takes the values, and tells the entity of each that changed or was marked dirty. */
    public void func_187218_a(List<DataEntry<?>> values) {
        for (DataEntry<?> incoming : values) apply(incoming);
    }

    @SuppressWarnings("unchecked")
    private <T> void apply(DataEntry<T> incoming) {
        DataEntry<?> own = entries.get(incoming.func_187205_a().func_187155_a());
        if (own == null || own.func_187205_a().func_187156_b() != incoming.func_187205_a().func_187156_b()) return;
        DataEntry<T> mine = (DataEntry<T>) own;
        // Minecraft's client notifies the entity for every received entry whose id it knows, while
        // this stub does so only for a dirty or changed value.
        if (incoming.func_187209_c() || !Objects.equals(mine.func_187206_b(), incoming.func_187206_b())) {
            mine.func_187210_a(incoming.func_187206_b());
            entity.func_184206_a(mine.func_187205_a());
        }
    }

    public List<DataEntry<?>> entries() {
        return new ArrayList<>(entries.values());
    }

    public static class DataEntry<T> {
        private final DataParameter<T> key;
        private T value;
        private boolean dirty;

        public DataEntry(DataParameter<T> key, T value) {
            this.key = key;
            this.value = value;
            this.dirty = true;
        }

        public DataParameter<T> func_187205_a() {
            return key;
        }

        public T func_187206_b() {
            return value;
        }

        public void func_187210_a(T value) {
            this.value = value;
        }

        public boolean func_187209_c() {
            return dirty;
        }

        public void func_187208_a(boolean dirty) {
            this.dirty = dirty;
        }

        public DataEntry<T> func_192735_d() {
            DataEntry<T> copy = new DataEntry<>(key, key.func_187156_b().func_192717_a(value));
            copy.dirty = dirty;
            return copy;
        }

        @Override
        public String toString() {
            return key.func_187155_a() + "=" + value;
        }
    }
}
