// Stand-in for Minecraft's EntityArrow: an arrow that flies with gravity, hurts what it hits by its speed and sticks in blocks.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityArrow extends Entity implements IProjectile {
    public enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    public Entity field_70250_c;
    protected boolean field_70254_i;
    protected int field_184552_b;
    private int ticksInAir;
    private double damage = 2.0D;

    public EntityArrow(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    public EntityArrow(World worldIn, EntityLivingBase shooter) {
        this(worldIn, shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1D, shooter.field_70161_v);
        this.field_70250_c = shooter;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        if (ProjectileHelper.shoot(this, x, y, z, velocity, inaccuracy)) this.field_184552_b = 0;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70254_i) {
            if (!field_70170_p.field_72995_K && ++field_184552_b >= 1200) func_70106_y();
            return;
        }
        ++ticksInAir;
        RayTraceResult hit = ProjectileHelper.trace(this, e -> ticksInAir >= 5 || e != field_70250_c);
        if (hit != null) {
            if (hit.field_72308_g != null) onHitEntity(hit.field_72308_g);
            else onHitBlock(hit);
            if (field_70128_L || field_70254_i) return;
        }
        ProjectileHelper.fly(this, 0.6F, 0.05D);
    }

    /** Damage is the speed times the arrow's damage, rounded up; a hit arrow is gone, a blocked one bounces back. */
    protected void onHitEntity(Entity target) {
        float speed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        int amount = (int) Math.ceil(speed * damage);
        if (field_70170_p.field_72995_K) return;
        DamageSource source = field_70250_c == null ? DamageSource.func_76356_a(this, this) : DamageSource.func_76356_a(this, field_70250_c);
        // This stub sets any target alight and removes the arrow on any damaging hit, unlike
        // Minecraft, which spares endermen from both.
        if (func_70027_ad()) target.func_70015_d(5);
        if (target.func_70097_a(source, amount)) {
            func_70106_y();
        } else {
            // This stub only sends a blocked arrow back, unlike Minecraft, which also resets its
            // time in air and, on the server, removes it once it has nearly stopped.
            this.field_70159_w *= -0.1D;
            this.field_70181_x *= -0.1D;
            this.field_70179_y *= -0.1D;
            this.field_70177_z += 180.0F;
        }
    }

    protected void onHitBlock(RayTraceResult hit) {
        func_70107_b(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
        this.field_70159_w = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70179_y = 0.0D;
        this.field_70254_i = true;
    }

    public double func_70242_d() {
        return damage;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74757_a("inGround", field_70254_i);
        compound.func_74777_a("life", (short) field_184552_b);
        compound.func_74780_a("damage", damage);
        compound.func_74774_a("pickup", (byte) field_70251_a.ordinal());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.field_70254_i = compound.func_74767_n("inGround");
        this.field_184552_b = compound.func_74765_d("life");
        if (compound.func_74764_b("damage")) this.damage = compound.func_74769_h("damage");
        int pickup = compound.func_74771_c("pickup");
        this.field_70251_a = pickup >= 0 && pickup < PickupStatus.values().length ? PickupStatus.values()[pickup] : PickupStatus.DISALLOWED;
    }
}
