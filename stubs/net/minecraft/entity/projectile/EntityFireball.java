// Stand-in for Minecraft's EntityFireball: a fireball that keeps speeding up along its acceleration and bursts on what it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityFireball extends Entity {
    public EntityLivingBase field_70235_a;
    public double field_70232_b, field_70233_c, field_70234_d;
    private int ticksInAir;

    public EntityFireball(World worldIn) {
        super(worldIn);
        func_70105_a(1.0F, 1.0F);
    }

    public EntityFireball(World worldIn, double x, double y, double z, double accelX, double accelY, double accelZ) {
        this(worldIn);
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
        setAcceleration(accelX, accelY, accelZ);
    }

    public EntityFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        this(worldIn);
        this.field_70235_a = shooter;
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        setAcceleration(accelX + field_70146_Z.nextGaussian() * 0.4D, accelY + field_70146_Z.nextGaussian() * 0.4D, accelZ + field_70146_Z.nextGaussian() * 0.4D);
    }

    private void setAcceleration(double x, double y, double z) {
        double len = Math.sqrt(x * x + y * y + z * z);
        // A zero vector leaves the acceleration as it was in this stub, unlike Minecraft, which
        // divides by the zero length.
        if (len == 0.0D) return;
        this.field_70232_b = x / len * 0.1D;
        this.field_70233_c = y / len * 0.1D;
        this.field_70234_d = z / len * 0.1D;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        // This stub keeps a fireball flying when its shooter is dead or it leaves loaded chunks,
        // and never sets it burning, unlike Minecraft, which removes it then and sets it alight
        // each tick.
        super.func_70071_h_();
        ++ticksInAir;
        RayTraceResult hit = ProjectileHelper.trace(this, e -> e != field_70235_a || ticksInAir >= 25);
        if (hit != null) {
            func_70227_a(hit);
            if (field_70128_L) return;
        }
        this.field_70165_t += field_70159_w;
        this.field_70163_u += field_70181_x;
        this.field_70161_v += field_70179_y;
        ProjectileHelper.func_188803_a(this, 0.2F);
        float drag = func_70090_H() ? 0.8F : 0.95F;
        this.field_70159_w = (field_70159_w + field_70232_b) * drag;
        this.field_70181_x = (field_70181_x + field_70233_c) * drag;
        this.field_70179_y = (field_70179_y + field_70234_d) * drag;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected abstract void func_70227_a(RayTraceResult result);

    @Override
    public boolean func_70067_L() {
        return true;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74782_a("direction", newDoubleList(field_70159_w, field_70181_x, field_70179_y));
        compound.func_74782_a("power", newDoubleList(field_70232_b, field_70233_c, field_70234_d));
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        net.minecraft.nbt.NBTTagList power = compound.func_150295_c("power", 6);
        if (power.func_74745_c() == 3) {
            this.field_70232_b = power.func_150309_d(0);
            this.field_70233_c = power.func_150309_d(1);
            this.field_70234_d = power.func_150309_d(2);
        }
    }
}
