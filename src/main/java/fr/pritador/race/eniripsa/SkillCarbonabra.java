/*
 * Registers an active healing skill whose use action runs only on the server and scales with the
 * caster's intensity and dorrato stats. It charges its own dorrato cost and sets and syncs its own
 * cooldown. Then it either heals the caster directly when the target is the caster, or fires a
 * healing projectile along the look direction that carries the heal amount and regeneration ticks.
 * The action returns false on every path, so the shared use handler never adds its generic costs
 * or the 20-second builder cooldown.
 */
package fr.pritador.race.eniripsa;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.packet.PacketUseSkill;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.Vec3d;

public class SkillCarbonabra extends Skill {

    public static final String ID = "dorrato:carbonabra";

    public static final String NAME = "carbonabra";

    public SkillCarbonabra(Builder builder) {
        super(builder);
    }

    public static void register() {
        SkillCarbonabra carbonabra = new SkillCarbonabra(
                new Skill.Builder(
                        ID,
                        NAME
                ).description(
                        "Gu\u00e9rit les \u00e2mes meurtries. S'amplifie avec le Dorrato et l'Intensit\u00e9. Maintenir clic droit en l'invoquant applique l'effet au lanceur."
                )
                        .type(Skill.SkillType.ACTIVE)
                        .addCategory("race:eniripsa")
                        .cooldownSeconds(20)
                        .appearsInRadial(true)
                        .keybindAssignable(true)
                        .onActiveUse((caster, target) -> {
                            // Calls on the client, or from a caster that is not a server player,
                            // do nothing.
                            if (caster.field_70170_p.field_72995_K || !(caster instanceof EntityPlayerMP)) return false;

                            EntityPlayerMP player = (EntityPlayerMP) caster;
                            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);

                            if (skills == null || stats == null) return false;

                            if (skills.isOnCooldown(ID)) return false;

                            // Intensity is read as a percentage: 50 gives a ratio of 0.5.
                            float intensityRatio = stats.getIntensity() / 100.0f;
                            int dorrato = stats.getDorrato();

                            // The cost is 10 plus the ratio times dorrato; with intensity 50 and
                            // dorrato 20 it is 10 + 10 = 20. If current dorrato is short, a status
                            // message is shown and no cooldown is set.
                            int cost = 10 + (int) (intensityRatio * dorrato);
                            if (stats.getCurrentDorrato() < cost) {
                                player.func_146105_b(new net.minecraft.util.text.TextComponentString("\u00a7cPas assez de Dorrato ! (" + cost + " requis)"), true);
                                return false;
                            }
                            
                            // The cooldown starts at 5 seconds plus the ratio times half of
                            // dorrato, capped at 20 seconds. With ratio 0.5 and dorrato 20 it is 5
                            // + 5 = 10 seconds, or 200 ticks. It is set and synced before the heal
                            // happens.
                            int cdSeconds = 5 + (int)(intensityRatio * (dorrato / 2.0f));
                            cdSeconds = Math.min(20, cdSeconds);
                            int cdTicks = cdSeconds * 20;
                            skills.setCooldown(ID, cdTicks);
                            DorratoNetwork.INSTANCE.sendTo(PacketUseSkill.syncCooldown(ID, cdTicks), player);

                            // The heal is a base of 2, or 4 from dorrato 12 up, plus the ratio
                            // times a bonus of 10 that grows by 2 for each point of dorrato above
                            // 12. With ratio 0.5 and dorrato 20 it is 4 + 0.5 × 26 = 17.
                            float baseHeal = (dorrato >= 12) ? 4.0f : 2.0f;
                            float maxBonus = 10.0f + (Math.max(0, dorrato - 12) * 2.0f);
                            float healAmount = baseHeal + (intensityRatio * maxBonus);

                            // Regeneration is given only from a ratio of 0.5 upward, as
                            // getDorratoMax() times the ratio in ticks.
                            int regenTicks = 0;
                            if (intensityRatio >= 0.5f) {
                                regenTicks = (int)(stats.getDorratoMax() * intensityRatio);
                            }

                            stats.setCurrentDorrato(stats.getCurrentDorrato() - cost);

                            // A target with the caster's own id means a self-cast: the heal is
                            // applied directly and no regeneration is given. Any other target, or
                            // none, fires the projectile, which is not aimed at that target.
                            if (target != null && target.func_145782_y() == player.func_145782_y()) {
                                player.func_70691_i(healAmount);
                                player.func_146105_b(new net.minecraft.util.text.TextComponentString("\u00a7aCarbonabra vous soigne de \u00a7f" + String.format("%.1f", healAmount) + "\u00a7a PV."), true);
                            } else {
                                EntityProjectileEniripsa projectile = new EntityProjectileEniripsa(player.field_70170_p, player, "carbonabra", healAmount, regenTicks);
                                
                                Vec3d look = player.func_70040_Z();
                                // The projectile moves along the look vector at speed 1.5 with a
                                // spread of 0.5.
                                projectile.func_70186_c(look.field_72450_a, look.field_72448_b, look.field_72449_c, 1.5f, 0.5f);
                                
                                player.field_70170_p.func_72838_d(projectile);
                            }

                            fr.dorrato.stats.StatsCapabilityHandler.syncStats(player);
                            
                            return false;
                        })
        );
        SkillRegistry.register(carbonabra);
    }
}
