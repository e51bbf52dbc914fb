/*
 * Drives the boss's combat as a per-tick state machine kept in the entity's combat state: 0 idle,
 * 1 to 4 sabre swings, 5 slam, 6 charge wind-up, 7 dash. Each tick first counts down three
 * cooldowns. It then either advances a running slam, wind-up or dash and returns early, or runs
 * the decision tree, which picks the next action from squared distance, the target's blocking and
 * the cooldowns. currentActionTimer is shared by every timed state, and dashedEntities records who
 * the current dash already hit. A player blocks with either the vanilla shield or the skills
 * capability guard, and a dash breaks both.
 */
package fr.dorrato.entity.ai;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.network.DorratoNetwork;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;

public class EntityAIRoublardCombat extends EntityAIBase {
    private final EntityRoublard roublard;
    private EntityLivingBase target;

    /**
     * Cooldowns are in ticks and drop by one at the start of every update, including during slam,
     * wind-up and dash.
     */
    private int attackCooldown = 0;
    private int slamCooldown = 0;
    private int estoqueCooldown = 0;

    // 0 = Idle, 1-4 = Sabre, 5 = Slam, 6 = Estoque, 7 = Dash
    private int currentActionTimer = 0;
    /**
     * Counts consecutive ticks the target has blocked; any tick without blocking resets it to 0,
     * and reaching 60 forces a charge.
     */
    private int targetBlockingTimer = 0;

    /**
     * Entities already struck by the current dash. It is cleared when a dash starts and when the
     * task starts or stops, so each entity takes at most one hit per dash.
     */
    private final Set<EntityLivingBase> dashedEntities = new HashSet<>();

