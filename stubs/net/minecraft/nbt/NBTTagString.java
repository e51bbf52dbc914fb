// Stand-in for Minecraft's NBTTagString: a text tag (type 8), stored as modified UTF-8.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {

    private String value;

    public NBTTagString() {
        this.value = "";
    }

    public NBTTagString(String value) {
        if (value == null) throw new NullPointerException("NBTTagString value must not be null");
        this.value = value;
    }

    /** The text held. */
    public String func_150285_a_() {
        return value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readUTF();
    }

    @Override
    public byte func_74732_a() {
        return 8;
    }

    @Override
    public NBTTagString func_74737_b() {
        return new NBTTagString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagString && ((NBTTagString) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return 248 + value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }
}
