// Stand-in for Minecraft's EntityLargeFireball: a fireball that hurts what it hits and bursts with its explosion power.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityLargeFireball extends EntityFireball {
    public int field_92057_e = 1;

    public EntityLargeFireball(World worldIn) {
        super(worldIn);
    }

    public EntityLargeFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(worldIn, shooter, accelX, accelY, accelZ);
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        if (result.field_72308_g != null) result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, field_70235_a), 6.0F);
        EntityTNTPrimed.explode(field_70170_p, this, field_70235_a, field_70165_t, field_70163_u, field_70161_v, field_92057_e);
        func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("ExplosionPower", field_92057_e);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b("ExplosionPower")) this.field_92057_e = compound.func_74762_e("ExplosionPower");
    }
}
