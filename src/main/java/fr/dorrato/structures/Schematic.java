package fr.dorrato.structures;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class Schematic {

    public int width, height, length;
    public byte[] blocks;    // Blocks IDs (lower 8 bits)
    public byte[] data;      // Block data (one byte per block)
    public byte[] addBlocks; // Extra high bits of block IDs (if present)
    public String materials; // Should be "Alpha"
    public NBTTagList tileEntities;
    public NBTTagList entities;

    // Load a schematic from a File
    public static Schematic loadFromFile(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            return loadFromStream(fis);
        }
    }

    // Load a schematic from an InputStream (ex: from JAR resources)
    public static Schematic loadFromStream(InputStream in) throws IOException {
        try {
            NBTTagCompound root = CompressedStreamTools.func_74796_a(in);

            Schematic s = new Schematic();
            s.width = root.func_74765_d("Width");
            s.height = root.func_74765_d("Height");
            s.length = root.func_74765_d("Length");

            s.blocks = root.func_74770_j("Blocks");
            s.data = root.func_74770_j("Data");

            // AddBlocks — optional
            s.addBlocks = root.func_74764_b("AddBlocks") ? root.func_74770_j("AddBlocks") : null;

            // Materials string (should be "Alpha")
            s.materials = root.func_74779_i("Materials");

            // TileEntities & Entities lists (optional)
            s.tileEntities = root.func_74764_b("TileEntities") ? root.func_150295_c("TileEntities", 10) : new NBTTagList();
            // Type 10 selects compound tags. A missing key gives an empty list instead of null.
            s.entities = root.func_74764_b("Entities") ? root.func_150295_c("Entities", 10) : new NBTTagList();

            return s;
        } catch (Exception e) {
            // Any parse failure is wrapped as an IOException that keeps the original cause.
            throw new IOException("Failed to load schematic from stream: " + e.getMessage(), e);
        } finally {
            // make sure we close the input stream when done
            try {
                // The stream is always closed here, even on success. loadFromFile then closes it
                // again when its try block ends.
                in.close();
            } catch (Exception ignored) {}
        }
    }

    // Get final block ID (with AddBlocks for IDs > 255)
    public int getBlockIdAt(int x, int y, int z) {
        // The layout is Y, then Z, then X: index = (y*length + z)*width + x. With width 4 and
        // length 3, the point (1,2,1) gives 24+4+1 = 29. Indices into blocks are not
        // bounds-checked.
        int index = y * (length * width) + z * width + x;

        int id = blocks[index] & 0xFF;

        if (addBlocks != null && index < addBlocks.length) {
            int extra = addBlocks[index] & 0xFF;
            // The extra byte becomes bits 8 and up. For example, extra 1 with low byte 0x10 gives
            // 0x110, which is 272.
            id |= (extra << 8); // combine high bits
        }
        return id;
    }

    // Get metadata (data) byte, 0 if missing
    public int getDataAt(int x, int y, int z) {
        int index = y * (length * width) + z * width + x;
        // If the data array is missing or too short, the result is 0.
        return data != null && index < data.length ? data[index] & 0xFF : 0;
    }
}
