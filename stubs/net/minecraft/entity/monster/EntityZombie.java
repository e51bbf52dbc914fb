// Stand-in for Minecraft's EntityZombie: a mob that chases players with raised arms and burns in daylight.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityAIZombieAttack;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    private static final DataParameter<Boolean> ARMS_RAISED = EntityDataManager.func_187226_a(EntityZombie.class, DataSerializers.field_187198_h);

    public EntityZombie(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(ARMS_RAISED, false);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(2, new EntityAIZombieAttack(this, 1.0D, false));
        field_70714_bg.func_75776_a(5, new EntityAIMoveTowardsRestriction(this, 1.0D));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        // Only players are attack targets here; Minecraft's zombie also targets villagers and iron
        // golems.
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(35.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
        func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(2.0D);
    }

    public void func_184724_a(boolean raised) {
        field_70180_af.func_187227_b(ARMS_RAISED, raised);
    }

    public boolean func_184734_db() {
        return field_70180_af.func_187225_a(ARMS_RAISED);
    }

    protected boolean func_190730_o() {
        return true;
    }

    /** In daylight, under the open sky and in bright light, a zombie may catch fire. */
    @Override
    public void func_70636_d() {
        // Unlike Minecraft's zombie, this stub burns even with a helmet on, where the real one
        // damages the helmet instead, and it burns as a child too.
        if (field_70170_p.func_72935_r() && !field_70170_p.field_72995_K && func_190730_o()) {
            BlockPos eyes = new BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
            float brightness = field_70170_p.func_175724_o(eyes);
            if (brightness > 0.5F && field_70146_Z.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F && field_70170_p.func_175710_j(eyes)) func_70015_d(8);
        }
        super.func_70636_d();
    }
}
