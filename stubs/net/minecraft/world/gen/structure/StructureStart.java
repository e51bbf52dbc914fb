// Stand-in for Minecraft's StructureStart: the pieces of one structure and the box around them all.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public class StructureStart {
    protected List<StructureComponent> field_75075_a = new ArrayList<>();
    protected StructureBoundingBox field_75074_b;
    private int chunkPosX;
    private int chunkPosZ;

    public StructureStart() {
    }

    public StructureStart(int chunkX, int chunkZ) {
        this.chunkPosX = chunkX;
        this.chunkPosZ = chunkZ;
    }

    public StructureBoundingBox func_75071_a() {
        return field_75074_b;
    }

    public List<StructureComponent> func_186161_c() {
        return field_75075_a;
    }

    /** Builds the pieces that meet the box; a piece that reports failure is dropped. */
    public void func_75068_a(World worldIn, Random rand, StructureBoundingBox box) {
        Iterator<StructureComponent> it = field_75075_a.iterator();
        while (it.hasNext()) {
            StructureComponent piece = it.next();
            if (piece.func_74874_b() != null && piece.func_74874_b().func_78884_a(box) && !piece.func_74875_a(worldIn, rand, box)) it.remove();
        }
    }

    protected void func_75072_c() {
        this.field_75074_b = StructureBoundingBox.func_78887_a();
        for (StructureComponent piece : field_75075_a) {
            if (piece.func_74874_b() != null) field_75074_b.func_78888_b(piece.func_74874_b());
        }
    }

    public NBTTagCompound func_143021_a(int chunkX, int chunkZ) {
        NBTTagCompound tag = new NBTTagCompound();
        String id = MapGenStructureIO.func_143033_a(this);
        tag.func_74778_a("id", id == null ? getClass().getName() : id);
        tag.func_74768_a("ChunkX", chunkX);
        tag.func_74768_a("ChunkZ", chunkZ);
        if (field_75074_b != null) tag.func_74782_a("BB", field_75074_b.func_151535_h());
        NBTTagList children = new NBTTagList();
        for (StructureComponent piece : field_75075_a) children.func_74742_a(piece.func_143010_b());
        tag.func_74782_a("Children", children);
        func_143022_a(tag);
        return tag;
    }

    public void func_143022_a(NBTTagCompound tagCompound) {
    }

    public boolean func_75069_d() {
        return true;
    }

    public int func_143019_e() {
        return chunkPosX;
    }

    public int func_143018_f() {
        return chunkPosZ;
    }
}
