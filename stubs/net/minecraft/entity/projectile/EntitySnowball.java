// Stand-in for Minecraft's EntitySnowball: a thrown snowball that breaks on what it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySnowball extends EntityThrowable {

    public EntitySnowball(World worldIn) {
        super(worldIn);
    }

    public EntitySnowball(World worldIn, EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
    }

    public EntitySnowball(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        // This stub deals 0 to every target, unlike Minecraft, which deals 3 to blazes.
        if (result.field_72308_g != null) result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), 0.0F);
        if (!field_70170_p.field_72995_K) {
            field_70170_p.func_72960_a(this, (byte) 3);
            func_70106_y();
        }
    }
}
