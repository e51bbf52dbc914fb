// Stand-in for Minecraft's NBTTagCompound: a named-tag map (type 10), in the standard NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class NBTTagCompound extends NBTBase {

    /** Type id that hasKey(name, type) accepts for any numeric tag (types 1..6). */
    private static final int ANY_NUMBER = 99;
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * This keeps insertion order for writing and toString. Minecraft's compound uses a HashMap,
     * which does not keep insertion order.
     */
    private final Map<String, NBTBase> entries = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound() {
    }

    // ---- keys ----------------------------------------------------------------------------

    /** The live set of keys. */
    public Set<String> func_150296_c() {
        return entries.keySet();
    }

    /** Whether a tag of any type is stored under the key. */
    public boolean func_74764_b(String key) {
        return entries.containsKey(key);
    }

    /** Whether a tag of the given type id is stored under the key; type 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        if (id == type) return true;
        return type == ANY_NUMBER && id >= 1 && id <= 6;
    }

    /** The type id of the tag under the key, or 0 if there is none. */
    public byte func_150299_b(String key) {
        NBTBase tag = entries.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    /** Removes the tag under the key, if any. */
    public void func_82580_o(String key) {
        entries.remove(key);
    }

    @Override
    public boolean func_82582_d() {
        return entries.isEmpty();
    }

    // ---- setters -------------------------------------------------------------------------

    /** Stores a tag under the key, replacing any other. */
    public void func_74782_a(String key, NBTBase tag) {
        if (tag == null) throw new IllegalArgumentException("Null NBT tag for key " + key);
        entries.put(key, tag);
    }

    public void func_74774_a(String key, byte value) {
        entries.put(key, new NBTTagByte(value));
    }

    public void func_74777_a(String key, short value) {
        entries.put(key, new NBTTagShort(value));
    }

    public void func_74768_a(String key, int value) {
        entries.put(key, new NBTTagInt(value));
    }

    public void func_74772_a(String key, long value) {
        entries.put(key, new NBTTagLong(value));
    }

    public void func_74776_a(String key, float value) {
        entries.put(key, new NBTTagFloat(value));
    }

    public void func_74780_a(String key, double value) {
        entries.put(key, new NBTTagDouble(value));
    }

    public void func_74778_a(String key, String value) {
        entries.put(key, new NBTTagString(value));
    }

    public void func_74773_a(String key, byte[] value) {
        entries.put(key, new NBTTagByteArray(value));
    }

    /** Stores a boolean as a byte 1 or 0. */
    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    /** Stores a UUID as two longs, under key + "Most" and key + "Least". */
    public void func_186854_a(String key, UUID value) {
        func_74772_a(key + "Most", value.getMostSignificantBits());
        func_74772_a(key + "Least", value.getLeastSignificantBits());
    }

    // ---- getters -------------------------------------------------------------------------

    /** The tag under the key, or null. */
    public NBTBase func_74781_a(String key) {
        return entries.get(key);
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = entries.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : null;
    }

    public byte func_74771_c(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0 : n.func_150290_f();
    }

    public short func_74765_d(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0 : n.func_150289_e();
    }

    public int func_74762_e(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0 : n.func_150287_d();
    }

    public long func_74763_f(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0L : n.func_150291_c();
    }

    public float func_74760_g(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0.0F : n.func_150288_h();
    }

    public double func_74769_h(String key) {
        NBTPrimitive n = number(key);
        return n == null ? 0.0D : n.func_150286_g();
    }

    /** True if the key holds a number other than 0. */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    /** The text under the key, or "" if missing or not a string. */
    public String func_74779_i(String key) {
        NBTBase tag = entries.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    /** The byte array under the key, or an empty array. */
    public byte[] func_74770_j(String key) {
        NBTBase tag = entries.get(key);
        return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).func_150292_c() : new byte[0];
    }

    /** The compound under the key, or a new empty compound (not stored) if missing or of another type. */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = entries.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /**
     * The list under the key, or a new empty list (not stored) if missing, not a list, or a
     * non-empty list whose elements are not of the given type id.
     */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = entries.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_82582_d() || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    /** Whether both halves of a UUID stored with setUniqueId are present as numbers. */
    public boolean func_186855_b(String key) {
        return func_150297_b(key + "Most", ANY_NUMBER) && func_150297_b(key + "Least", ANY_NUMBER);
    }

    /** The UUID stored with setUniqueId (halves missing read as 0). */
    public UUID func_186857_a(String key) {
        return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    // ---- binary form ---------------------------------------------------------------------

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : entries.entrySet()) {
            NBTBase tag = e.getValue();
            out.writeByte(tag.func_74732_a());
            out.writeUTF(e.getKey());
            tag.func_74734_a(out);
        }
        out.writeByte(0);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        checkDepth(depth);
        entries.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(type);
            tag.func_152446_a(in, depth + 1);
            entries.put(key, tag);
        }
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : entries.entrySet()) {
            copy.entries.put(e.getKey(), e.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && ((NBTTagCompound) o).entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return 310 + entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, NBTBase> e : entries.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            String key = e.getKey();
            sb.append(PLAIN_KEY.matcher(key).matches() ? key : quote(key)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
