// Stand-in for Forge's EntityEntryBuilder: builds the registry entry of a kind of entity (class, name, id); tracking and egg are not kept.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> entityClass;
    private ResourceLocation id;
    private String name;

    private EntityEntryBuilder() {
    }

    public static <E extends Entity> EntityEntryBuilder<E> create() {
        return new EntityEntryBuilder<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends E> EntityEntryBuilder<T> entity(Class<? extends T> entity) {
        this.entityClass = entity;
        return (EntityEntryBuilder<T>) this;
    }

    /**
     * Forge keeps the network id; this stub drops it.
     */
    public EntityEntryBuilder<E> id(ResourceLocation id, int network) {
        this.id = id;
        return this;
    }

    public EntityEntryBuilder<E> id(String id, int network) {
        return id(new ResourceLocation(id), network);
    }

    public EntityEntryBuilder<E> name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Forge keeps these tracking settings; this stub drops them.
     */
    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) {
        return this;
    }

    /**
     * Forge keeps these egg colours; this stub drops them.
     */
    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        return this;
    }

    public EntityEntry build() {
        if (entityClass == null) throw new IllegalStateException("An entity entry needs its class");
        if (id == null) throw new IllegalStateException("An entity entry needs its id: " + entityClass.getName());
        if (name == null) throw new IllegalStateException("An entity entry needs its name: " + id);
        EntityEntry entry = new EntityEntry(entityClass, name);
        entry.setRegistryName(id);
        return entry;
    }
}
