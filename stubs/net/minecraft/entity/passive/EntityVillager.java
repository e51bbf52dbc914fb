// Stand-in for Minecraft's EntityVillager: a villager that wanders and looks around.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityVillager extends EntityAgeable {

    public EntityVillager(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    /**
     * Minecraft's villager also flees zombies, trades, goes indoors and mates; this stub only
     * swims, wanders and looks around.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 3.0F, 1.0F));
        field_70714_bg.func_75776_a(9, new EntityAIWanderAvoidWater(this, 0.6D));
        field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable ageable) {
        return new EntityVillager(field_70170_p);
    }
}
