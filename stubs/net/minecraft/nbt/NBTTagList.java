// Stand-in for Minecraft's NBTTagList: an ordered list of tags of one type (type 9), in the standard NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {

    private List<NBTBase> elements = new ArrayList<NBTBase>();
    /** Type id of the elements; 0 while nothing has been added. */
    private byte elementType = 0;

    public NBTTagList() {
    }

    /** Appends a tag. A type-0 tag, a null, or a tag of another type than the list's is not added. */
    public void func_74742_a(NBTBase tag) {
        // Null is skipped here; Minecraft throws, as it reads the tag's id.
        if (tag == null || tag.func_74732_a() == 0) {
            return;
        }
        if (elementType == 0) {
            elementType = tag.func_74732_a();
        } else if (elementType != tag.func_74732_a()) {
            return;
        }
        elements.add(tag);
    }

    /** The compound at index i, or a new empty compound if out of range or not a compound. */
    public NBTTagCompound func_150305_b(int i) {
        NBTBase tag = func_179238_g(i);
        return tag.func_74732_a() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** The text at index i, or "" if out of range or not a string. */
    public String func_150307_f(int i) {
        NBTBase tag = func_179238_g(i);
        return tag.func_74732_a() == 8 ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    /**
     * Any number tag is read; Minecraft gives 0 unless it is a double tag.
     */
    public double func_150309_d(int i) {
        NBTBase tag = func_179238_g(i);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).func_150286_g() : 0.0D;
    }

    /**
     * Minecraft gives 0 unless it is a float tag.
     */
    public float func_150308_e(int i) {
        NBTBase tag = func_179238_g(i);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).func_150288_h() : 0.0F;
    }

    /** The tag at index i, or an end tag if out of range. */
    public NBTBase func_179238_g(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : NBTTagEnd.INSTANCE;
    }

    /** The number of elements. */
    public int func_74745_c() {
        return elements.size();
    }

    /** The type id of the elements (0 if none was ever added). */
    public int func_150303_d() {
        return elementType;
    }

    @Override
    public boolean func_82582_d() {
        return elements.isEmpty();
    }

    @Override
    public Iterator<NBTBase> iterator() {
        return Collections.unmodifiableList(elements).iterator();
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        byte type = elements.isEmpty() ? 0 : elements.get(0).func_74732_a();
        out.writeByte(type);
        out.writeInt(elements.size());
        for (NBTBase tag : elements) {
            tag.func_74734_a(out);
        }
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        checkDepth(depth);
        byte type = in.readByte();
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative list length " + n);
        if (type == 0 && n > 0) throw new IOException("List of " + n + " elements has no element type");
        List<NBTBase> read = new ArrayList<NBTBase>(Math.min(n, 1024));
        for (int i = 0; i < n; i++) {
            NBTBase tag = NBTBase.create(type);
            tag.func_152446_a(in, depth + 1);
            read.add(tag);
        }
        elements = read;
        elementType = type;
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public NBTTagList func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.elementType = elementType;
        for (NBTBase tag : elements) {
            copy.elements.add(tag.func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NBTTagList)) return false;
        NBTTagList other = (NBTTagList) o;
        return elements.equals(other.elements);
    }

    @Override
    public int hashCode() {
        return 279 + elements.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(elements.get(i));
        }
        return sb.append(']').toString();
    }
}
