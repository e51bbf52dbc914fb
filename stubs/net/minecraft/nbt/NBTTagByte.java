// Stand-in for Minecraft's NBTTagByte: a signed 8-bit number tag (type 1), also used for booleans.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTPrimitive {

    private byte value;

    NBTTagByte() {
    }

    public NBTTagByte(byte value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        // The depth is ignored; Minecraft's version also charges each read to a size tracker that
        // caps the total read, which this stub has no counterpart of.
        value = in.readByte();
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }

    @Override
    public NBTTagByte func_74737_b() {
        return new NBTTagByte(value);
    }

    @Override public long func_150291_c() { return value; }
    @Override public int func_150287_d() { return value; }
    @Override public short func_150289_e() { return value; }
    @Override public byte func_150290_f() { return value; }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagByte && ((NBTTagByte) o).value == value;
    }

    @Override
    public int hashCode() {
        return 31 + value;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
