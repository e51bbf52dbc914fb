/*
 * Defines a hostile mob whose fighting is handled by EntityAIRoublardCombat and whose animation
 * follows one synced integer. Server-side AI writes the phase with setCombatState, and the data
 * manager carries it to clients. The GeckoLib predicate reads it back through getCombatState on
 * each animation tick. Phases 1 to 7 take precedence over movement; otherwise motion and target
 * decide between walk, run and idle.
 */
package fr.dorrato.entity;

import fr.dorrato.entity.ai.EntityAIRoublardCombat;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityRoublard extends EntityMob implements IAnimatable {
    private AnimationFactory factory = new AnimationFactory(this);

    /**
     * Synced to clients so the animation predicate, which runs client-side, sees the server's
     * combat phase. 0 is rest, 1 to 4 are sabre attacks, 5 is the slam, 6 and 7 are the
     * estoque phases.
     */
    private static final DataParameter<Integer> COMBAT_STATE = EntityDataManager.func_187226_a(EntityRoublard.class,
            DataSerializers.field_187192_b);
    public EntityRoublard(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 1.8F); // Taille similaire aux mobs classiques
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Registers the synced key with default 0 during entity setup, so a fresh mob starts at
        // rest and getCombatState has a value before any AI runs.
        this.field_70180_af.func_187214_a(COMBAT_STATE, 0);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Base stats: 20 health, 0.3 movement speed, 4 attack damage, and a 32-block follow range,
        // which bounds how far the nearest-player target task searches.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
    }

    // --- IA : Comportement ---
    @Override
    protected void func_184651_r() {
        // Ordre de priorité : Natation > Peur > Combat > Errance > Regard

        // 0. Natation (Vital pour éviter de couler)
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));

        // 1. La Peur (Le Roublard fuit les Goules !)
        // Il commence à fuir si une Goule est à moins de 16 blocs
        this.field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity<>(this, EntityGoule.class, 16.0F, 1.2D, 1.5D));

        // 2. Combat (IA spécialisée)
        this.field_70714_bg.func_75776_a(2, new fr.dorrato.entity.ai.EntityAIRoublardCombat(this));

        // 5. Errance
        this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 1.0D));

        // 6. Regard
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        // Lower numbers take precedence, so fleeing a Goule at priority 1 can interrupt the combat
        // goal at 2.
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));

        // Cible
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        // Retaliation against whatever hurt it comes first; otherwise it targets the nearest
        // player, with the true flag requiring line of sight.
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));

    }

    public int getCombatState() {
        return this.field_70180_af.func_187225_a(COMBAT_STATE);
    }

    /**
     * Meant for the server: only server-side writes reach clients, so a client-side call changes
     * only that client's local copy.
     */
    public void setCombatState(int state) {
        this.field_70180_af.func_187227_b(COMBAT_STATE, state);
    }

    // --- Animations GeckoLib ---

    @Override
    public void registerControllers(AnimationData data) {
        // One controller with a 5-tick blend between animations; GeckoLib calls predicate on every
        // animation tick to decide what plays.
        data.addAnimationController(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Checks run in a fixed order: combat phases first, then movement, then idle, so an active
     * attack always overrides walking. Every branch returns CONTINUE, so the controller never
     * stops.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        int state = this.getCombatState();

        // 1. Attaques
        if (state >= 1 && state <= 4) {
            // The phase number is appended to the name, so state 3 plays attack_sabre3 once
            // without looping; the model must define attack_sabre1 through attack_sabre4.
            event.getController().setAnimation(new AnimationBuilder().addAnimation("attack_sabre" + state, false));
            return PlayState.CONTINUE;
        }

        // 2. Slam
        if (state == 5) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("slam", true));
            return PlayState.CONTINUE;
        }

        // 3. Estoque : relâchement puis fin
        if (state == 6) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("estoque_release", true));
            return PlayState.CONTINUE;
        }

        if (state == 7) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("estoque_end", false));
            return PlayState.CONTINUE;
        }

        // 4. Mouvements Standards
        if (event.isMoving()) {
            EntityRoublard roublard = (EntityRoublard) event.getAnimatable();
            // Calcul vitesse
            double speedSq = (roublard.field_70159_w * roublard.field_70159_w + roublard.field_70179_y * roublard.field_70179_y);

            // Sans cible et vitesse <= 0.015 : marche, sinon course
            if (roublard.func_70638_az() == null && !(speedSq > 0.015)) {
                // Walk is used only with no target and a horizontal speed squared of at most
                // 0.015. Motion of 0.1 on x and 0.05 on z gives 0.0125, so it walks; 0.1 on both
                // gives 0.02, so it runs. Any target makes it run whenever it moves.
                event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", true));
                return PlayState.CONTINUE;
            }
            event.getController().setAnimation(new AnimationBuilder().addAnimation("run", true));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() { return this.factory; }
}
