// Stand-in for Minecraft's DataSerializers: the kinds of values an entity's data manager can sync.
package net.minecraft.network.datasync;

import java.util.UUID;

import com.google.common.base.Optional;

import net.minecraft.item.ItemStack;

public class DataSerializers {
    public static final DataSerializer<Byte> field_187191_a = named("byte");
    public static final DataSerializer<Integer> field_187192_b = named("varint");
    public static final DataSerializer<Float> field_187193_c = named("float");
    public static final DataSerializer<String> field_187194_d = named("string");
    public static final DataSerializer<Boolean> field_187198_h = named("boolean");
    public static final DataSerializer<Optional<UUID>> field_187203_m = named("optional_uuid");
    public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() {
        @Override
        public String name() {
            return "item_stack";
        }

        @Override
        public ItemStack func_192717_a(ItemStack value) {
            return value.func_77946_l();
        }
    };

    /**
     * A serializer here has only a name and the default copy; Minecraft's serializers also write
     * to and read from packet buffers.
     */
    private static <T> DataSerializer<T> named(final String name) {
        return () -> name;
    }
}
