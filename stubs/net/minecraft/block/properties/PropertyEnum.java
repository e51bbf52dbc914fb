// Stand-in for Minecraft's PropertyEnum: a block state property over the constants of an enum.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.base.Optional;

import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    private final Collection<T> allowed;
    private final Map<String, T> byName = new LinkedHashMap<>();

    protected PropertyEnum(String name, Class<T> valueClass, Collection<T> allowed) {
        super(name, valueClass);
        this.allowed = Collections.unmodifiableCollection(allowed);
        // A repeated value name silently replaces the earlier one here, whereas Minecraft's
        // PropertyEnum throws IllegalArgumentException when two values share a name.
        for (T v : allowed) byName.put(v.func_176610_l(), v);
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> clazz) {
        return new PropertyEnum<T>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }

    @Override
    public Collection<T> func_177700_c() {
        return allowed;
    }

    @Override
    public Optional<T> func_185929_b(String value) {
        return Optional.fromNullable(byName.get(value));
    }

    @Override
    public String func_177702_a(T value) {
        return value.func_176610_l();
    }
}
