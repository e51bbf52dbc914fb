// Stand-in for Minecraft's EntityAIWander: now and then the creature walks to a random spot nearby.
package net.minecraft.entity.ai;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class EntityAIWander extends EntityAIBase {
    protected final EntityCreature field_75457_a;
    protected double field_75455_b, field_75456_c, field_75453_d;
    protected final double field_75454_e;
    protected int field_179481_f;

    public EntityAIWander(EntityCreature creature, double speed) {
        this(creature, speed, 120);
    }

    public EntityAIWander(EntityCreature creature, double speed, int chance) {
        this.field_75457_a = creature;
        this.field_75454_e = speed;
        this.field_179481_f = chance;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // There is no idle check here; Minecraft's wander does not start once the creature has
        // idled 100 ticks or more, unless it was told to update.
        if (field_75457_a.func_184207_aI() || field_75457_a.func_70681_au().nextInt(field_179481_f) != 0) return false;
        Vec3d pos = func_190864_f();
        if (pos == null) return false;
        this.field_75455_b = pos.field_72450_a;
        this.field_75456_c = pos.field_72448_b;
        this.field_75453_d = pos.field_72449_c;
        return true;
    }

    @Nullable
    protected Vec3d func_190864_f() {
        return RandomPositionGenerator.func_75463_a(field_75457_a, 10, 7);
    }

    @Override
    public boolean func_75253_b() {
        return !field_75457_a.func_70661_as().func_75500_f() && !field_75457_a.func_184207_aI();
    }

    @Override
    public void func_75249_e() {
        field_75457_a.func_70661_as().func_75492_a(field_75455_b, field_75456_c, field_75453_d, field_75454_e);
    }

}