    public EntityAIRoublardCombat(EntityRoublard roublard) {
        this.roublard = roublard;
        // Sets the task's mutex bits to 3, so the scheduler will not run it alongside tasks that
        // share those bits.
        this.func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        // The task runs only while the entity has a living attack target; that target is cached
        // here and used by every later tick.
        EntityLivingBase candidate = this.roublard.func_70638_az();
        if (candidate != null && candidate.func_70089_S()) {
            this.target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public void func_75249_e() {
        // Staggers the first openings: a sabre swing after 10 ticks, a slam after 60 and an
        // unforced charge after 100.
        this.estoqueCooldown = 100;
        this.slamCooldown = 60;
        this.attackCooldown = 10;
        this.targetBlockingTimer = 0;
        this.currentActionTimer = 0;
        this.dashedEntities.clear();
    }

    @Override
    public void func_75251_c() {
        this.target = null;
        // Resets to idle so that an interrupted charge or dash does not resume when the task
        // starts again.
        this.roublard.setCombatState(0);
        this.currentActionTimer = 0;
        this.dashedEntities.clear();
    }

    @Override
    public void func_75246_d() {
        if (this.attackCooldown > 0) this.attackCooldown--;
        if (this.slamCooldown > 0) this.slamCooldown--;
        if (this.estoqueCooldown > 0) this.estoqueCooldown--;

        // Distance au carré
        double distanceToTarget = this.roublard.func_70092_e(this.target.field_70165_t, this.target.func_174813_aQ().field_72338_b, this.target.field_70161_v);

        // Every distance threshold below compares against the squared distance to the target's
        // feet: 25 is 5 blocks, 16 is 4, 6 is about 2.45, 5 is about 2.24 and 4 is 2.
        int currentState = this.roublard.getCombatState();

        // --- GESTION DE LA CHARGE (ÉTAT 6 -> 7) ---
        if (currentState == 6) {
            // Stops pathing so the boss stands still through the 45-tick wind-up set when the
            // charge triggered.
            this.roublard.func_70661_as().func_75499_g();
            this.currentActionTimer--;
            if (this.currentActionTimer <= 0) {
                this.roublard.setCombatState(7);
                // The dash lasts 15 ticks, and dashedEntities is emptied so every nearby entity
                // can be hit once by this new dash.
                this.currentActionTimer = 15;
                this.dashedEntities.clear();

                // IMPULSION BRUTALE AVEC SAUT
                Vec3d look = this.roublard.func_70040_Z();
                // Sets the velocity outright instead of adding to it: 1.5 times the horizontal
                // look components plus a 0.2 upward hop, so a boss looking straight along +X gets
                // (1.5, 0.2, 0).
                this.roublard.field_70159_w = look.field_72450_a * 1.5;
                this.roublard.field_70181_x = 0.2;
                this.roublard.field_70179_y = look.field_72449_c * 1.5;
            }
            return;
        }

        // --- COLLISIONS EN L'AIR ET DÉGÂTS (ÉTAT 7) ---
        if (currentState == 7) {
            this.currentActionTimer--;

            // Zone de collision autour du Roublard
            AxisAlignedBB aabb = this.roublard.func_174813_aQ().func_72314_b(1.5, 1.0, 1.5);
            // Finds the living entities in the boss's bounding box grown by 1.5 horizontally and 1
            // vertically on each side, and rechecks on every dash tick.
            List<EntityLivingBase> hitEntities = this.roublard.field_70170_p.func_72872_a(EntityLivingBase.class, aabb);

            for (EntityLivingBase e : hitEntities) {
                // On ignore le Roublard et ceux déjà touchés
                if (e != this.roublard && !this.dashedEntities.contains(e)) {
                    // Marking the entity before resolving block or damage keeps later ticks of the
                    // same dash from hitting it again.
                    this.dashedEntities.add(e);

                    boolean wasBlocking = false;

                    // 1. GESTION DU BLOCAGE DU JOUEUR 
                    if (e instanceof EntityPlayer) {
                        EntityPlayer playerTarget = (EntityPlayer) e;
                        IPlayerSkills skills = playerTarget.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);

                        boolean isVanillaBlocking = playerTarget.func_184585_cz();
                        // The capability guard counts only if it is raised, has guard points left
                        // and its guard-break cooldown has run out; a missing capability means no
                        // custom block.
                        boolean isCustomBlocking = skills != null && skills.isBlocking() && skills.getGuardPoints() > 0 && skills.getGuardBreakCooldown() <= 0;

                        if (isVanillaBlocking || isCustomBlocking) {
                            wasBlocking = true;

                            if (isVanillaBlocking) {
                                // Disables the held shield and plays the break sound at the
                                // player, with the pitch randomised between 0.8 and 1.2.
                                playerTarget.func_190777_m(true);
                                this.roublard.field_70170_p.func_184148_a(null, playerTarget.field_70165_t, playerTarget.field_70163_u, playerTarget.field_70161_v, SoundEvents.field_187769_eM, SoundCategory.HOSTILE, 1.0F, 0.8F + this.roublard.func_70681_au().nextFloat() * 0.4F);
                            }

                            if (isCustomBlocking) {
                                // Breaks the custom guard outright: points go to 0, the cooldown
                                // to 1000 and the guard is lowered. The same values are then sent
                                // to a server player so the client copy matches.
                                skills.setGuardPoints(0);
                                skills.setGuardBreakCooldown(1000);
                                skills.setBlocking(false);

                                playerTarget.field_70170_p.func_184148_a(null, playerTarget.field_70165_t, playerTarget.field_70163_u, playerTarget.field_70161_v, SoundEvents.field_187769_eM, playerTarget.func_184176_by(), 1.5F, 0.5F);

                                if (playerTarget instanceof EntityPlayerMP) {
                                    DorratoNetwork.INSTANCE.sendTo(new CommonSkillNetwork.PacketSyncGuard(0, 1000), (EntityPlayerMP) playerTarget);
                                }
                            }
                        }
                    }

                    // 2. APPLICATION DES DÉGÂTS ET DU KNOCKBACK
                    if (!wasBlocking) {
                        // Any entity that did not block, player or not, takes 8 damage attributed
                        // to the boss as a mob attack.
                        e.func_70097_a(DamageSource.func_76358_a(this.roublard), 8.0F);
                    } else {
                        // BLOCAGE RÉUSSI : On le repousse loin du Roublard
                        float knockbackStrength = 1.5F;
                        // Passing boss minus target position as the direction makes the knockback
                        // push the target away from the boss, and it deals no damage.
                        double deltaX = this.roublard.field_70165_t - e.field_70165_t;
                        double deltaZ = this.roublard.field_70161_v - e.field_70161_v;

                        e.func_70653_a(this.roublard, knockbackStrength, deltaX, deltaZ);
                    }
                }
            }

            // When the 15 ticks run out the boss goes idle, and the next tick goes back through
            // the decision tree.
            if (this.currentActionTimer <= 0) {
                this.roublard.setCombatState(0);
            }
            return;
        }
        // --- GESTION DU SLAM ---
        if (currentState == 5) {
            // Keeps facing the target while standing still through the 60-tick slam.
            this.roublard.func_70671_ap().func_75651_a(this.target, 30.0F, 30.0F);
            this.roublard.func_70661_as().func_75499_g();
            this.currentActionTimer--;
            // Deals 2 damage when the countdown is a multiple of 4 and the target is within about
            // 2.45 blocks. Starting from 60, the timer reads 59 down to 0, so there are up to 15
            // pulses, at 56, 52 and so on down to 0.
            if (this.currentActionTimer % 4 == 0 && distanceToTarget <= 6.0) {
                this.target.func_70097_a(DamageSource.func_76358_a(this.roublard), 2.0F);
            }
            if (this.currentActionTimer <= 0) {
                this.roublard.setCombatState(0);
                // After a slam, the next sabre swing waits 20 ticks.
                this.attackCooldown = 20;
            }
            return;
        }

        // --- GESTION DU REGARD & ANIMATIONS (Hors Slam/Estoque/Dash) ---
        this.roublard.func_70671_ap().func_75651_a(this.target, 30.0F, 30.0F);
        // A sabre state only animates for its 10 ticks. Unlike states 5 to 7 it does not return,
        // so the boss keeps moving and deciding while it runs.
        if (currentState >= 1 && currentState <= 4) {
            this.currentActionTimer--;
            if (this.currentActionTimer <= 0) {
                this.roublard.setCombatState(0);
            }
        }

        // --- ÉVALUATION DE LA CIBLE ---
        boolean targetIsBlocking = false;
        if (this.target instanceof EntityPlayer) {
            EntityPlayer playerTarget = (EntityPlayer) this.target;
            IPlayerSkills skills = playerTarget.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
            boolean isCustomBlocking = skills != null && skills.isBlocking() && skills.getGuardPoints() > 0 && skills.getGuardBreakCooldown() <= 0;
            if (playerTarget.func_184585_cz() || isCustomBlocking) targetIsBlocking = true;
        }

        if (targetIsBlocking) this.targetBlockingTimer++;
        else this.targetBlockingTimer = 0;

        // ==========================================
        // --- L'ARBRE DE DÉCISION DU BOSS ---
        // ==========================================

        boolean shouldEstoque = false;

        // Condition 1 : Entêtement (blocage prolongé)
        if (this.targetBlockingTimer >= 60) shouldEstoque = true;
            // Condition 2 : Baïonnette (Charge de réaction à 5 blocs)
        else if (targetIsBlocking && this.estoqueCooldown <= 0 && distanceToTarget <= 25.0) shouldEstoque = true;
            // Condition 3 : Harcèlement par défaut (Charge offensive à 4 blocs)
        else if (this.estoqueCooldown <= 0 && distanceToTarget <= 16.0) shouldEstoque = true;

        // Déclenchement de l'Estoque / Charge
        if (shouldEstoque) {
            // Starts a charge with a 45-tick wind-up in state 6, a 1200-tick cooldown and a reset
            // blocking counter. The forced case ignores both cooldown and distance, so a player
            // who blocks for 60 ticks straight draws a charge even while it is recharging.
            this.roublard.setCombatState(6);
            this.currentActionTimer = 45;
            this.estoqueCooldown = 1200;
            this.targetBlockingTimer = 0;
            return;
        }

        // Déclenchement du Slam (Combat rapproché soudain)
        if (this.slamCooldown <= 0 && distanceToTarget <= 5.0 && !targetIsBlocking) {
            // A slam needs its cooldown at 0 and an unblocking target within about 2.24 blocks,
            // and it is tried only when no charge triggered; it runs 60 ticks with a 300-tick
            // cooldown.
            this.roublard.setCombatState(5);
            this.currentActionTimer = 60;
            this.slamCooldown = 300;
            return;
        }

        // --- COMBAT AU CORPS À CORPS STANDARD ---
        if (distanceToTarget > 4.0) {
            // Beyond 2 blocks the boss paths to the target at 1.2 times its speed; within 2 it
            // stays put and swings.
            this.roublard.func_70661_as().func_75497_a(this.target, 1.2D);
        } else {
            if (this.attackCooldown <= 0) {
                // Picks state 1 to 4 at random. Damage is dealt at once from the attack damage
                // attribute, not at the end of the animation, and the next swing then waits 15
                // ticks.
                int randomSaberAnim = 1 + this.roublard.func_70681_au().nextInt(4);
                this.roublard.setCombatState(randomSaberAnim);
                this.currentActionTimer = 10;

                this.target.func_70097_a(DamageSource.func_76358_a(this.roublard),
                        (float) this.roublard.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());

                this.attackCooldown = 15;
            }
        }
    }
}
