/*
 * Registers a toggled flight skill for the eniripsa category and supplies the flight hooks
 * inherited from VolSkill. The use handler runs only for a server-side EntityPlayerMP and reads
 * two capabilities. Membership of ID in the skills capability's active set marks the player as
 * flying, and the stats capability holds the Dorrato and stamina that flight spends. getMinSpeed
 * and getMaxSpeed scale a speed band by agility, and onClientTick draws particle trails from the
 * player's motion. On ticks that pass a modulo-40 test, onServerTick charges stamina and switches
 * flight off once Dorrato or stamina runs out, and every change to the active state is followed by
 * syncToClient.
 */
package fr.pritador.race.eniripsa;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.SkillRegistry;
import fr.pritador.common.VolSkill;

/**
 * Envole — skill actif qui active ou désactive le vol.
 */
public class SkillEnvole extends VolSkill {

    /**
     * ID is both the registry key and the entry that is looked up in, and toggled in, the
     * active-skill set, so changing it changes which state the toggle reads.
     */
    public static final String ID   = "dorrato:envole";
    public static final String NAME = "Envole";

    public SkillEnvole(Builder builder) { super(builder); }

    public static void register() {
        SkillEnvole skill = new SkillEnvole(
                new Builder(ID, NAME)
                        .description("Déploie vos ailes pour fendre les cieux !!!")
                        .type(SkillType.ACTIVE)
                        .addCategory("race:eniripsa")
                        .icon(new net.minecraft.util.ResourceLocation("dorrato", "textures/gui/skill_icon/envole.png"))
                        .cooldownSeconds(1)
                        .appearsInRadial(true)
                        .keybindAssignable(true)
                        .onActiveUse((caster, target) -> {
                            // Both guards return false before any capability is read, so a call on
                            // the field_72995_K side or from a non-MP caster neither spends
                            // Dorrato nor changes state.
                            if (caster.field_70170_p.field_72995_K) return false;
                            if (!(caster instanceof net.minecraft.entity.player.EntityPlayerMP)) return false;
                            net.minecraft.entity.player.EntityPlayerMP player
                                    = (net.minecraft.entity.player.EntityPlayerMP) caster;
                            fr.pritador.capability.IPlayerSkills pc
                                    = player.getCapability(fr.pritador.capability.CapabilityPlayerSkills.PLAYER_SKILLS, null);
                            fr.dorrato.stats.IPlayerStats sc
                                    = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);

                            // If either capability is absent, nothing changes and the handler
                            // falls through to return false.
                            if (pc != null && sc != null) {
                                // The skill toggles: a second use while flying turns flight off at
                                // no Dorrato cost.
                                boolean isFlying = pc.getActiveSkills().contains(ID);
                                if (isFlying) {
                                    // Déjà en vol : on désactive
                                    PlayerSkillHelper.setSkillActiveState(player, ID, false);
                                    PlayerSkillHelper.syncToClient(player);

                                } else {
                                    // Taking off costs a flat 20 Dorrato once. Upkeep while airborne
                                    // is charged separately in onServerTick.
                                    if (sc.getCurrentDorrato() >= 20f) {
                                        // The check and the deduction use the same 20f, so this
                                        // step never takes Dorrato below zero: 25 becomes 5, while
                                        // 19.5 is refused.
                                        sc.setCurrentDorrato(sc.getCurrentDorrato() - 20f);
                                        // Stats are synced before flight is switched on, so the
                                        // client sees the lower Dorrato first.
                                        fr.dorrato.stats.StatsCapabilityHandler.syncStats(player);
                                        PlayerSkillHelper.setSkillActiveState(player, ID, true);

                                        // Only a player with field_70122_E set gets the 0.4 value
                                        // in field_70181_x, which is one of the three motion
                                        // components that onClientTick squares into speed. Any
                                        // other player keeps their current value.
                                        if (player.field_70122_E) {
                                            player.field_70181_x = 0.4D;
                                            player.field_70133_I = true;
                                        }

                                        // This runs after the optional push, so the client
                                        // receives the skill state with flight already on.
                                        PlayerSkillHelper.syncToClient(player);
                                    } else {
                                        // The refusal sets no state and sends no sync, since
                                        // nothing changed.
                                        player.func_146105_b(new net.minecraft.util.text.TextComponentString(
                                                "§cPas assez de Dorrato (20 requis) !"), true);
                                    }
                                }
                                // True means the toggle was handled, even when the player lacked
                                // Dorrato and only got a message.
                                return true;
                            }
                            // Reached only when a capability is missing. This is the handler's
                            // only false result after the side guards pass.
                            return false;
                        }));
        SkillRegistry.register(skill);
    }

    @Override
    public float getMinSpeed(net.minecraft.entity.player.EntityPlayer player) {
        fr.dorrato.stats.IPlayerStats stats = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
        // Without stats, the fixed value 0.065 is used, which is slightly below the 0.072 the
        // formula gives at the lowest agility.
        if (stats == null) return 0.065f;

        float agi = net.minecraft.util.math.MathHelper.func_76125_a(stats.getAgility(), 12, 200);
        // Maps agility from 12..200 onto 0..1. For example, when func_76125_a yields 106, the
        // ratio is 94 / 188 = 0.5.
        float ratio = (agi - 12f) / (200f - 12f);

        // Blends linearly from 0.072 to 0.095, so at ratio 0.5 this gives 0.072 + 0.5 × 0.023 =
        // 0.0835.
        return 0.072f + (ratio * (0.095f - 0.072f));
    }

    @Override
    public float getMaxSpeed(net.minecraft.entity.player.EntityPlayer player) {
        fr.dorrato.stats.IPlayerStats stats = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
        // As with the minimum, the no-stats value 0.135 sits under the formula's lowest result of
        // 0.145.
        if (stats == null) return 0.135f;

        float agi = net.minecraft.util.math.MathHelper.func_76125_a(stats.getAgility(), 12, 200);
        float ratio = (agi - 12f) / (200f - 12f);

        // Blends from 0.145 to 0.320, so at ratio 0.5 the maximum is 0.145 + 0.5 × 0.175 = 0.2325,
        // about 2.8 times the minimum at the same agility.
        return 0.145f + (ratio * (0.320f - 0.145f));
    }

    @Override
    public void onClientTick(net.minecraft.entity.player.EntityPlayer player, boolean isSuperSprinting, boolean justStartedSprint) {
        // 1. Spawner des particules en continu selon la vitesse (style trainée de dash)
        double speedSqr = player.field_70159_w * player.field_70159_w + player.field_70181_x * player.field_70181_x + player.field_70179_y * player.field_70179_y;
        double speed = Math.sqrt(speedSqr);

        if (speed > 0.05D) {
            // Trail density grows with speed. At 0.25 this truncates to 2 and the loop below runs
            // 3 times, while any speed at or below 0.05 spawns nothing.
            int particlesSpawn = (int) (speed * 10.0D);
            for (int i = 0; i < particlesSpawn + 1; i++) {
                // Décalage aléatoire autour du joueur pour ne pas qu'elles soient collées au corps
                double offsetX = (player.field_70170_p.field_73012_v.nextDouble() - 0.5D);
                // Each offset is uniform in -0.5..0.5, so particles land in a one-block cube whose
                // centre is raised one block above the player's position.
                double offsetY = (player.field_70170_p.field_73012_v.nextDouble() - 0.5D) + 1.0D; // Au niveau du corps/jambes
                double offsetZ = (player.field_70170_p.field_73012_v.nextDouble() - 0.5D);

                fr.dorrato.particles.ParticleEniripsa.spawn(
                        player.field_70170_p,
                        player.field_70165_t + offsetX,
                        player.field_70163_u + offsetY,
                        player.field_70161_v + offsetZ
                );
            }
        }

        // 2. Effet circulaire spécial quand le joueur vient d'activer la super-course
        if (justStartedSprint) {
            net.minecraft.util.math.Vec3d look = player.func_70040_Z();

            // Cercle à orienter perpendiculairement à sa ligne de vue
            net.minecraft.util.math.Vec3d up = new net.minecraft.util.math.Vec3d(0.0D, 1.0D, 0.0D);
            // right is perpendicular to both look and world up, and actualUp is perpendicular to
            // right and look. Together they give two unit axes spanning the plane that faces the
            // player's view.
            net.minecraft.util.math.Vec3d right = look.func_72431_c(up).func_72432_b();
            net.minecraft.util.math.Vec3d actualUp = right.func_72431_c(look).func_72432_b();

            // Eight points at radius 1.5 place a particle every 45 degrees, on a ring centred one
            // block above the player, the same height as the trail.
            int numPoints = 8;
            double radius = 1.5D;

            for (int i = 0; i < numPoints; i++) {
                double angle = 2 * Math.PI * i / numPoints;

                // Each coordinate is cos(angle) along right plus sin(angle) along actualUp. At i =
                // 2 the angle is π/2, so that point sits 1.5 blocks along actualUp.
                double x = right.field_72450_a * radius * Math.cos(angle) + actualUp.field_72450_a * radius * Math.sin(angle);
                double y = right.field_72448_b * radius * Math.cos(angle) + actualUp.field_72448_b * radius * Math.sin(angle);
                double z = right.field_72449_c * radius * Math.cos(angle) + actualUp.field_72449_c * radius * Math.sin(angle);

                fr.dorrato.particles.ParticleEniripsa.spawn(
                        player.field_70170_p,
                        player.field_70165_t + x,
                        player.field_70163_u + 1.0D + y,
                        player.field_70161_v + z
                );
            }
        }
    }
    @Override
    public void onServerTick(net.minecraft.entity.player.EntityPlayer player) {
        // Non-MP players are skipped because the sync calls below take an EntityPlayerMP.
        if (!(player instanceof net.minecraft.entity.player.EntityPlayerMP)) return;
        net.minecraft.entity.player.EntityPlayerMP playerMP = (net.minecraft.entity.player.EntityPlayerMP) player;

        // On ne retire les coûts que toutes les 2 secondes pour garder une UI fluide
        if (player.field_70173_aa % 40 == 0) {
            // The capability is fetched only on qualifying ticks, and without it the tick does
            // nothing.
            fr.dorrato.stats.IPlayerStats sc
                    = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
            if (sc == null) return;

            // Conditions d'arrêt automatique
            if (sc.getCurrentDorrato() <= 0f) {
                // The Dorrato check comes first, so an empty pool ends flight even when stamina
                // remains, and no stamina is taken on that run.
                fr.pritador.PlayerSkillHelper.setSkillActiveState(player, ID, false);
                fr.pritador.PlayerSkillHelper.syncToClient(playerMP);
                player.func_146105_b(new net.minecraft.util.text.TextComponentString(
                        "§cChute imminente !"), true);
                return;
            }

            // Appliquer la fatigue/endurance
            if (sc.getCurrentStamina() >= 1f) {
                // Each qualifying tick costs one stamina. A player starting at 5 pays five times
                // and is grounded on the sixth run, when stamina is below 1.
                sc.setCurrentStamina(sc.getCurrentStamina() - 1f);
                fr.dorrato.stats.StatsCapabilityHandler.syncStats(playerMP);
            } else {
                // Unlike the deduction branch, grounding syncs only the skill state, since the
                // stats did not change.
                fr.pritador.PlayerSkillHelper.setSkillActiveState(player, ID, false);
                fr.pritador.PlayerSkillHelper.syncToClient(playerMP);
                player.func_146105_b(new net.minecraft.util.text.TextComponentString(
                        "§cEndurance !"), true);
            }
        }
    }
}
