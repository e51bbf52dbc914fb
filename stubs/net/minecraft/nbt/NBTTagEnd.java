// Stand-in for Minecraft's NBTTagEnd: the type-0 marker that closes a compound (and types an empty list).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;

public class NBTTagEnd extends NBTBase {

    static final NBTTagEnd INSTANCE = new NBTTagEnd();

    NBTTagEnd() {
    }

    @Override
    void func_74734_a(DataOutput out) {
        // no payload
    }

    @Override
    void func_152446_a(DataInput in, int depth) {
        // no payload
    }

    @Override
    public byte func_74732_a() {
        return 0;
    }

    @Override
    public NBTTagEnd func_74737_b() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagEnd;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "END";
    }
}
