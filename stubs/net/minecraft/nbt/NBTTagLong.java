// Stand-in for Minecraft's NBTTagLong: a signed 64-bit number tag (type 4).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTPrimitive {

    private long value;

    NBTTagLong() {
    }

    public NBTTagLong(long value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readLong();
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }

    @Override
    public NBTTagLong func_74737_b() {
        return new NBTTagLong(value);
    }

    @Override public long func_150291_c() { return value; }
    @Override public int func_150287_d() { return (int) value; }
    @Override public short func_150289_e() { return (short) (value & 0xFFFFL); }
    @Override public byte func_150290_f() { return (byte) (value & 0xFFL); }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagLong && ((NBTTagLong) o).value == value;
    }

    @Override
    public int hashCode() {
        return 124 + (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
