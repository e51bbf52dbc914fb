// Stand-in for Minecraft's EntityAITarget: a target task, which keeps a suitable attack target within follow range.
package net.minecraft.entity.ai;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;

public abstract class EntityAITarget extends EntityAIBase {
    protected final EntityCreature field_75299_d;
    protected boolean field_75297_f;
    protected EntityLivingBase field_188509_g;

    public EntityAITarget(EntityCreature creature, boolean checkSight) {
        this(creature, checkSight, false);
    }

    /**
     * onlyNearby is dropped here; Minecraft keeps it and then accepts only targets the creature
     * can reach.
     */
    public EntityAITarget(EntityCreature creature, boolean checkSight, boolean onlyNearby) {
        this.field_75299_d = creature;
        this.field_75297_f = checkSight;
    }

    @Override
    public boolean func_75253_b() {
        // There is no sight memory here; when checkSight is set, Minecraft also drops a target
        // that has stayed unseen too long.
        EntityLivingBase target = field_75299_d.func_70638_az();
        if (target == null) target = field_188509_g;
        if (target == null || !target.func_70089_S()) return false;
        if (field_75299_d.func_184191_r(target)) return false;
        double range = func_111175_f();
        if (field_75299_d.func_70068_e(target) > range * range) return false;
        if (target instanceof EntityPlayer && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v())) return false;
        field_75299_d.func_70624_b(target);
        return true;
    }

    protected double func_111175_f() {
        IAttributeInstance range = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
        return range == null ? 16.0D : range.func_111126_e();
    }


    @Override
    public void func_75251_c() {
        field_75299_d.func_70624_b(null);
        this.field_188509_g = null;
    }

    /** Whether the entity may be attacked: alive, not the attacker nor its owner nor a teammate, not a player in creative. */
    public static boolean func_179445_a(EntityLivingBase attacker, @Nullable EntityLivingBase target, boolean includeInvincibles, boolean checkSight) {
        // checkSight is unused here; in Minecraft, when it is set, the attacker must also be able
        // to see the target.
        if (target == null || target == attacker || !target.func_70089_S()) return false;
        if (attacker.func_184191_r(target)) return false;
        if (attacker instanceof IEntityOwnable) {
            UUID owner = ((IEntityOwnable) attacker).func_184753_b();
            if (owner != null) {
                if (target instanceof IEntityOwnable && owner.equals(((IEntityOwnable) target).func_184753_b())) return false;
                if (owner.equals(target.func_110124_au())) return false;
            }
        } else if (target instanceof EntityPlayer && !includeInvincibles && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v())) {
            return false;
        }
        return true;
    }

    protected boolean func_75296_a(@Nullable EntityLivingBase target, boolean includeInvincibles) {
        return func_179445_a(field_75299_d, target, includeInvincibles, field_75297_f);
    }

}
