// Stand-in for Minecraft's EntitySmallFireball: a fireball that burns and hurts what it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySmallFireball extends EntityFireball {

    public EntitySmallFireball(World worldIn) {
        super(worldIn);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntitySmallFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(worldIn, shooter, accelX, accelY, accelZ);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntitySmallFireball(World worldIn, double x, double y, double z, double accelX, double accelY, double accelZ) {
        super(worldIn, x, y, z, accelX, accelY, accelZ);
        func_70105_a(0.3125F, 0.3125F);
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        if (result.field_72308_g != null && result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, field_70235_a), 5.0F)) {
            result.field_72308_g.func_70015_d(5);
        }
        // This stub lights no fire on a block hit and ignores fire immunity, unlike Minecraft.
        func_70106_y();
    }
}
