// Stand-in for Minecraft's EntityAISwimming: a mob in water or lava keeps jumping to stay afloat.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase {
    private final EntityLiving entity;

    public EntityAISwimming(EntityLiving entity) {
        this.entity = entity;
        func_75248_a(4);
    }

    @Override
    public boolean func_75250_a() {
        return entity.func_70090_H() || entity.func_180799_ab();
    }

    @Override
    public void func_75246_d() {
        // Lifts upward speed directly, where Minecraft uses the jump helper.
        if (entity.func_70681_au().nextFloat() < 0.8F) entity.field_70181_x = Math.max(entity.field_70181_x, 0.04D);
    }
}
