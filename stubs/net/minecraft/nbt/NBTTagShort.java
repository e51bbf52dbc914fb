// Stand-in for Minecraft's NBTTagShort: a signed 16-bit number tag (type 2).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive {

    private short value;

    NBTTagShort() {
    }

    public NBTTagShort(short value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeShort(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readShort();
    }

    @Override
    public byte func_74732_a() {
        return 2;
    }

    @Override
    public NBTTagShort func_74737_b() {
        return new NBTTagShort(value);
    }

    @Override public long func_150291_c() { return value; }
    @Override public int func_150287_d() { return value; }
    @Override public short func_150289_e() { return value; }
    @Override public byte func_150290_f() { return (byte) (value & 0xFF); }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagShort && ((NBTTagShort) o).value == value;
    }

    @Override
    public int hashCode() {
        return 62 + value;
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
