// Stand-in for Minecraft's EntityXPOrb: an orb of experience lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {
    public int field_70530_e;
    public int field_70531_b;

    public EntityXPOrb(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityXPOrb(World worldIn, double x, double y, double z, int expValue) {
        this(worldIn);
        func_70107_b(x, y, z);
        this.field_70530_e = expValue;
    }

    @Override
    protected void func_70088_a() {
    }

    /**
     * Unlike Minecraft's orb, this stub never drifts toward a nearby player or slows on the
     * ground; it only falls, loses speed to 0.98 drag and expires at 6000 ticks.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!func_189652_ae()) this.field_70181_x -= 0.03D;
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        this.field_70159_w *= 0.98D;
        this.field_70181_x *= 0.98D;
        this.field_70179_y *= 0.98D;
        if (++field_70531_b >= 6000 && !field_70170_p.field_72995_K) func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Age", (short) field_70531_b);
        compound.func_74777_a("Value", (short) field_70530_e);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.field_70531_b = compound.func_74765_d("Age");
        this.field_70530_e = compound.func_74765_d("Value");
    }
}
