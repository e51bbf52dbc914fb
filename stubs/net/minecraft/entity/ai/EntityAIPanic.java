// Stand-in for Minecraft's EntityAIPanic: a hurt creature runs to a random spot, fast.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class EntityAIPanic extends EntityAIBase {
    protected final EntityCreature field_75267_a;
    protected double field_75265_b;
    protected double field_75266_c, field_75263_d, field_75264_e;
    private int panicUntil;

    public EntityAIPanic(EntityCreature creature, double speed) {
        this.field_75267_a = creature;
        this.field_75265_b = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Minecraft also panics while burning and has no 100-tick window or once-per-hit rule;
        // this stub needs an attacker, a recent hit and a new one.
        if (field_75267_a.func_70643_av() == null || field_75267_a.func_142015_aE() + 100 < field_75267_a.field_70173_aa || field_75267_a.func_142015_aE() == panicUntil) return false;
        Vec3d pos = RandomPositionGenerator.func_75463_a(field_75267_a, 5, 4);
        if (pos == null) return false;
        this.field_75266_c = pos.field_72450_a;
        this.field_75263_d = pos.field_72448_b;
        this.field_75264_e = pos.field_72449_c;
        return true;
    }

    @Override
    public void func_75249_e() {
        this.panicUntil = field_75267_a.func_142015_aE();
        field_75267_a.func_70661_as().func_75492_a(field_75266_c, field_75263_d, field_75264_e, field_75265_b);
    }

    @Override
    public boolean func_75253_b() {
        return !field_75267_a.func_70661_as().func_75500_f();
    }
}
