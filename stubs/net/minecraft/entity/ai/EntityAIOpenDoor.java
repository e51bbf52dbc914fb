// Stand-in for Minecraft's EntityAIOpenDoor: the mob would open doors on its path; paths here are straight lines, so no door is ever in the way.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAIOpenDoor extends EntityAIBase {
    private final EntityLiving entity;
    private final boolean closeDoor;

    public EntityAIOpenDoor(EntityLiving entity, boolean shouldClose) {
        this.entity = entity;
        this.closeDoor = shouldClose;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
