// Stand-in for Minecraft's EntityMob: a hostile creature that hits with its attack damage and spawns in the dark.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityCreature implements IMob {

    public EntityMob(World worldIn) {
        super(worldIn);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
    }

    /** Deals the attack damage attribute to the target; a hit also sets the target on fire if this mob burns. */
    @Override
    public boolean func_70652_k(Entity target) {
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) {
            if (func_70027_ad() && field_70146_Z.nextFloat() < 0.3F) target.func_70015_d(2);
            if (target instanceof EntityLivingBase) func_174815_a(this, target);
        }
        func_130011_c(target);
        return hit;
    }

    @Override
    public float func_180484_a(BlockPos pos) {
        return 0.5F - field_70170_p.func_175724_o(pos);
    }

    @Override
    public boolean func_70601_bi() {
        // Unlike Minecraft, this stub ignores Peaceful difficulty and uses a fixed light limit of
        // 7.
        return field_70170_p.func_175699_k(new BlockPos(this)) <= 7 && super.func_70601_bi();
    }
}
