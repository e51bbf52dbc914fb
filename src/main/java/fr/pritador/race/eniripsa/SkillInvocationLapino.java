/*
 * Registers the Lapino summon as a plain Skill built inline, with its use handler acting only for
 * an EntityPlayerMP caster. The player's entity data holds a "PlayerPersisted" compound that
 * stores the UUID of the last summoned Lapino. While that entity is found, a use opens a command
 * GUI instead of summoning. A fresh summon is gated by a 10-tick spacing check and a 20 Dorrato
 * charge; it then sets the Lapino's health and damage from the player, stores its UUID and
 * broadcasts a cast animation. Every path of the handler returns false.
 */
package fr.pritador.race.eniripsa;

import fr.lansalin.PacketAnimationControl;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.invocation.EntityInvocationBase;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Mod;

/**
 * Invocation de Lapino.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillInvocationLapino {

    public static final String ID = "dorrato:invocation_lapino";
    public static final String NAME = "Invocation de Lapino";

    public static void register() {
        Skill invocationLapino = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:eniripsa")
                .icon(new net.minecraft.util.ResourceLocation("dorrato", "textures/gui/skill_icon/lapino.png"))
                .cooldownSeconds(20)
                .dorratoCost(0)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .onActiveUse((caster, target) -> {
                    if (!(caster instanceof net.minecraft.entity.player.EntityPlayerMP))
                        return false;
                    net.minecraft.entity.player.EntityPlayerMP player
                            = (net.minecraft.entity.player.EntityPlayerMP) caster;

                    World world = player.field_70170_p;
                    NBTTagCompound data = player.getEntityData();
                    // Creates the compound on first use, so the read below and the store after
                    // spawning work on the same compound.
                    if (!data.func_74764_b("PlayerPersisted"))
                        data.func_74782_a("PlayerPersisted", new NBTTagCompound());
                    NBTTagCompound persisted = data.func_74775_l("PlayerPersisted");

                    // Vérifier si le joueur a déjà un Lapino actif
                    String currentLapinoUuidStr
                            = persisted.func_74779_i("active_" + ID + "_uuid");
                    // An empty stored string skips the lookup and goes straight to summoning.
                    if (!currentLapinoUuidStr.isEmpty()) {
                        try {
                            java.util.UUID uuid
                                    = java.util.UUID.fromString(currentLapinoUuidStr);
                            Entity existingLapino
                                    = ((WorldServer) world).func_175733_a(uuid);

                            // A live invocation opens its command GUI with its entity id, and a
                            // null lookup opens the GUI variant without an id. Any other result,
                            // such as a dead entity or one that is not an EntityInvocationBase,
                            // falls through to a new summon, as does an unparsable UUID.
                            if (existingLapino instanceof EntityInvocationBase
                                    && !existingLapino.field_70128_L) {
                                fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                        new fr.dorrato.network.packets.PacketOpenCommandGui(
                                                existingLapino.func_145782_y(), ID, NAME),
                                        player);
                                return false;
                            } else if (existingLapino == null) {
                                fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                        new fr.dorrato.network.packets.PacketOpenCommandGui(ID, NAME),
                                        player);
                                return false;
                            }
                        } catch (IllegalArgumentException e) {
                            // UUID invalide
                        }
                    }

                    long lastCastTime = player.getEntityData().func_74763_f("last_lapino_cast");
                    // A cast within 10 ticks of the last recorded one is dropped. With the last
                    // cast at 1000 and the current time at 1005, the gap is 5 and nothing happens.
                    if (world.func_82737_E() - lastCastTime < 10) {
                        return false;
                    }
                    // The time is stored before the Dorrato check, so a refused attempt still
                    // restarts the 10-tick window.
                    player.getEntityData().func_74772_a("last_lapino_cast",
                            world.func_82737_E());

                    fr.dorrato.stats.IPlayerStats sc = player.getCapability(
                            fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
                    // The builder declares dorratoCost(0), so the 20 Dorrato charge is applied
                    // here instead, and only when stats exist.
                    if (sc != null) {
                        if (sc.getCurrentDorrato() < 20f) {
                            player.func_146105_b(
                                    new net.minecraft.util.text.TextComponentString(
                                            "§bPas assez de Dorrato pour invoquer !"),
                                    true);
                            return false;
                        }
                        sc.setCurrentDorrato(sc.getCurrentDorrato() - 20f);
                        fr.dorrato.stats.StatsCapabilityHandler.syncStats(player);
                    }

                    // Health is three quarters of func_110138_aP(), so a value of 20 gives 15.
                    float lapinoHp = player.func_110138_aP() * 0.75f;
                    // Without stats, Force counts as 0 and damage falls to the flat 2. Force 10
                    // gives 10 / 2 + 2 = 7.
                    int playerForce = sc != null ? sc.getForce() : 0;
                    float baseDamage = playerForce / 2f; // Chaque point de Force donne + 0.5 dégâts de base
                    float lapinoDamage = baseDamage + 2.0f; // Bonus fixe de 2

                    EntityLapino lapino = new EntityLapino(world);
                    lapino.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
                    lapino.func_193101_c(player);
                    lapino.setCustomStats(lapinoHp, lapinoDamage);
                    world.func_72838_d(lapino);

                    // Overwrites the key read above, so only the newest Lapino is tracked.
                    persisted.func_74778_a("active_" + ID + "_uuid",
                            lapino.func_110124_au().toString());

                    PacketAnimationControl lapinoAnim = new PacketAnimationControl(
                            player.func_145782_y(), "cast_spell", 1.0f, false, new ArrayList<>(),
                            PacketAnimationControl.Type.START);
                    // The second send targets the caster directly, in addition to the players
                    // tracking them.
                    fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllTracking(lapinoAnim, player);
                    fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(lapinoAnim, player);

                    // False is returned even after a successful summon.
                    return false;
                }).build();

        SkillRegistry.register(invocationLapino);
    }
}
