// Stand-in for Minecraft's EntityAIOpenDoor: the mob would open doors on its path; paths here are straight lines, so no door is ever in the way.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAIOpenDoor extends EntityAIBase {

    public EntityAIOpenDoor(EntityLiving entity, boolean shouldClose) {
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
