/*
 * Builds a compressed NBT schematic in memory and reads it back through Schematic.loadFromStream,
 * checking that the block id and the data at one x, y, z come from the same array index.
 */
package fr.dorrato.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

class SchematicTest {

    @Test
    void blocksAndDataAreReadByLayerThenRowThenColumn() throws Exception {
        byte[] blocks = new byte[3 * 2 * 4];
        byte[] data = new byte[blocks.length];
        // With width 3 and length 4 the index is (y * length + z) * width + x. So (1 * 4 + 2) * 3
        // + 1 = 19 is x 1, y 1, z 2, which is read back below.
        blocks[(1 * 4 + 2) * 3 + 1] = 12;
        data[(1 * 4 + 2) * 3 + 1] = 1;
        NBTTagCompound root = new NBTTagCompound();
        root.func_74777_a("Width", (short) 3);
        root.func_74777_a("Height", (short) 2);
        root.func_74777_a("Length", (short) 4);
        root.func_74773_a("Blocks", blocks);
        root.func_74773_a("Data", data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(root, out);

        Schematic s = Schematic.loadFromStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(12, s.getBlockIdAt(1, 1, 2));
        assertEquals(1, s.getDataAt(1, 1, 2));
    }
}
