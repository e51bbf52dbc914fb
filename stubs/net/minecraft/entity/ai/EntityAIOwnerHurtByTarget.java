// Stand-in for Minecraft's EntityAIOwnerHurtByTarget: a tamed creature targets whoever hurt its owner.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAIOwnerHurtByTarget extends EntityAITarget {
    private final EntityTameable tameable;
    private EntityLivingBase foe;
    private int timestamp;

    public EntityAIOwnerHurtByTarget(EntityTameable tameable) {
        super(tameable, false);
        this.tameable = tameable;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (!tameable.func_70909_n() || tameable.func_70906_o()) return false;
        EntityLivingBase owner = tameable.func_70902_q();
        if (owner == null) return false;
        this.foe = foe(owner);
        // Minecraft also lets the pet refuse the foe; this stub doesn't.
        return foeTime(owner) != timestamp && foe != null && func_75296_a(foe, false);
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(foe);
        EntityLivingBase owner = tameable.func_70902_q();
        if (owner != null) this.timestamp = foeTime(owner);
        super.func_75249_e();
    }

    /** The one the owner fights: here, whoever last hurt him. */
    EntityLivingBase foe(EntityLivingBase owner) {
        return owner.func_70643_av();
    }

    /** The tick the owner's foe was last set. */
    int foeTime(EntityLivingBase owner) {
        return owner.func_142015_aE();
    }
}
