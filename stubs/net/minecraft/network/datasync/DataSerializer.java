// Stand-in for Minecraft's DataSerializer: how one kind of synced value is keyed and copied.
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
    String name();

    default DataParameter<T> func_187161_a(int id) {
        return new DataParameter<>(id, this);
    }

    default T func_192717_a(T value) {
        return value;
    }
}
