/*
 * Slows attack speed, block breaking and item use for entities where DorratoTimeHooks reports a
 * local time scale below 1. Each handler reads the scale at the entity's position and exempts
 * entities whose "dorrato_time_master_end" tag holds a wall-clock time still in the future. Attack
 * speed is changed through an attribute modifier that is added on entering slowed time and removed
 * once the scale returns to 1 or the entity becomes exempt. Mining and eating are adjusted per
 * event instead.
 */
package fr.dorrato.common.event;

import fr.dorrato.asm.DorratoTimeHooks;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class TimeDilationEventHandler {

    /**
     * A fixed identifier, so the attack-speed modifier is found and removed on later ticks rather
     * than stacked.
     */
    public static final UUID XELOR_SLOW_ATK = UUID.fromString("f1e2d3c4-b5a6-0987-4321-fedcba098765");

    // 1. VITESSE D'ATTAQUE (Mobs et joueurs)
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (entity == null || entity.field_70170_p == null) return;

        float scale = DorratoTimeHooks.getLocalTimeScale(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);

        // On ignore si l'entité est "Time Master"
        boolean isTimeMaster = entity.getEntityData().func_74763_f("dorrato_time_master_end") > System.currentTimeMillis();

        IAttributeInstance attackSpeed = entity.func_110148_a(SharedMonsterAttributes.field_188790_f);

        // A scale of 1 or more, or an exempt entity, takes the removal branch.
        if (scale < 1.0F && !isTimeMaster) {
            // With operation 2 the final attack speed is multiplied by 1 + penalty, which equals
            // the scale: a scale of 0.5 gives -0.5 and half speed.
            double penalty = scale - 1.0D; // Ratio de réduction (ex: 0.5 -> -50%)

            // The modifier is added only when none exists, so its amount is the one computed on
            // the tick the entity entered slowed time.
            if (attackSpeed != null && attackSpeed.func_111127_a(XELOR_SLOW_ATK) == null) {
                attackSpeed.func_111121_a(new AttributeModifier(XELOR_SLOW_ATK, "Xelor Slow Atk", penalty, 2).func_111168_a(false));
            }
        } else {
            if (attackSpeed != null && attackSpeed.func_111127_a(XELOR_SLOW_ATK) != null) {
                attackSpeed.func_188479_b(XELOR_SLOW_ATK);
            }
        }
    }

    // 2. VITESSE DE MINAGE (Joueurs)
    @SubscribeEvent
    public static void onPlayerMine(PlayerEvent.BreakSpeed event) {
        EntityPlayer player = event.getEntityPlayer();
        float timeScale = DorratoTimeHooks.getLocalTimeScale(player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v);
        // A missing tag reads as 0, which is always in the past, so only entities with a stored
        // future time are exempt.
        boolean isTimeMaster = player.getEntityData().func_74763_f("dorrato_time_master_end") > System.currentTimeMillis();

        if (timeScale < 1.0F && !isTimeMaster) {
            // Example: a scale of 0.4 turns a break speed of 5 into 2.
            event.setNewSpeed(event.getOriginalSpeed() * timeScale);
        }
    }

    // 3. VITESSE DE CONSOMMATION (Manger/Boire)
    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        EntityLivingBase entity = event.getEntityLiving();
        float timeScale = DorratoTimeHooks.getLocalTimeScale(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
        boolean isTimeMaster = entity.getEntityData().func_74763_f("dorrato_time_master_end") > System.currentTimeMillis();

        if (timeScale < 1.0F && !isTimeMaster) {
            // nextFloat is uniform in [0,1), so each tick adds one to the remaining use with
            // probability 1 - scale. A scale of 0.25 lengthens about three ticks in four.
            if (entity.field_70170_p.field_73012_v.nextFloat() > timeScale) {
                event.setDuration(event.getDuration() + 1);
            }
        }
    }
}
