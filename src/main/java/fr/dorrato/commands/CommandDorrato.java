/*
 * Implements a server command that, with no arguments, shows the calling player their level, skill
 * points, intensity, XP and current dorrato from the stats capability. Any argument first requires
 * the sender to pass a level-2 check. After that, "regen" restores the stats and guard of a named
 * player or the sender, and three arguments set one named stat to an integer. Each change is
 * pushed out through StatsCapabilityHandler and, for regen, PlayerSkillHelper. The completion list
 * offers entries of server.func_71213_z() plus "regen", then stat names or those entries again.
 */
package fr.dorrato.commands;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class CommandDorrato extends CommandBase {

    @Override
    public String func_71517_b() {
        return "dorrato";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("stat", "stats");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/dorrato [regen <joueur>] OU /dorrato <joueur> <stat> <valeur>";
    }

    @Override
    public int func_82362_a() {
        // The zero level, together with func_184882_a returning true, lets any sender reach
        // func_184881_a. Gating is done by the level-2 check inside the argument branch instead.
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {

        // --- Affichage des stats du joueur ---
        if (args.length == 0) {
            // Only the display path rejects non-player senders; the regen-with-name and set forms
            // work from any sender that passes the level-2 check.
            if (!(sender instanceof EntityPlayer)) {
                sender.func_145747_a(new TextComponentString("§cCette commande est pour les joueurs."));
                return;
            }
            EntityPlayer player = (EntityPlayer) sender;
            // If the capability is absent, nothing is printed and the command ends quietly.
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);

            if (stats != null) {

                player.func_145747_a(new TextComponentString("§b[Niveau Dorrato] §7Tu es niveau §a" + stats.getLevel() + "§7, avec §e" + stats.getSkillPoints() + " §7points de compétence."));
                player.func_145747_a(new TextComponentString("§7Intensité = §a" + stats.getIntensity() + " §7| XP = §a" + stats.getXp() + " §7| Dorrato actuel = §b" + stats.getCurrentDorrato()));
            }
            return;
        }

        // This check sits after the no-argument branch, so anyone may view their own stats but
        // only senders passing level 2 may regen or modify.
        if (!sender.func_70003_b(2, this.func_71517_b())) {
            sender.func_145747_a(new TextComponentString("§cTu n'as pas la permission d'utiliser ces arguments (OP Requis)."));
            return;
        }

        // --- /dorrato regen
        if (args[0].equalsIgnoreCase("regen")) {
            // Without a second argument the sender is the target; with one, the name is resolved
            // through func_184888_a.
            EntityPlayerMP target = args.length > 1 ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);
            IPlayerStats stats = target.getCapability(StatsProvider.PLAYER_STATS, null);
            IPlayerSkills skills = target.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);

            // Both capabilities are required; if either is missing nothing changes and no message
            // is sent.
            if (stats != null && skills != null) {
                target.func_70606_j(target.func_110138_aP());
                stats.setCurrentStamina(stats.getStaminaMax());
                stats.setCurrentDorrato(stats.getDorratoMax());

                // Guard capacity is a quarter of resistance, truncated: resistance 10 gives 2,
                // while -8 gives -2 and is clamped to 0.
                int maxGuard = Math.max(0, stats.getResistance() / 4);
                skills.setGuardPoints(maxGuard);
                skills.setGuardBreakCooldown(0);

                // Stats and skills use separate sync paths, so both are called for the client to
                // see the full regen.
                StatsCapabilityHandler.syncStats(target);
                PlayerSkillHelper.syncToClient(target);

                sender.func_145747_a(new TextComponentString("§aStatistiques de " + target.func_70005_c_() + " régénérées à 100% !"));
            }
            return;
        }

        // --- Modification d'une stat pour un joueur ---
        if (args.length == 3) {
            EntityPlayerMP target = func_184888_a(server, sender, args[0]);
            // Lowercasing lets the capitalised names from the completion list match the cases
            // below.
            String stat = args[1].toLowerCase();
            int value;
            try {
                // A signed value like "-5" is accepted; text or a value past int range, like
                // "3000000000", is reported instead.
                value = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                sender.func_145747_a(new TextComponentString("§cLa valeur doit être un nombre entier."));
                return;
            }

            IPlayerStats stats = target.getCapability(StatsProvider.PLAYER_STATS, null);
            // A missing capability returns without any message to the sender.
            if (stats == null) return;

            switch (stat) {
                case "force": stats.setForce(value); break;
                case "stamina": stats.setStamina(value); break;
                case "dorrato": stats.setDorrato(value); break;
                case "agility": stats.setAgility(value); break;
                case "intensity": stats.setIntensity(value); break;
                case "vitality": stats.setVitality(value); break;
                case "resistance": stats.setResistance(value); break;
                case "level": stats.setLevel(value); break;
                case "xp": stats.setXp(value); break;
                case "sp": stats.setSkillPoints(value); break;
                // Returning here skips the attribute update and sync, so an unknown stat changes
                // nothing.
                default:
                    sender.func_145747_a(new TextComponentString("§cStat inconnue. (force, stamina, dorrato, agility, intensity, vitality, resistance, level, xp, sp)"));
                    return;
            }

            // Attributes are recalculated before syncing so the client receives values derived
            // from the new stat.
            StatsCapabilityHandler.updatePlayerAttributes(target);
            StatsCapabilityHandler.syncStats(target);
            sender.func_145747_a(new TextComponentString("§a" + args[1] + " de " + target.func_70005_c_() + " mis à " + value));
        } else {
            sender.func_145747_a(new TextComponentString("§cUsage: /dorrato [regen <joueur>] OU /dorrato <joueur> <stat> <valeur>"));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // The same level-2 check hides all suggestions from senders who could not use the
        // arguments.
        if (!sender.func_70003_b(2, this.func_71517_b())) {
            return Collections.emptyList();
        }

        if (args.length == 1) {
            // The array is copied into an ArrayList because the list from Arrays.asList is
            // fixed-size and would reject add.
            List<String> list = new ArrayList<>(Arrays.asList(server.func_71213_z()));
            list.add("regen");
            return func_175762_a(args, list);
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("regen")) {
                return func_71530_a(args, server.func_71213_z());
            }
            return func_175762_a(args, Arrays.asList(
                    "Force", "Stamina", "Dorrato", "Agility", "Intensity", "Vitality",
                    "Resistance", "Level", "Xp", "SP"
            ));
        }

        // From the third argument on, the base class decides the suggestions.
        return super.func_184883_a(server, sender, args, pos);
    }
}
