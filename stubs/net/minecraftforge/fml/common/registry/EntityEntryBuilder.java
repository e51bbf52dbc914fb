// Stand-in for Forge's EntityEntryBuilder: builds the registry entry of a kind of entity (class, name, id, tracking, egg).
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> entityClass;
    private ResourceLocation id;
    private int network = -1;
    private String name;
    private int trackingRange = 64, trackingUpdateFrequency = 3;
    private boolean trackingVelocityUpdates = true;
    private int primaryEggColor, secondaryEggColor;
    private boolean egg;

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

    public EntityEntryBuilder<E> id(ResourceLocation id, int network) {
        this.id = id;
        this.network = network;
        return this;
    }

    public EntityEntryBuilder<E> id(String id, int network) {
        return id(new ResourceLocation(id), network);
    }

    public EntityEntryBuilder<E> name(String name) {
        this.name = name;
        return this;
    }

    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) {
        this.trackingRange = range;
        this.trackingUpdateFrequency = updateFrequency;
        this.trackingVelocityUpdates = sendVelocityUpdates;
        return this;
    }

    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        this.egg = true;
        this.primaryEggColor = primary;
        this.secondaryEggColor = secondary;
        return this;
    }

    public EntityEntry build() {
        if (entityClass == null) throw new IllegalStateException("An entity entry needs its class");
        if (id == null) throw new IllegalStateException("An entity entry needs its id: " + entityClass.getName());
        if (name == null) throw new IllegalStateException("An entity entry needs its name: " + id);
        EntityEntry entry = new EntityEntry(entityClass, name);
        entry.setRegistryName(id);
        EntityRegistry.recordDetails(entry, network, trackingRange, trackingUpdateFrequency, trackingVelocityUpdates, egg, primaryEggColor, secondaryEggColor);
        return entry;
    }
}
