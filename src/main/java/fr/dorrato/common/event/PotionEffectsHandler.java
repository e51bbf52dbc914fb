/*
 * Applies the mod's stun, dorrato and stamina regeneration, feather fall and fire-mark effects
 * through Forge event handlers on both logical sides. The server tracks stun through the active
 * effect and adds or removes a movement-speed modifier to match. The client treats that same
 * modifier as its stun signal, freezing input, rotation and motion and spawning star particles.
 * Other handlers cancel attacks, interactions and jumps while the effect is active, and the hurt
 * handler decides which hits end the stun. canCastSkill is the check callers use before casting a
 * skill.
 */
package fr.dorrato.common.event;

import fr.lansalin.PacketAnimationControl;
import fr.dorrato.common.potion.ModPotions;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.particles.ParticleStunStar;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato")
public class PotionEffectsHandler {

    public static final UUID STUN_SPEED_UUID = UUID.fromString("99999999-0000-1111-2222-333333333333");
    /**
     * Operation 2 multiplies the final speed by (1 + amount), so -1.0 brings movement speed to
     * zero. The modifier is marked not to be saved, and the server adds it again on the next
     * update while the stun lasts.
     */
    private static final AttributeModifier STUN_SPEED_MODIFIER =
            new AttributeModifier(STUN_SPEED_UUID, "Stun Speed Debuff", -1.0D, 2)
                    .func_111168_a(false);

    /**
     * Skill ids that canCastSkill still accepts while stunned; matching is exact string equality.
     */
    public static final List<String> STUN_ALLOWED_SKILLS = Arrays.asList(
            "dorrato:esquive",
            "dorrato:liberation",
            "dorrato:roulade"
    );

