// Stand-in for Minecraft's EntityAgeable: a creature with an age; below zero it is a child.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature {
    private static final DataParameter<Boolean> BABY = EntityDataManager.func_187226_a(EntityAgeable.class, DataSerializers.field_187198_h);
    protected int field_70951_a;

    public EntityAgeable(World worldIn) {
        super(worldIn);
    }

    @Nullable
    public abstract EntityAgeable func_90011_a(EntityAgeable ageable);

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(BABY, false);
    }

    public int func_70874_b() {
        return field_70170_p.field_72995_K ? (field_70180_af.func_187225_a(BABY) ? -1 : 1) : field_70951_a;
    }

    public void func_70873_a(int age) {
        this.field_70951_a = age;
        field_70180_af.func_187227_b(BABY, age < 0);
    }

    public boolean func_70631_g_() {
        return func_70874_b() < 0;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K) {
            if (field_70951_a < 0) func_70873_a(field_70951_a + 1);
            else if (field_70951_a > 0) func_70873_a(field_70951_a - 1);
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // The game also saves "ForcedAge" here and reads it back; this stub keeps only "Age".
        compound.func_74768_a("Age", field_70951_a);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_70873_a(compound.func_74762_e("Age"));
    }
}
