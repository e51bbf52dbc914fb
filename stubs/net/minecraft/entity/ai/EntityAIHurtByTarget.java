// Stand-in for Minecraft's EntityAIHurtByTarget: targets whoever last hurt the creature, and may call its kind to help.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;

public class EntityAIHurtByTarget extends EntityAITarget {
    private final boolean entityCallsForHelp;
    private final Class<?>[] excludedReinforcementTypes;
    private int revengeTimerOld;

    public EntityAIHurtByTarget(EntityCreature creature, boolean entityCallsForHelp, Class<?>... excludedReinforcementTypes) {
        super(creature, true);
        this.entityCallsForHelp = entityCallsForHelp;
        this.excludedReinforcementTypes = excludedReinforcementTypes;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase attacker = field_75299_d.func_70643_av();
        return field_75299_d.func_142015_aE() != revengeTimerOld && attacker != null && func_75296_a(attacker, false);
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75299_d.func_70643_av());
        this.field_188509_g = field_75299_d.func_70638_az();
        this.revengeTimerOld = field_75299_d.func_142015_aE();
        if (entityCallsForHelp) alertOthers();
        super.func_75249_e();
    }

    protected void alertOthers() {
        double range = func_111175_f();
        AxisAlignedBB area = new AxisAlignedBB(field_75299_d.field_70165_t, field_75299_d.field_70163_u, field_75299_d.field_70161_v,
                field_75299_d.field_70165_t + 1.0D, field_75299_d.field_70163_u + 1.0D, field_75299_d.field_70161_v + 1.0D).func_72314_b(range, 10.0D, range);
        for (EntityCreature other : field_75299_d.field_70170_p.func_72872_a(field_75299_d.getClass(), area)) {
            // Minecraft also skips helpers whose owner differs when the caller is tamed; this stub
            // has no owner check.
            if (other == field_75299_d || other.func_70638_az() != null || other.func_184191_r(field_75299_d.func_70643_av())) continue;
            boolean excluded = false;
            for (Class<?> c : excludedReinforcementTypes) if (c == other.getClass()) excluded = true;
            if (!excluded) other.func_70624_b(field_75299_d.func_70643_av());
        }
    }
}
