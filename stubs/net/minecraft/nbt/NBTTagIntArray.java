// Stand-in for Minecraft's NBTTagIntArray: an int-array tag (type 11).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagIntArray extends NBTBase {

    private int[] data;

    NBTTagIntArray() {
        this.data = new int[0];
    }

    public NBTTagIntArray(int[] data) {
        this.data = data;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        int n = in.readInt();
        // A negative length throws IOException here, while Minecraft's reader fails when it
        // allocates the array; this stub also keeps no limit on total size.
        if (n < 0) throw new IOException("Negative int array length " + n);
        data = new int[n];
        for (int i = 0; i < n; i++) data[i] = in.readInt();
    }

    @Override
    public byte func_74732_a() {
        return 11;
    }

    @Override
    public NBTTagIntArray func_74737_b() {
        return new NBTTagIntArray(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagIntArray && Arrays.equals(((NBTTagIntArray) o).data, data);
    }

    @Override
    public int hashCode() {
        return 341 + Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }
}
