/*
 * Registers the elemental mark skill, whose work all happens on release. onActiveUse always
 * reports false, and onRelease receives the number of ticks the key was held. A hold of 10 ticks
 * or more sends a packet that opens the element selector and changes no state. A shorter press
 * checks cooldown and Dorrato, starts a 200-tick cooldown, spends 20 Dorrato and fires a
 * projectile tagged with the element stored in the player's entity data. Every path of the release
 * handler returns false.
 */
package fr.pritador.race.eniripsa;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Marque — Système de marques élémentaires.
 * Tir court (clic) : lance une marque de l'élément actif.
 * Tir long (chargé ≥ 0.5s) : ouvre le sélecteur d'éléments.
 */
public class SkillMarque extends Skill {

    public static final String ID   = "dorrato:marque";
    public static final String NAME = "Marques Élémentaires";

    public SkillMarque(Builder builder) { super(builder); }

    public static void register() {
        SkillMarque skill = new SkillMarque(
                new Builder(ID, NAME)
                        .description("Pose une marque élémentaire sur une cible ou au sol. "
                                + "Maintenir la compétence pour sélectionner un élément : \n"
                                + "§c• FEU : Draine vitalité et Dorrato sur l'ennemi. \n"
                                + "§b• EAU : Ralentit et empoisonne progressivement. \n"
                                + "§f• VENT : Purge les effets positifs (ennemi) ou malus (allié). \n"
                                + "§2• SOIN : Régénère l'allié ou inflige Wither aux ennemis.")
                        .type(SkillType.ACTIVE)
                        .addCategory("race:eniripsa")
                        .cooldownSeconds(10)
                        .appearsInRadial(true)
                        .keybindAssignable(true)
                        .showRelease(p -> 10)
                        .onActiveUse((caster, target) -> false)
                        .onRelease((caster, target, chargeTicks) -> {
                            // Non-player casters, and calls where field_72995_K is set, stop
                            // before any capability is read.
                            if (!(caster instanceof EntityPlayer)) return false;
                            EntityPlayer player = (EntityPlayer) caster;
                            if (player.field_70170_p.field_72995_K) return false;

                            // This cast relies on every player reaching this point being an
                            // EntityPlayerMP.
                            EntityPlayerMP playerMP = (EntityPlayerMP) player;

                            // Maintien ≥ 10 ticks (0.5s) → ouvrir la GUI de sélection d'élément
                            if (chargeTicks >= 10) {
                                fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                        new fr.pritador.network.packet.PacketOpenMarqueGui(), playerMP);
                                return false; // pas de cooldown déclenché
                            }

                            // Tir court → marque de l'élément actif
                            fr.pritador.capability.IPlayerSkills pc =
                                    playerMP.getCapability(fr.pritador.capability.CapabilityPlayerSkills.PLAYER_SKILLS, null);
                            fr.dorrato.stats.IPlayerStats sc =
                                    playerMP.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
                            // A short tap on cooldown fails silently. Only a lack of Dorrato shows a
                            // message.
                            if (pc == null || sc == null || pc.isOnCooldown(ID)) return false;
                            // Cooldown is tested before Dorrato, so a press during cooldown shows
                            // no message even when Dorrato is also short.
                            if (sc.getCurrentDorrato() < 20f) {
                                playerMP.func_146105_b(new net.minecraft.util.text.TextComponentString(
                                        "§cPas assez de Dorrato ! (20 requis)"), true);
                                return false;
                            }

                            // 200 ticks matches cooldownSeconds(10) at the 20 ticks per second
                            // that the Fontaine registration divides by. The cooldown is set
                            // before Dorrato is spent, and both are synced at the end.
                            pc.setCooldown(ID, 200);
                            fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                    fr.pritador.network.packet.PacketUseSkill.syncCooldown(ID, 200), playerMP);

                            // Consommer le Dorrato
                            sc.setCurrentDorrato(sc.getCurrentDorrato() - 20f);

                            // Unlike Fontaine, Intensity and Dorrato are passed through here without
                            // a floor at 0.
                            float intensity = sc.getIntensity();
                            // An Intensity of 40 becomes 0.4, and a negative Intensity gives a
                            // negative ratio.
                            float intensityRatio = intensity / 100f;
                            // The ratio and the raw Dorrato fill the two trailing constructor
                            // slots where Fontaine passes heal per pulse and duration. The
                            // "marque_" tag selects the element, which is "soin" when no element
                            // key is stored.
                            int dorrato = sc.getDorrato();

                            // Lire l'élément actuellement sélectionné par le joueur (lu depuis NBT)
                            String element = playerMP.getEntityData().func_74764_b("dorrato_marque_element")
                                    ? playerMP.getEntityData().func_74779_i("dorrato_marque_element")
                                    : "soin"; // fallback

                            // L'effet dépend de l'élément choisi par le joueur
                            EntityProjectileEniripsa projectile = new EntityProjectileEniripsa(
                                    playerMP.field_70170_p, playerMP, "marque_" + element, intensityRatio, dorrato);
                            net.minecraft.util.math.Vec3d look = playerMP.func_70040_Z();
                            projectile.func_70186_c(look.field_72450_a, look.field_72448_b, look.field_72449_c, 2.0f, 0.0f);
                            playerMP.field_70170_p.func_72838_d(projectile);

                            // Syncs after the projectile is spawned, carrying both the 20 Dorrato
                            // spent and the 200-tick cooldown.
                            fr.dorrato.stats.StatsCapabilityHandler.syncStats(playerMP);
                            PlayerSkillHelper.syncToClient(playerMP);
                            // Even a successful mark reports false, as does every other exit.
                            return false;
                        }));
        SkillRegistry.register(skill);
    }
}
