/*
 * Applies an element-specific mark from a caster to a target, choosing a harmful or a helpful
 * variant through TargetingHelper.isEnemy. The element string picks one branch: "feu", "eau",
 * "vent" or "soin". Any other element changes nothing. The fire and water branches also write keys
 * into the target's entity NBT, which is the state later calls build on. Each water call adds one
 * stack and resets a 200-tick timer, but this class never reads or lowers that timer.
 */
package fr.pritador.common.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class MarkEffect {
    void applyMarkEffect(EntityLivingBase caster, EntityLivingBase target, String element, float intensityRatio, int dorrato) {
        boolean isEnemy = TargetingHelper.isEnemy(caster, target);
        // Duration in ticks: 100 plus Dorrato times intensityRatio seconds. Example: Dorrato 10, ratio
        // 0.5 gives 100 + 100 = 200 ticks.
        int baseDuration = 100 + (int)(dorrato * intensityRatio * 20f);
        // powerLevel truncates intensityRatio * 2 and is used as the effect amplifier in the vent
        // and soin branches. For example, a ratio of 0.4 gives 0, 0.5 gives 1 and 1.0 gives 2.
        int powerLevel = (int)(intensityRatio * 2f);
        // The cases use arrow form, so there is no fall-through. A null element throws
        // NullPointerException, because Java cannot switch on a null String.
        switch (element) {
            case "feu" -> {
                if (isEnemy) {
                    // baseDuration is converted back to seconds here, so 200 ticks become 10.
                    target.func_70015_d(baseDuration / 20);
                    // Each hit overwrites the recorded owner, so only the latest caster is kept.
                    target.getEntityData().func_74778_a("dorrato_fire_mark_owner", caster.func_110124_au().toString());
                } else {
                    // Allies get no effect here, only the full tick duration stored in NBT.
                    target.getEntityData().func_74768_a("dorrato_fire_galvanize", baseDuration);
                }
            }
            case "eau" -> {
                // The stored count grows by one per call and is never capped in this method.
                int stacks = target.getEntityData().func_74762_e("dorrato_water_mark_stacks") + 1;
                target.getEntityData().func_74768_a("dorrato_water_mark_stacks", stacks);
                target.getEntityData().func_74768_a("dorrato_water_mark_timer", 200);
                if (isEnemy) {
                    // Amplifiers rise with stacks and then level off. The first effect gets 0 at 1
                    // stack, 1 at 2 stacks and 2 from 3 stacks on. The second effect gets 0 at 2
                    // stacks and 1 from 3 stacks on.
                    if (stacks >= 1) target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, baseDuration, Math.min(2, stacks - 1)));
                    if (stacks >= 2) target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, baseDuration, Math.min(1, stacks - 2)));
                    if (stacks >= 3) target.func_70690_d(new PotionEffect(MobEffects.field_76437_t, baseDuration, 1));
                } else {
                    if (stacks >= 1) target.func_70690_d(new PotionEffect(MobEffects.field_76424_c, baseDuration, Math.min(2, stacks - 1)));
                    if (stacks >= 2) target.func_70690_d(new PotionEffect(MobEffects.field_76420_g, baseDuration, Math.min(1, stacks - 2)));
                    if (stacks >= 3) {
                        // At 3 or more stacks, the first effect lasts only 10 ticks, while the
                        // second lasts baseDuration.
                        target.func_70690_d(new PotionEffect(MobEffects.field_76443_y, 10, 0));
                        target.func_70690_d(new PotionEffect(MobEffects.field_188425_z, baseDuration, 0));
                    }
                }
            }
            case "vent" -> {
                if (isEnemy) {
                    // Potions are gathered first and removed afterwards, so the active-effect
                    // collection is not changed while it is being iterated. Enemies lose the
                    // effects whose potion's func_76398_f() is false, and allies lose those where
                    // it is true.
                    List<Potion> toRemove = new ArrayList<>();
                    for (PotionEffect effect : target.func_70651_bq()) {
                        if (!effect.func_188419_a().func_76398_f()) toRemove.add(effect.func_188419_a());
                    }
                    for (Potion p : toRemove) target.func_184589_d(p);
                } else {
                    List<Potion> toRemove = new ArrayList<>();
                    for (PotionEffect effect : target.func_70651_bq()) {
                        if (effect.func_188419_a().func_76398_f()) toRemove.add(effect.func_188419_a());
                    }
                    for (Potion p : toRemove) target.func_184589_d(p);
                    target.func_70690_d(new PotionEffect(MobEffects.field_76430_j, baseDuration, powerLevel));
                }
            }
            case "soin" -> {
                if (isEnemy) {
                    target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, baseDuration, powerLevel));
                } else {
                    target.func_70690_d(new PotionEffect(MobEffects.field_76428_l, baseDuration, powerLevel));
                }
            }
        }
    }
}
