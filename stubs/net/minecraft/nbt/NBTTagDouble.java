// Stand-in for Minecraft's NBTTagDouble: a 64-bit floating-point number tag (type 6).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTPrimitive {

    private double value;

    NBTTagDouble() {
    }

    public NBTTagDouble(double value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeDouble(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readDouble();
    }

    @Override
    public byte func_74732_a() {
        return 6;
    }

    @Override
    public NBTTagDouble func_74737_b() {
        return new NBTTagDouble(value);
    }

    @Override public long func_150291_c() { return floorLong(value); }
    @Override public int func_150287_d() { return floorInt(value); }
    @Override public short func_150289_e() { return (short) (func_150287_d() & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) (func_150287_d() & 0xFF); }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return (float) value; }

    @Override
    public boolean equals(Object o) {
        // Comparing bits makes NaN equal to itself and 0.0 unequal to -0.0; Minecraft's tag
        // compares the values with ==, which does the reverse in both cases.
        return o instanceof NBTTagDouble
            && Double.doubleToLongBits(((NBTTagDouble) o).value) == Double.doubleToLongBits(value);
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(value);
        return 186 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
