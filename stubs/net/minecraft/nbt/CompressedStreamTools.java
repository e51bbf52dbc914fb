// Stand-in for Minecraft's CompressedStreamTools: reads and writes a root NBT compound, plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {

    private CompressedStreamTools() {
    }

    /** Reads a gzip-compressed root compound from the stream, then closes the stream. */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        try {
            return readRoot(data);
        } finally {
            data.close();
        }
    }

    /** Writes the compound as a gzip-compressed root (with an empty name), then closes the stream. */
    public static void func_74799_a(NBTTagCompound compound, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        try {
            writeRoot(compound, data);
        } finally {
            data.close();
        }
    }

    /** Reads an uncompressed root compound from the stream (the stream stays open). */
    public static NBTTagCompound func_74794_a(DataInputStream in) throws IOException {
        return readRoot(in);
    }

    /** Writes the compound as an uncompressed root (the stream stays open). */
    public static void func_74800_a(NBTTagCompound compound, DataOutput out) throws IOException {
        writeRoot(compound, out);
    }

    private static NBTTagCompound readRoot(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) {
            throw new IOException("Root tag must be a compound (type 10), found type " + NBTBase.typeName(type));
        }
        in.readUTF(); // root name, unused
        NBTTagCompound root = new NBTTagCompound();
        root.func_152446_a(in, 0);
        return root;
    }

    private static void writeRoot(NBTTagCompound compound, DataOutput out) throws IOException {
        out.writeByte(compound.func_74732_a());
        out.writeUTF("");
        compound.func_74734_a(out);
    }
}
