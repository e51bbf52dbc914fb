/*
 * A zombie-derived hostile mob whose attacks and animations depend on a synced fear state: while
 * that state is above zero it will not attack and plays fear animations instead. Its AI lists are
 * rebuilt from scratch with a light-fear task ranked above attacking. It puts out fire that
 * daylight has only just lit, and it lands a second, bonus hit that grows stronger in darker
 * spots. Two animation controllers read the same state: one picks the death, fear, chase, walk or
 * idle loop, and the other plays the attack clip while a swing is in progress.
 */
package fr.dorrato.entity;

import fr.dorrato.entity.ai.EntityAIFearLight;
import fr.dorrato.shadow.geckolib3.core.AnimationState;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityAIZombieAttack;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityGoule extends EntityZombie implements IAnimatable {
    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * 0 means not afraid. Values 1 and 2 choose the walk-back and standing fear animations, and
     * any value above 0 blocks attacks.
     */
    private static final DataParameter<Integer> FEAR_STATE = EntityDataManager.func_187226_a(EntityGoule.class, DataSerializers.field_187192_b);

    public EntityGoule(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(FEAR_STATE, 0);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.26D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(2.0D);
    }

    @Override
    protected void func_184651_r() {
        // Both lists are cleared first, so none of the superclass tasks survive. Lower numbers
        // take precedence, so fear (1) preempts attacking (2).
        this.field_70714_bg.field_75782_a.clear();
        this.field_70715_bh.field_75782_a.clear();

        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIFearLight(this, 1.2D));
        this.field_70714_bg.func_75776_a(2, new EntityAIGouleAttack(this, 1.0D, false));
        this.field_70714_bg.func_75776_a(5, new EntityAIMoveTowardsRestriction(this, 1.0D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));

        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    public void func_70636_d() {
        // Burning is sampled before the superclass update. Any fire that starts during that update
        // in daytime is put out, whatever lit it, while a fire that was already burning stays lit.
        boolean wasOnFire = this.func_70027_ad();
        super.func_70636_d();

        // Put out fire that was only just started by daylight
        if (!wasOnFire && this.func_70027_ad() && this.field_70170_p.func_72935_r()) {
            this.func_70066_B();
        }
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        // A goule at any fear level deals no melee damage.
        if (this.getFearState() > 0) {
            return false;
        }

        // Extra damage the darker the spot is
        float lightLevel = this.field_70170_p.func_175724_o(this.func_180425_c());
        // The brightness is treated as 0 to 1. At a brightness of 0.25 the bonus is (1 - 0.25) * 4
        // = 3.0, and at 1.0 or above the max clamps it to 0, so no second hit occurs.
        float bonus = Math.max(0.0F, (1.0F - lightLevel) * 4.0F);
        boolean result = super.func_70652_k(entityIn);
        // The bonus is a second, separate hit applied only after the normal attack succeeds. The
        // hurt cooldown that hit just started is reset first, so the bonus is not absorbed.
        if (result && bonus > 0.0F) {
            entityIn.field_70172_ad = 0;
            entityIn.func_70097_a(DamageSource.func_76358_a(this), bonus);
        }

        // Only the normal attack's outcome is reported; the bonus hit does not affect it.
        return result;
    }

    public void setFearState(int state) {
        this.field_70180_af.func_187227_b(FEAR_STATE, state);
    }

    public int getFearState() {
        return this.field_70180_af.func_187225_a(FEAR_STATE);
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The numbers 10 and 5 are the controllers' transition lengths, so the attack clip blends
        // in faster than movement changes do.
        data.addAnimationController(new AnimationController<>(this, "movement_controller", 10, this::movementPredicate));
        data.addAnimationController(new AnimationController<>(this, "attack_controller", 5, this::attackPredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        int fear = this.getFearState();
        // Death is checked before fear, so a dying goule plays the non-looping death clip even
        // while afraid.
        if (this.field_70725_aQ > 0 || this.func_110143_aJ() <= 0.0F) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.death", false));
            return PlayState.CONTINUE;
        }

        if (fear == 2) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.sun_fear", true));
            return PlayState.CONTINUE;
        }

        if (fear == 1) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.sun_fear_walk_back", true));
            return PlayState.CONTINUE;
        }

        if (event.isMoving()) {
            // While moving, the boolean from the zombie superclass selects the chase loop over the
            // plain walk loop.
            if (this.func_184734_db()) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.chase", true));
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.walk", true));
            }
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.idle", true));
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Stopping here halts any attack clip the moment the goule dies or becomes afraid.
        if (this.field_70725_aQ > 0 || this.func_110143_aJ() <= 0.0F || this.getFearState() > 0) {
            return PlayState.STOP;
        }

        if (this.field_82175_bq) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("goule.attack", false));
            return PlayState.CONTINUE;
        }

        // Once the swing flag clears, a non-looping attack clip that is still running is allowed
        // to finish instead of being cut off.
        if (event.getController().getAnimationState() == AnimationState.Running) {
            return PlayState.CONTINUE;
        }

        return PlayState.STOP;
    }

    /**
     * Adds no behaviour to the zombie attack task it extends.
     */
    static class EntityAIGouleAttack extends EntityAIZombieAttack {
        public EntityAIGouleAttack(EntityZombie zombieIn, double speedIn, boolean longMemoryIn) {
            super(zombieIn, speedIn, longMemoryIn);
        }
    }
}
