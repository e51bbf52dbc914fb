// Stand-in for Minecraft's NBTTagFloat: a 32-bit floating-point number tag (type 5).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTPrimitive {

    private float value;

    NBTTagFloat() {
    }

    public NBTTagFloat(float value) {
        this.value = value;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeFloat(value);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        value = in.readFloat();
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }

    @Override
    public NBTTagFloat func_74737_b() {
        return new NBTTagFloat(value);
    }

    @Override public long func_150291_c() { return floorLong(value); }
    @Override public int func_150287_d() { return floorInt(value); }
    @Override public short func_150289_e() { return (short) (func_150287_d() & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) (func_150287_d() & 0xFF); }
    @Override public double func_150286_g() { return value; }
    @Override public float func_150288_h() { return value; }

    @Override
    public boolean equals(Object o) {
        // Comparing bit patterns makes NaN equal to NaN and 0.0f unequal to -0.0f, while
        // Minecraft's float tag compares the two values with ==.
        return o instanceof NBTTagFloat
            && Float.floatToIntBits(((NBTTagFloat) o).value) == Float.floatToIntBits(value);
    }

    @Override
    public int hashCode() {
        return 155 + Float.floatToIntBits(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
