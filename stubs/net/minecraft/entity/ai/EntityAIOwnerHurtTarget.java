// Stand-in for Minecraft's EntityAIOwnerHurtTarget: a tamed creature targets what its owner last attacked.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAIOwnerHurtTarget extends EntityAITarget {
    private final EntityTameable tameable;
    private EntityLivingBase attacked;
    private int timestamp;

    public EntityAIOwnerHurtTarget(EntityTameable tameable) {
        super(tameable, false);
        this.tameable = tameable;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (!tameable.func_70909_n() || tameable.func_70906_o()) return false;
        EntityLivingBase owner = tameable.func_70902_q();
        if (owner == null) return false;
        this.attacked = owner.func_110144_aD();
        return owner.func_142013_aG() != timestamp && attacked != null && func_75296_a(attacked, false);
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(attacked);
        EntityLivingBase owner = tameable.func_70902_q();
        if (owner != null) this.timestamp = owner.func_142013_aG();
        super.func_75249_e();
    }
}
