// Stand-in for Minecraft's EntityAIAttackMelee: chases the attack target and hits it when in reach, once a second.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;

public class EntityAIAttackMelee extends EntityAIBase {
    protected EntityCreature field_75441_b;
    protected int field_75439_d;
    double speedTowardsTarget;
    boolean longMemory;
    private int delayCounter;

    public EntityAIAttackMelee(EntityCreature creature, double speedIn, boolean useLongMemory) {
        this.field_75441_b = creature;
        this.speedTowardsTarget = speedIn;
        this.longMemory = useLongMemory;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        // Unlike Minecraft, which only works out a path here and starts walking in func_75249_e,
        // this stub already sets the creature moving.
        return field_75441_b.func_70661_as().func_75497_a(target, speedTowardsTarget) || func_179512_a(target) >= field_75441_b.func_70092_e(target.field_70165_t, target.func_174813_aQ().field_72338_b, target.field_70161_v);
    }

    @Override
    public boolean func_75253_b() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        // Minecraft checks only for a path here, and with long memory also drops a target outside
        // the home range; this stub adds the reach test and has no home check.
        if (!longMemory) return !field_75441_b.func_70661_as().func_75500_f() || func_179512_a(target) >= field_75441_b.func_70092_e(target.field_70165_t, target.func_174813_aQ().field_72338_b, target.field_70161_v);
        return !(target instanceof EntityPlayer) || (!((EntityPlayer) target).func_175149_v() && !((EntityPlayer) target).func_184812_l_());
    }

    @Override
    public void func_75249_e() {
        field_75441_b.func_70661_as().func_75497_a(field_75441_b.func_70638_az(), speedTowardsTarget);
        this.delayCounter = 0;
    }

    @Override
    public void func_75251_c() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        if (target instanceof EntityPlayer && (((EntityPlayer) target).func_175149_v() || ((EntityPlayer) target).func_184812_l_())) field_75441_b.func_70624_b(null);
        field_75441_b.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        if (target == null) return;
        field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        double distSq = field_75441_b.func_70092_e(target.field_70165_t, target.func_174813_aQ().field_72338_b, target.field_70161_v);
        // Minecraft repaths only when the target can be seen or memory is long, and the target has
        // moved or a random roll passes; this stub repaths whenever the countdown runs out.
        if (--delayCounter <= 0) {
            this.delayCounter = 4 + field_75441_b.func_70681_au().nextInt(7);
            if (distSq > 1024.0D) delayCounter += 10;
            else if (distSq > 256.0D) delayCounter += 5;
            if (!field_75441_b.func_70661_as().func_75497_a(target, speedTowardsTarget)) delayCounter += 15;
        }
        this.field_75439_d = Math.max(field_75439_d - 1, 0);
        func_190102_a(target, distSq);
    }

    protected void func_190102_a(EntityLivingBase target, double distSq) {
        if (distSq <= func_179512_a(target) && field_75439_d <= 0) {
            this.field_75439_d = 20;
            field_75441_b.func_184609_a(EnumHand.MAIN_HAND);
            field_75441_b.func_70652_k(target);
        }
    }

    /** Squared reach: twice the attacker's width, squared, plus the target's width. */
    protected double func_179512_a(EntityLivingBase target) {
        return field_75441_b.field_70130_N * 2.0F * field_75441_b.field_70130_N * 2.0F + target.field_70130_N;
    }
}
