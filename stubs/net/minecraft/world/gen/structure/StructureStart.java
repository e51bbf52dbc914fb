// Stand-in for Minecraft's StructureStart: the pieces of one structure and the box around them all.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.List;

public class StructureStart {
    protected List<StructureComponent> field_75075_a = new ArrayList<>();
    protected StructureBoundingBox field_75074_b;

    protected void func_75072_c() {
        this.field_75074_b = StructureBoundingBox.func_78887_a();
        for (StructureComponent piece : field_75075_a) {
            // Skips a piece with no box; Minecraft would throw on it.
            if (piece.func_74874_b() != null) field_75074_b.func_78888_b(piece.func_74874_b());
        }
    }

}
