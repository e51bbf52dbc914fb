/*
 * Defines and registers the Xelor active skill "Ruée d'Anthropie", whose action runs only for a
 * server player. The action derives range and damage from the caster's Dorrato, intensity and
 * force. It then walks the path in half-block steps, climbing one block where it can, and stops
 * where the step stays blocked or the ground check finds nothing below. Finally it charges part of
 * the invested Dorrato, hits and knocks back living entities along the path, sends a VFX packet
 * and places the player at the end point.
 */
package fr.pritador.race.xelor;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketRueeAnthropieVFX;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public final class SkillRueeAnthropie {

    public static final String ID   = "dorrato:ruee_anthropie";
    public static final String NAME = "Ruée d'Anthropie";

    public static void register() {
        Skill ruee = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:xelor")
                .icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/ruee_anthropie.png"))
                .cooldownSeconds(15)
                .dorratoCost(15)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .cancelable(true)
                .onActiveUse((caster, target) -> {
                    // Any other caster, or a player without the stats capability, makes the use
                    // report failure by returning false.
                    if (!(caster instanceof EntityPlayerMP)) return false;
                    EntityPlayerMP player = (EntityPlayerMP) caster;
                    IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                    if (stats == null) return false;

                    // Coût de base : 15 Dorrato
                    float availableDorrato = Math.max(0, stats.getCurrentDorrato() - 15.0f);

                    // Intensité en % (ex: 50 -> 0.5)
                    // On s'assure que la valeur n'est pas négative
                    float intensity = Math.max(0, stats.getIntensity()) / 100.0f;

                    // Bonus : Force actuelle (current_strength)
                    int force = stats.getForce();

                    // Dorrato investi = Dorrato dispo * intensité
                    float dorratoInvesti = (availableDorrato * intensity);

                    // Le Dorrato réellement consommé pour les calculs est capé à 100
                    float extraDorratoConsumed = Math.min(dorratoInvesti, 100.0f);

                    // Portée = 5 + (0,2 * Dorrato investi), plafonnée à 25
                    double bonusDistance = extraDorratoConsumed * 0.2;
                    // Example: 115 Dorrato at intensity 50 gives available 100, invested and
                    // consumed 50, bonus 10 and range 15. The closing charge then removes 50 × 0.6
                    // = 30. The base 15 is only held back in the availability formula and is not
                    // subtracted in this method. The 25 cap is reached from 100 consumed Dorrato,
                    // since 5 + 0.2 × 100 = 25.
                    double maxDist = Math.min(5.0 + bonusDistance, 25.0);

                    // Dégâts = 2 + (Force * 0.2) + (10% PV max) + (5% Dorrato consommé)
                    float xelorBonus = player.func_110138_aP() * 0.10f;
                    // Example: force 10, a value of 20 from the max-health call and 50 consumed
                    // Dorrato give 2 + 2 + 2 + 2.5 = 8.5 damage.
                    float damage = 2.0f + (force * 0.20f) + xelorBonus + (extraDorratoConsumed * 0.05f);

                    Vec3d startPos = player.func_174791_d();
                    // The direction comes from the yaw alone, so looking up or down, even straight
                    // down, still dashes horizontally at full distance.
                    float yaw = player.field_70177_z * 0.017453292F;
                    Vec3d look = new Vec3d(-MathHelper.func_76126_a(yaw), 0, MathHelper.func_76134_b(yaw));

                    // The step size can make the dash overshoot its range: with a range of 5.1 the
                    // loop still runs at traveled 5.0 and ends 5.5 blocks out.
                    double step = 0.5;
                    Vec3d currentPos = startPos;
                    AxisAlignedBB playerBox = player.func_174813_aQ().func_186664_h(0.05);

                    // A break leaves currentPos at the last accepted position, so a block on the
                    // first step means the player does not move.
                    for (double traveled = 0; traveled < maxDist; traveled += step) {
                        Vec3d nextPos = currentPos.func_72441_c(look.field_72450_a * step, look.field_72448_b * step,
                                look.field_72449_c * step);
                        // The candidate box is the start box moved by the whole offset from the
                        // start, so a climb from an earlier step carries into later ones.
                        AxisAlignedBB nextBox = playerBox.func_191194_a(nextPos.func_178788_d(startPos));

                        // Collision horizontale
                        if (!player.field_70170_p.func_184144_a(player, nextBox).isEmpty()) {
                            AxisAlignedBB stepBox = nextBox.func_72317_d(0, 1.0, 0);
                            // A blocked step is retried one block higher; if that box is also
                            // occupied, the dash ends there.
                            if (player.field_70170_p.func_184144_a(player, stepBox).isEmpty()) {
                                nextPos = nextPos.func_72441_c(0, 1.0, 0);
                            } else {
                                break;
                            }
                        }

                        // Vérification du sol
                        AxisAlignedBB groundCheck = nextBox.func_72317_d(0, -2.5, 0);
                        // The ground test uses a box 2.5 below the unraised candidate box, and
                        // finding no collision there ends the dash.
                        if (player.field_70170_p.func_184144_a(player, groundCheck).isEmpty()) {
                            break;
                        }

                        currentPos = nextPos;
                    }

                    // Consommation réelle : 60 % du Dorrato supplémentaire investi
                    stats.setCurrentDorrato(stats.getCurrentDorrato() - (extraDorratoConsumed * 0.6f));

                    // Recul : 0,5 + 1 * Intensité
                    float knockbackStrength = 0.5f + (1.0f * intensity);

                    // The hit area spans the start and end points, widened by 1.5, so entities
                    // beside the path are struck too.
                    AxisAlignedBB hitbox = new AxisAlignedBB(
                            startPos.field_72450_a, startPos.field_72448_b, startPos.field_72449_c,
                            currentPos.field_72450_a, currentPos.field_72448_b, currentPos.field_72449_c
                    ).func_186662_g(1.5);

                    List<EntityLivingBase> victims = player.field_70170_p.func_72872_a(EntityLivingBase.class, hitbox);
                    for (EntityLivingBase victim : victims) {
                        // The caster is skipped, and so is any entity for which the player's
                        // func_184191_r check holds.
                        if (victim != player && !player.func_184191_r(victim)) {
                            // Every victim takes the same damage, with knockback 0.5 + intensity:
                            // 1.0 at intensity 50 and 0.5 at intensity 0.
                            victim.func_70097_a(DamageSource.func_76365_a(player), damage);

                            // Recul dans la direction de la ruée
                            victim.func_70653_a(player, knockbackStrength, -look.field_72450_a, -look.field_72449_c);
                        }
                    }

                    // The packet carries the entity id and both endpoints, and goes to clients
                    // within 64 of the start point.
                    DorratoNetwork.INSTANCE.sendToAllAround(
                            new PacketRueeAnthropieVFX(player.func_145782_y(), startPos, currentPos),
                            new NetworkRegistry.TargetPoint(player.field_71093_bK, startPos.field_72450_a,
                                    startPos.field_72448_b, startPos.field_72449_c, 64)
                    );

                    player.func_70634_a(currentPos.field_72450_a, currentPos.field_72448_b, currentPos.field_72449_c);
                    player.field_70143_R = 0;

                    // Success is reported even when the dash moved no distance and hit nothing.
                    return true;
                })
                .build();

        SkillRegistry.register(ruee);
    }
}
