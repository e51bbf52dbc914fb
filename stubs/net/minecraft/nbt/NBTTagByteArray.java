// Stand-in for Minecraft's NBTTagByteArray: a byte-array tag (type 7).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {

    private byte[] data;

    NBTTagByteArray() {
        this.data = new byte[0];
    }

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    /** The stored array itself (not a copy). */
    public byte[] func_150292_c() {
        return data;
    }

    @Override
    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    @Override
    void func_152446_a(DataInput in, int depth) throws IOException {
        int n = in.readInt();
        // Minecraft's version charges the length to a size tracker that caps how much one read may
        // take; this stub sets no cap and only checks the sign.
        if (n < 0) throw new IOException("Negative byte array length " + n);
        data = new byte[n];
        in.readFully(data);
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }

    @Override
    public NBTTagByteArray func_74737_b() {
        return new NBTTagByteArray(data.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagByteArray && Arrays.equals(((NBTTagByteArray) o).data, data);
    }

    @Override
    public int hashCode() {
        return 217 + Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]).append('b');
        }
        return sb.append(']').toString();
    }
}