    /**
     * Vérifie si le joueur peut lancer le sort.
     * - Si STUNNED : Seuls les sorts dans STUN_ALLOWED_SKILLS passent.
     * - Si NORMAL : On laisse passer la vérification.
     */
    public static boolean canCastSkill(EntityPlayer player, String skillId) {
        // An unstunned player is never blocked here; any other casting conditions are left to the
        // caller.
        if (player.func_70644_a(ModPotions.STUN)) {
            return STUN_ALLOWED_SKILLS.contains(skillId);
        }
        return true;
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();

        // ==========================================
        // 1. GESTION ÉTOURDISSEMENT
        // ==========================================
        boolean isStunnedServer = !entity.field_70170_p.field_72995_K && entity.func_70644_a(ModPotions.STUN);

        // Entities without a movement-speed attribute give null, and every use below checks for
        // it.
        IAttributeInstance speedAttr = entity.func_110148_a(SharedMonsterAttributes.field_111263_d);
        boolean hasStunModifier = speedAttr != null && speedAttr.func_180374_a(STUN_SPEED_MODIFIER);

        // The client does not consult the effect itself; the modifier sent from the server serves
        // as its stun flag.
        boolean isStunnedClient = entity.field_70170_p.field_72995_K && hasStunModifier;

        // --- LOGIQUE SERVEUR ---
        if (!entity.field_70170_p.field_72995_K) {
            if (isStunnedServer) {
                // Adding the modifier only when it is absent keeps it single. It also means the
                // START animation goes out once, on the tick the stun is first seen, rather than
                // every tick.
                if (!hasStunModifier && speedAttr != null) {
                    speedAttr.func_111121_a(STUN_SPEED_MODIFIER);
                    if (entity instanceof EntityPlayer) {
                        DorratoNetwork.INSTANCE.sendToAll(
                                new PacketAnimationControl(entity.func_145782_y(), "stun", 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.START)
                        );
                    }
                }

                // Movement inputs are zeroed on the server each tick as well, so AI or
                // input-driven walking cannot move the entity.
                entity.field_191988_bg = 0;
                entity.field_70702_br = 0;

                if (entity instanceof EntityLiving) {
                    EntityLiving mob = (EntityLiving) entity;
                    // The mob's path and both of its targets are cleared every tick, so it does
                    // not resume a chase while stunned.
                    mob.func_70661_as().func_75499_g();
                    mob.func_70624_b(null);
                    mob.func_70604_c(null);
                }

            } else if (hasStunModifier && speedAttr != null) {
                // This runs on the first server tick after the effect ends or is removed, for
                // example by a hit in onLivingHurt. Removing the modifier also ends the
                // client-side freeze, and players get a STOP animation broadcast.
                speedAttr.func_111124_b(STUN_SPEED_MODIFIER);
                if (entity instanceof EntityPlayer) {
                    DorratoNetwork.INSTANCE.sendToAll(
                            new PacketAnimationControl(entity.func_145782_y(), "stun", 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.STOP)
                    );
                }
            }
        }

        // --- LOGIQUE CLIENT ---
        // The client's flag that the guard and dodge keys read.
        if (entity.field_70170_p.field_72995_K) entity.getEntityData().func_74757_a("dorrato_is_stunned", isStunnedClient);
        if (entity.field_70170_p.field_72995_K && isStunnedClient) {
            // Uses the entity's tick counter, so stars spawn every fifth tick, four times per
            // second.
            if (entity.field_70173_aa % 5 == 0) {
                ParticleStunStar.spawn(entity.field_70170_p, entity);
            }
            // Cancels any arm swing in progress.
            entity.field_82175_bq = false;
            entity.field_70733_aJ = 0.0F;
            entity.field_110158_av = 0;
            // Copying last tick's rotations back keeps yaw, pitch, head and body where they were
            // when the stun began.
            entity.field_70177_z = entity.field_70126_B;
            entity.field_70125_A = entity.field_70127_C;
            entity.field_70759_as = entity.field_70758_at;
            entity.field_70761_aq = entity.field_70760_ar;
            // Horizontal motion is zeroed only while the hurt timer is not running, so knockback
            // from a hit still moves a stunned entity.
            if (entity.field_70737_aN <= 0) {
                entity.field_70159_w = 0;
                entity.field_70179_y = 0;
            }
        }

        // ==========================================
        // 2. REGENERATION (POTIONS)
        // ==========================================
        if (entity.field_70173_aa % 20 == 0 && entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
            // Runs once per second on the server. Example: Dorrato regen amplifier 1 gives level 2
            // and +10 dorrato per second, capped at the maximum.
            EntityPlayer player = (EntityPlayer) entity;
            // Players without the stats capability are skipped.
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            if (stats != null) {
                boolean changed = false;
                if (player.func_70644_a(ModPotions.DORRATO_REGEN)) {
                    int level = player.func_70660_b(ModPotions.DORRATO_REGEN).func_76458_c() + 1;
                    stats.setCurrentDorrato(Math.min(stats.getDorratoMax(), stats.getCurrentDorrato() + (level * 5.0F)));
                    changed = true;
                }
                if (player.func_70644_a(ModPotions.STAMINA_REGEN)) {
                    int level = player.func_70660_b(ModPotions.STAMINA_REGEN).func_76458_c() + 1;
                    // Stamina gains 10 per level each second. For example, amplifier 2 gives level
                    // 3 and +30, also capped at the maximum.
                    stats.setCurrentStamina(Math.min(stats.getStaminaMax(), stats.getCurrentStamina() + (level * 10.0F)));
                    changed = true;
                }
                // Stats are sent to the client only on seconds when a regeneration effect changed
                // them.
                if (changed && player instanceof EntityPlayerMP) {
                    StatsCapabilityHandler.syncStats((EntityPlayerMP) player);
                }
            }
        }

        // ==========================================
        // 3. CHUTE LENTE (FEATHER FALL)
        // ==========================================
        if (entity.func_70644_a(ModPotions.FEATHER_FALL)) {
            // Resetting fall distance every tick means landing deals no fall damage while the
            // effect lasts.
            entity.field_70143_R = 0.0F;
            // Caps downward speed at 0.06 per tick while airborne; upward motion and entities on
            // the ground are left alone.
            if (!entity.field_70122_E && entity.field_70181_x < -0.06D) {
                entity.field_70181_x = -0.06D;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        // Blocks melee attacks started by a stunned player.
        if (event.getEntityPlayer().func_70644_a(ModPotions.STUN)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent event) {
        // Clicks on empty air cannot be cancelled; the other interactions are.
        if (event.isCancelable() && event.getEntityPlayer().func_70644_a(ModPotions.STUN)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // The true source covers indirect damage too, so a projectile whose shooter is stunned is
        // cancelled as well. Sources with no living origin pass through.
        if (event.getSource().func_76346_g() instanceof EntityLivingBase) {
            EntityLivingBase attacker = (EntityLivingBase) event.getSource().func_76346_g();
            if (attacker.func_70644_a(ModPotions.STUN)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntityLiving().func_70644_a(ModPotions.STUN)) {
            // Zeroing vertical motion removes the jump's upward push.
            event.getEntityLiving().field_70181_x = 0;
        }
    }

    /**
     * Client-only handler that blanks the local player's movement keys while the stun modifier is
     * on the speed attribute, so client-side movement does not run ahead of the server.
     */
    @Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
    public static class ClientStunHandler {
        @SubscribeEvent
        public static void onInputUpdate(InputUpdateEvent event) {
            EntityPlayer player = event.getEntityPlayer();
            IAttributeInstance speedAttr = player.func_110148_a(SharedMonsterAttributes.field_111263_d);
            if (speedAttr != null && speedAttr.func_180374_a(STUN_SPEED_MODIFIER)) {
                // Clears forward and strafe movement plus the jump and sneak flags.
                event.getMovementInput().field_192832_b = 0;
                event.getMovementInput().field_78902_a = 0;
                event.getMovementInput().field_78901_c = false;
                event.getMovementInput().field_78899_d = false;
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        // Stun breaking and fire-mark healing run only on the server.
        if (victim.field_70170_p.field_72995_K) return;

        // Gestion Stun Break
        if (victim.func_70644_a(ModPotions.STUN)) {
            int level = victim.func_70660_b(ModPotions.STUN).func_76458_c() + 1;
            float damage = event.getAmount();

            // Levels 1 and 2 break on any hit. From level 3 the stun holds against hits below
            // max(6, level). For example, level 3 holds on 5 damage and breaks on 6, and level 8
            // holds against 7.5 and breaks on 8.
            if (level >= 3 && damage < Math.max(6.0F, level)) {
                // Pas de break
            } else {
                // Removing the effect leaves the speed modifier in place until the next server
                // update tick removes it and broadcasts STOP.
                victim.func_184589_d(ModPotions.STUN);
            }
        }

        // GESTION LIPHYTHE (Lien de feu)
        // Vérifie si la cible a une marque et si les dégâts viennent du Feu (Fire, InFire, OnFire)
        if (event.getSource().func_76347_k() || event.getSource() == DamageSource.field_76372_a || event.getSource() == DamageSource.field_76370_b) {
            // The mark owner is stored as a UUID string in the victim's entity data.
            if (victim.getEntityData().func_74764_b("dorrato_fire_mark_owner")) {
                String ownerUUID = victim.getEntityData().func_74779_i("dorrato_fire_mark_owner");
                // Only an owner present in the victim's world is found; otherwise nothing is
                // gained.
                EntityPlayer ownerPlayer = victim.field_70170_p.func_152378_a(UUID.fromString(ownerUUID));

                if (ownerPlayer instanceof EntityPlayerMP) {
                    EntityPlayerMP eni = (EntityPlayerMP) ownerPlayer;
                    IPlayerStats eniStats = eni.getCapability(StatsProvider.PLAYER_STATS, null);

                    if (eniStats != null) {
                        // Le propriétaire de la marque récupère 2% de son dorrato max et de sa vie max
                        // On note: les dégâts subis par la cible ne sont pas modifiés ici.

                        float dorratoToSteal = eniStats.getDorratoMax() * 0.02f;
                        // For example, 20 max health gives 0.4 healing per fire hit, and 100 max
                        // dorrato gives 2.
                        float healthToSteal = eni.func_110138_aP() * 0.02f;

                        eniStats.setCurrentDorrato(Math.min(eniStats.getDorratoMax(), eniStats.getCurrentDorrato() + dorratoToSteal));
                        // The gain repeats on every fire hit the marked victim takes, including
                        // each burning tick that deals damage.
                        eni.func_70691_i(healthToSteal);

                        StatsCapabilityHandler.syncStats(eni);
                    }
                }
            }
        }
    }
}
