// Stand-in for Minecraft's EntityAIOwnerHurtTarget: a tamed creature targets what its owner last attacked.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAIOwnerHurtTarget extends EntityAIOwnerHurtByTarget {

    public EntityAIOwnerHurtTarget(EntityTameable tameable) {
        super(tameable);
    }

    @Override
    EntityLivingBase foe(EntityLivingBase owner) {
        return owner.func_110144_aD();
    }

    @Override
    int foeTime(EntityLivingBase owner) {
        return owner.func_142013_aG();
    }
}
