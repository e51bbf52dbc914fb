package fr.pritador.race.eniripsa;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.packet.PacketUseSkill;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;

/**
 * Mot Blessant (Eniripsa) — lance un projectile dans la direction du regard du joueur,
 * avec des dégâts et une repoussée dépendant des statistiques du lanceur.
 *
 * Balance:
 * - Cooldown: 5 + (Intensité/100 * Dorrato/2) secondes, borné à 1..20, puis divisé par 2
 * - Coût Dorrato: 8 + (Intensité/100 * Dorrato)
 * - Dégâts par impact: (base + Intensité/100 * bonus) / 2, base = 2 si Dorrato >= 12 sinon 1,
 *   bonus = 10 + 2 par point de Dorrato au-delà de 12
 * - Repoussée: scaling (Intensité + Force), niveau max 2
 */
public class SkillMotBlessant extends Skill {

    public static final String ID = "dorrato:mot_blessant";
    public static final String NAME = "Mot Blessant";

    public SkillMotBlessant(Builder builder) {
        super(builder);
    }

    public static void register() {
        Builder builder = new Builder(ID, NAME)
                .description("Un nuage de mots tranchants qui blesse et repousse l'ennemi.")
                .type(SkillType.ACTIVE)
                .addCategory("race:eniripsa")
                .cooldownSeconds(10)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .onActiveUse((caster, target) -> {
                    // Only the server runs the skill; every path returns false, including a
                    // successful cast.
                    if (caster.field_70170_p.field_72995_K) return false;
                    if (!(caster instanceof EntityPlayerMP)) return false;

                    EntityPlayerMP player = (EntityPlayerMP) caster;
                    IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                    if (skills == null) return false;
                    IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                    if (stats == null) return false;

                    // The cooldown is checked before the Dorrato cost, so a skill on cooldown gives
                    // no "not enough Dorrato" message.
                    if (skills.isOnCooldown(ID)) return false;

                    // Coût Dorrato: 8 + (Intensité/100 * Dorrato)
                    float intensityFactor = stats.getIntensity() / 100f;
                    int dorrato = stats.getDorrato();
                    // Example: Intensity 50 and Dorrato 20 give a factor of 0.5 and a cost of 8 + 10
                    // = 18.
                    int dorratoCost = 8 + (int) (intensityFactor * dorrato);
                    if (stats.getCurrentDorrato() < dorratoCost) {
                        player.func_146105_b(new TextComponentString("§cPas assez de Dorrato ! (" + dorratoCost + " requis)"), true);
                        return false;
                    }

                    // Cooldown: borné à 1..20s puis divisé par 2
                    int cooldownSecondsBase = 5 + (int) (intensityFactor * (dorrato / 2f));
                    int cooldownSeconds = Math.max(1, Math.min(20, cooldownSecondsBase));
                    // Integer halving runs after the clamp, so the result is 0..10 s. A clamped
                    // value of 1 becomes 0 ticks.
                    cooldownSeconds /= 2;
                    int cooldownTicks = cooldownSeconds * 20;

                    // The cooldown is set and sent to the client before the projectile is built,
                    // so the cost and the cooldown apply in the same tick.
                    skills.setCooldown(ID, cooldownTicks);
                    DorratoNetwork.INSTANCE.sendTo(PacketUseSkill.syncCooldown(ID, cooldownTicks), player);

                    // Dégâts par impact
                    float damagePerHit;
                    if (dorrato >= 12) {
                        // Bonus max: 10 + 2 par point de Dorrato au-delà de 12
                        float dorratoScale = 10.0f + Math.max(0, dorrato - 12) * 2.0f;
                        damagePerHit = (2.0f + intensityFactor * dorratoScale);
                    } else {
                        // Below 12 Dorrato the base is 1 and the bonus is fixed at 10. A factor of
                        // 0.5 gives (1 + 5) / 2 = 3.
                        damagePerHit = 1.0f + intensityFactor * 10.0f;
                    }
                    damagePerHit = damagePerHit / 2f;

                    // Repoussée: Intensité/100 * 2 + Force/100, tronqué en niveau entier (max 2)
                    int kbLevel = (int) Math.min(2f, (intensityFactor * 2f) + (stats.getForce() * 0.01f));

                    // Consomme le Dorrato
                    stats.setCurrentDorrato(stats.getCurrentDorrato() - dorratoCost);

                    // Lance le projectile
                    EntityProjectileEniripsa proj = new EntityProjectileEniripsa(player.field_70170_p, player, "mot_blessant", damagePerHit, kbLevel);
                    // The normalised look vector is stored on the projectile as the knockback
                    // direction and also used as the launch heading, so both always match.
                    Vec3d look = player.func_70040_Z().func_72432_b();
                    proj.getEntityData().func_74780_a("mot_blessant_kb_x", look.field_72450_a);
                    proj.getEntityData().func_74780_a("mot_blessant_kb_y", look.field_72448_b);
                    proj.getEntityData().func_74780_a("mot_blessant_kb_z", look.field_72449_c);
                    proj.func_70186_c(look.field_72450_a, look.field_72448_b, look.field_72449_c, 4.0F, 0.5F);
                    player.field_70170_p.func_72838_d(proj);

                    // Stats are synced after the Dorrato deduction so the client shows the new
                    // current Dorrato.
                    StatsCapabilityHandler.syncStats(player);
                    return false;
                });

        SkillRegistry.register(new SkillMotBlessant(builder));
    }
}
