// Stand-in for Minecraft's NBTTagLongArray: a long-array tag (type 12).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagLongArray extends NBTBase {

    private long[] data;

    NBTTagLongArray() {
        this.data = new long[0];
    }

    public NBTTagLongArray(long[] data) {
        this.data = data;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        int n = in.readInt();
        // A negative length throws IOException here, while Minecraft's reader fails when it
        // allocates the array; this stub also keeps no limit on total size.
        if (n < 0) throw new IOException("Negative long array length " + n);
        data = new long[n];
        for (int i = 0; i < n; i++) data[i] = in.readLong();
    }

    @Override
    public byte func_74732_a() {
        return 12;
    }

    @Override
    public NBTTagLongArray func_74737_b() {
        return new NBTTagLongArray(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagLongArray && Arrays.equals(((NBTTagLongArray) o).data, data);
    }

    @Override
    public int hashCode() {
        return 372 + Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]).append('L');
        }
        return sb.append(']').toString();
    }
}
