/*
 * Runs the entrave debuff from values stored in an entity's persistent data: a remaining duration
 * in ticks, a type and, for type 1, a stack count. Each living update lowers the duration by one
 * and applies the type's effect. Type 1 scales movement speed down by stacks and drains a player's
 * dorrato on the server. Type 2 roots the entity in place and stops a player's sprint. When an
 * update finds the duration at 0 or below, it removes the tags and the speed modifier, and the
 * jump handler cancels jumps for type 2 while the duration is positive.
 */
package fr.dorrato.common.event;

import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class XelorDebuffHandler {

    /**
     * A fixed identifier, so the slowdown modifier can be swapped when stacks change and removed
     * when the debuff ends.
     */
    private static final UUID ENTRAVE_SPEED_UUID = UUID.fromString("b9766b59-9566-4402-bc1f-2ee2a276d836");

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        NBTTagCompound tags = entity.getEntityData();

        if (tags.func_74764_b("dorrato_entrave_duration")) {
            // A missing type or stacks tag reads as 0, so an entity with only a duration just
            // counts down with no effect.
            int duration = tags.func_74762_e("dorrato_entrave_duration");

            if (duration > 0) {
                duration--;
                // The decremented value is written back before the effects run, so the drain check
                // below sees the new remaining duration.
                tags.func_74768_a("dorrato_entrave_duration", duration);
                int type = tags.func_74762_e("dorrato_entrave_type");

                // --- LOGIQUE TYPE 1 (RALENTISSEMENT) ---
                if (type == 1) {
                    int stacks = tags.func_74762_e("dorrato_entrave_stacks");
                    IAttributeInstance speedAttr = entity.func_110148_a(SharedMonsterAttributes.field_111263_d);

                    if (speedAttr != null) {
                        AttributeModifier mod = speedAttr.func_111127_a(ENTRAVE_SPEED_UUID);
                        // Each stack takes 5% off speed through operation 2, capped at 95%. For
                        // example, 4 stacks give -0.2 and 80% speed, while 25 stacks would give
                        // -1.25 and are clamped to -0.95.
                        double amount = -0.05D * stacks;
                        if (amount < -0.95D) amount = -0.95D;

                        // The modifier is rebuilt only when it is missing or the stack count
                        // yields a different amount, so an unchanged debuff leaves the attribute
                        // alone.
                        if (mod == null || mod.func_111164_d() != amount) {
                            if (mod != null) speedAttr.func_111124_b(mod);
                            speedAttr.func_111121_a(new AttributeModifier(ENTRAVE_SPEED_UUID, "Entrave Speed Malus", amount, 2));
                        }
                    }

                    // Drain Dorrato (Seulement pour les joueurs)
                    if (!entity.field_70170_p.field_72995_K && duration % 20 == 0 && entity instanceof EntityPlayer) {
                        IPlayerStats stats = entity.getCapability(StatsProvider.PLAYER_STATS, null);
                        if (stats != null && stats.getCurrentDorrato() > 0) {
                            stats.setCurrentDorrato(Math.max(0, stats.getCurrentDorrato() - 1.0f));
                        }
                    }
                }

                else if (type == 2) {
                    // 1. Mouvement horizontal figé
                    entity.field_70159_w = 0;
                    entity.field_70179_y = 0;

                    // 2. Vol plané IMPOSSIBLE :
                    // Si l'entité monte (sauts anticipés ou rebonds) et ne nage pas,
                    // on force une descente immédiate pour simuler "l'enracinement".
                    if (entity.field_70181_x > 0.0D && !entity.func_70090_H() && !entity.func_180799_ab()) {
                        entity.field_70181_x = -0.08D; // On tire vers le bas
                    }

                    // 3. Annulation du Sprint
                    if (entity instanceof EntityPlayer) {
                        // Sprint is cleared every tick, so a player cannot keep sprinting while
                        // rooted.
                        entity.func_70031_b(false);
                    }
                }
            } else {
                // Reached on the tick after the duration hits 0: all entrave tags and the speed
                // modifier are cleared together.
                if (tags.func_74764_b("dorrato_entrave_duration")) {
                    tags.func_82580_o("dorrato_entrave_duration");
                    tags.func_82580_o("dorrato_entrave_type");
                    tags.func_82580_o("dorrato_entrave_stacks");

                    IAttributeInstance speedAttr = entity.func_110148_a(SharedMonsterAttributes.field_111263_d);
                    // Removal by identifier works whatever amount the modifier had, and finds
                    // nothing for type 2, which never adds one.
                    if (speedAttr != null) speedAttr.func_188479_b(ENTRAVE_SPEED_UUID);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        NBTTagCompound tags = entity.getEntityData();

        // Only type 2 blocks jumping, and only while the duration is still positive; type 1
        // entities jump normally.
        if (tags.func_74764_b("dorrato_entrave_duration") &&
                tags.func_74762_e("dorrato_entrave_duration") > 0 &&
                tags.func_74762_e("dorrato_entrave_type") == 2) {
            entity.field_70181_x = 0;
        }
    }
}
