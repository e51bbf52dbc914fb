// Stand-in for Minecraft's BlockStateContainer: every state of a block, one per combination of its property values.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new LinkedHashMap<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        List<IProperty<?>> list = new ArrayList<>();
        Collections.addAll(list, properties);
        // Properties keep the order given and go unchecked here, whereas Minecraft sorts them by
        // name, keeps one per name and throws IllegalArgumentException for badly formed property
        // or value names, so the first state and the toString order can differ from Minecraft's.
        this.properties = Collections.unmodifiableList(list);
        build(0, new LinkedHashMap<IProperty<?>, Comparable<?>>());
    }

    private void build(int index, Map<IProperty<?>, Comparable<?>> values) {
        if (index == properties.size()) {
            Map<IProperty<?>, Comparable<?>> copy = Collections.unmodifiableMap(new LinkedHashMap<>(values));
            states.put(copy, new StateImplementation(copy));
            return;
        }
        IProperty<?> p = properties.get(index);
        for (Comparable<?> v : p.func_177700_c()) {
            values.put(p, v);
            build(index + 1, values);
        }
        values.remove(p);
    }

    public IBlockState func_177621_b() {
        return states.values().iterator().next();
    }

    public class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) {
            this.values = values;
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public Collection<IProperty<?>> func_177227_a() {
            return properties;
        }

        @Override
        public Map<IProperty<?>, Comparable<?>> func_177228_b() {
            return values;
        }

        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return property.func_177699_b().cast(v);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            // Properties match by identity here, as the stub properties define no equals, whereas
            // Minecraft's compare by class, name and value class, so an equal but separate
            // property instance is refused.
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            if (!property.func_177700_c().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on block " + block);
            if (values.get(property).equals(value)) return this;
            Map<IProperty<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
            wanted.put(property, value);
            return states.get(wanted);
        }

        @Override
        public Material func_185904_a() {
            return block.func_149688_o(this);
        }

        @Override
        public boolean func_185913_b() {
            return block.func_149730_j(this);
        }

        @Override
        public boolean func_185914_p() {
            return block.func_149662_c(this);
        }

        @Override
        public boolean func_185917_h() {
            return block.func_149686_d(this);
        }

        @Override
        public int func_185906_d() {
            return block.func_149750_m(this);
        }

        @Override
        @Nullable
        public AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) {
            return block.func_180646_a(this, world, pos);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!values.isEmpty()) {
                sb.append('[');
                boolean first = true;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    sb.append(e.getKey().func_177701_a()).append('=').append(name(e.getKey(), e.getValue()));
                }
                sb.append(']');
            }
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        private <T extends Comparable<T>> String name(IProperty<T> p, Comparable<?> v) {
            return p.func_177702_a((T) v);
        }
    }
}
