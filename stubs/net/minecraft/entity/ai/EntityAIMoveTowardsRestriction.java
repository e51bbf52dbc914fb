// Stand-in for Minecraft's EntityAIMoveTowardsRestriction: a creature outside its home range would walk back toward home; no home is ever set here, so it never does.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIMoveTowardsRestriction extends EntityAIBase {

    public EntityAIMoveTowardsRestriction(EntityCreature creature, double speed) {
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
