// Stand-in for Minecraft's NBTTagInt: a signed 32-bit number tag (type 3).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {

    private int value;

    NBTTagInt() {
    }

    public NBTTagInt(int value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readInt();
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }

    @Override
    public NBTTagInt func_74737_b() {
        return new NBTTagInt(value);
    }

    @Override public long func_150291_c() { return value; }
    @Override public int func_150287_d() { return value; }
    @Override public short func_150289_e() { return (short) (value & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) (value & 0xFF); }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagInt && ((NBTTagInt) o).value == value;
    }

    @Override
    public int hashCode() {
        return 93 + value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
