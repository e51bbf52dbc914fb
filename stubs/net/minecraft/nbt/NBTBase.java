// Stand-in for Minecraft's NBTBase: the root of all NBT tags, with type ids 0..12 and binary write/read.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    /** Type names by id, for messages and toString. */
    static final String[] TYPE_NAMES = {
        "END", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE",
        "BYTE[]", "STRING", "LIST", "COMPOUND", "INT[]", "LONG[]"
    };

    /** Deepest nesting of lists and compounds accepted while reading. */
    static final int MAX_DEPTH = 512;

    /** Writes this tag's payload (no type byte, no name). */
    abstract void func_74734_a(DataOutput out) throws IOException;

    /** Reads this tag's payload (no type byte, no name) at the given nesting depth. */
    abstract void func_152446_a(DataInput in, int depth) throws IOException;

    /** The tag's type id (0..12). */
    public abstract byte func_74732_a();

    /** A deep copy of this tag. */
    public abstract NBTBase func_74737_b();

    /** Whether this tag holds no entries; only lists and compounds can be empty. */
    public boolean func_82582_d() {
        return false;
    }

    /** A new, empty tag for the given type id. */
    static NBTBase create(byte id) throws IOException {
        switch (id) {
            case 0: return NBTTagEnd.INSTANCE;
            case 1: return new NBTTagByte();
            case 2: return new NBTTagShort();
            case 3: return new NBTTagInt();
            case 4: return new NBTTagLong();
            case 5: return new NBTTagFloat();
            case 6: return new NBTTagDouble();
            case 7: return new NBTTagByteArray();
            case 8: return new NBTTagString();
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray();
            case 12: return new NBTTagLongArray();
            // This throws. Minecraft's createNewByType returns null for an unknown id.
            default: throw new IOException("Unknown NBT tag type id " + id);
        }
    }

    static String typeName(int id) {
        return id >= 0 && id < TYPE_NAMES.length ? TYPE_NAMES[id] : "UNKNOWN(" + id + ")";
    }

    static void checkDepth(int depth) throws IOException {
        // This throws IOException. Minecraft throws a RuntimeException for depth over 512.
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
    }

    /** Quotes a string for toString output, escaping quotes and backslashes. */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
