// Stand-in for Minecraft's EntityPig: a peaceful animal that wanders and flees when hurt.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPig extends EntityAnimal {

    public EntityPig(World worldIn) {
        super(worldIn);
        func_70105_a(0.9F, 0.9F);
    }

    /**
     * Unlike Minecraft's pig, this one has no mating, carrot-tempting or parent-following tasks.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 1.25D));
        field_70714_bg.func_75776_a(6, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable ageable) {
        return new EntityPig(field_70170_p);
    }
}
