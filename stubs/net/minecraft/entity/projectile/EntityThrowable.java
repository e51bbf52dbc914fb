// Stand-in for Minecraft's EntityThrowable: a thrown thing that flies with drag and gravity and calls onImpact on what it hits.
package net.minecraft.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity implements IProjectile {
    /** Ticks during which the thrower cannot be hit by what he just threw. */
    private static final int THROWER_GRACE = 5;

    public int field_70191_b;
    protected EntityLivingBase field_70192_c;
    private String throwerName;
    private int ticksInAir;

    public EntityThrowable(World worldIn) {
        super(worldIn);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    public EntityThrowable(World worldIn, EntityLivingBase throwerIn) {
        this(worldIn, throwerIn.field_70165_t, throwerIn.field_70163_u + throwerIn.func_70047_e() - 0.1D, throwerIn.field_70161_v);
        this.field_70192_c = throwerIn;
    }

    @Override
    protected void func_70088_a() {
    }

    /** Shoots along the shooter's pitch and yaw (plus an offset), adding the shooter's own motion. */
    public void func_184538_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        float x = -MathHelper.func_76126_a(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
        float y = -MathHelper.func_76126_a((pitch + pitchOffset) * 0.017453292F);
        float z = MathHelper.func_76134_b(yaw * 0.017453292F) * MathHelper.func_76134_b(pitch * 0.017453292F);
        func_70186_c(x, y, z, velocity, inaccuracy);
        this.field_70159_w += shooter.field_70159_w;
        this.field_70179_y += shooter.field_70179_y;
        if (!shooter.field_70122_E) this.field_70181_x += shooter.field_70181_x;
    }

    /** Sets the motion along the direction at the velocity, spread a little by the inaccuracy. */
    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        if (!ProjectileHelper.shoot(this, x, y, z, velocity, inaccuracy)) return;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
    }

    /**
     * This stub has no resting state in a block, unlike Minecraft, whose throwable can lie in the
     * ground and counts its ticks there.
     */
    @Override
    public void func_70071_h_() {
        this.field_70142_S = field_70165_t;
        this.field_70137_T = field_70163_u;
        this.field_70136_U = field_70161_v;
        super.func_70071_h_();
        if (field_70191_b > 0) --field_70191_b;
        ++ticksInAir;
        final EntityLivingBase thrower = func_85052_h();
        RayTraceResult hit = ProjectileHelper.trace(this, e -> ticksInAir >= THROWER_GRACE || (thrower != null ? e != thrower : !field_70170_p.field_72995_K));
        if (hit != null) {
            func_70184_a(hit);
            if (field_70128_L) return;
        }
        ProjectileHelper.fly(this, 0.8F, func_70185_h());
    }

    protected float func_70185_h() {
        return 0.03F;
    }

    protected abstract void func_70184_a(RayTraceResult result);

    @Nullable
    public EntityLivingBase func_85052_h() {
        // This stub finds only players by name, unlike Minecraft, which on a server also tries the
        // saved name as an entity UUID.
        if (field_70192_c == null && throwerName != null && !throwerName.isEmpty() && field_70170_p != null) {
            for (net.minecraft.entity.player.EntityPlayer p : field_70170_p.field_73010_i) {
                if (p.func_70005_c_().equals(throwerName)) field_70192_c = p;
            }
        }
        return field_70192_c;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74774_a("shake", (byte) field_70191_b);
        if (field_70192_c != null) compound.func_74778_a("ownerName", field_70192_c.func_70005_c_());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.field_70191_b = compound.func_74771_c("shake") & 255;
        this.throwerName = compound.func_74779_i("ownerName");
    }
}
