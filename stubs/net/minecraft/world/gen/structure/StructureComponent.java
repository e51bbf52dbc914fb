// Stand-in for Minecraft's StructureComponent: one piece of a structure, with its box and saved data.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.TemplateManager;

public abstract class StructureComponent {
    protected StructureBoundingBox field_74887_e;
    protected int field_74886_g;

    protected StructureComponent(int type) {
        this.field_74886_g = type;
    }

    protected abstract void func_143012_a(NBTTagCompound compound);

    protected abstract void func_143011_b(NBTTagCompound compound, TemplateManager manager);

    public void func_74861_a(StructureComponent componentIn, List<StructureComponent> listIn, Random rand) {
    }

    public abstract boolean func_74875_a(World worldIn, Random randomIn, StructureBoundingBox structureBoundingBoxIn);

    public StructureBoundingBox func_74874_b() {
        return field_74887_e;
    }

}
