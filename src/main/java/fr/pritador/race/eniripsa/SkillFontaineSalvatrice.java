package fr.pritador.race.eniripsa;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;

/**
 * Fontaine Salvatrice — Lance un projectile qui fait apparaître une marque
 * sacrée. Celle-ci crée une fontaine salvatrice soignant les alliés dans la zone.
 * Cooldown : 45 secondes.
 */
public class SkillFontaineSalvatrice extends Skill {

    public static final String ID          = "dorrato:fontaine_salvatrice";
    public static final String NAME        = "Fontaine salvatrice";
    public static final int    DORRATO_COST  = 45;
    /**
     * The cooldown is given in ticks and converted to whole seconds for the builder: 900 / 20 =
     * 45.
     */
    public static final int    COOLDOWN_TICKS  = 900;   // 45 secondes
    public static final int    DURATION_TICKS  = 600;   // 30 secondes

    public SkillFontaineSalvatrice(Builder builder) {
        super(builder);
    }

    public static void register() {
        SkillFontaineSalvatrice skill = new SkillFontaineSalvatrice(
                new Builder(ID, NAME)
                        .description("Lance un projectile de soin qui fait apparaître une marque sacrée. "
                                + "La marque crée une fontaine salvatrice de 16 blocs de rayon pendant "
                                + "30s, soignant tous les alliés dans la zone.")
                        .type(SkillType.ACTIVE)
                        .addCategory("race:eniripsa")
                        .cooldownSeconds(COOLDOWN_TICKS / 20)
                        .appearsInRadial(true)
                        .keybindAssignable(true)
                        .onActiveUse((caster, target) -> cast(caster))
        );
        SkillRegistry.register(skill);
    }

    /**
     * This runs server-side only. Cooldown and Dorrato are both checked before anything is spent.
     */
    private static boolean cast(EntityLivingBase caster) {
        if (!(caster instanceof EntityPlayerMP)) return false;
        EntityPlayerMP player = (EntityPlayerMP) caster;
        if (player.field_70170_p.field_72995_K) return false;

        IPlayerSkills  pc = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        IPlayerStats   sc = player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (pc == null || sc == null) return false;

        // This second cooldown check sends no message, so the cast fails silently.
        if (pc.isOnCooldown(ID)) return false;

        if (sc.getCurrentDorrato() < DORRATO_COST) {
            player.func_146105_b(
                    new TextComponentString("§cPas assez de Dorrato ! (" + DORRATO_COST + " requis)"), true);
            return false;
        }

        // Appliquer le cooldown
        pc.setCooldown(ID, COOLDOWN_TICKS);
        fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                fr.pritador.network.packet.PacketUseSkill.syncCooldown(ID, COOLDOWN_TICKS), player);

        // Consommer le Dorrato
        sc.setCurrentDorrato(sc.getCurrentDorrato() - DORRATO_COST);

        // Calculer le soin par impulsion basé sur le Dorrato du joueur
        float intensity  = Math.max(0, sc.getIntensity());
        float intensityRatio = intensity / 100f;
        int   dorrato = Math.max(0, sc.getDorrato());
        // Example: Dorrato 50 and Intensity 40 give 2 + 50 × 0.4 × 0.08 = 3.6 per pulse.
        float healPerPulse = 2f + dorrato * intensityRatio * 0.08f;

        // Spawner le projectile de fontaine salvatrice
        EntityProjectileEniripsa projectile = new EntityProjectileEniripsa(
                player.field_70170_p, player, "fontaine_salvatrice", healPerPulse, DURATION_TICKS);
        Vec3d look = player.func_70040_Z();
        // Throws along the look direction at speed 2.0 with no spread.
        projectile.func_70186_c(look.field_72450_a, look.field_72448_b, look.field_72449_c, 2.0f, 0.0f);
        player.field_70170_p.func_72838_d(projectile);

        // Stats and skills are synced once at the end, covering both the Dorrato spent and the
        // cooldown.
        fr.dorrato.stats.StatsCapabilityHandler.syncStats(player);
        PlayerSkillHelper.syncToClient(player);
        return true;
    }
}
