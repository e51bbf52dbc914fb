/*
 * Defines a player-only command that asks the client to open race selection by sending a
 * PacketRequestRaceSelection through DorratoNetwork. Both the availability check and the execution
 * require the sender to be an EntityPlayerMP whose field_71075_bZ.field_75098_d flag is true; any
 * other sender is refused.
 */
package fr.dorrato.commands;

import fr.dorrato.common.network.PacketRequestRaceSelection;
import fr.dorrato.network.DorratoNetwork;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandRace extends CommandBase {

    @Override
    public String func_71517_b() {
        return "race";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/race §7- Ouvre l'interface de sélection de race";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            // Permission here rests on the player's capability flag rather than an op level, so
            // the level returned above is never the deciding check.
            return player.field_71075_bZ.field_75098_d;
        }
        return false;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Execution repeats the sender type and flag checks, so it stays guarded even when reached
        // without the availability check.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs en jeu."));
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;


        if (!player.field_71075_bZ.field_75098_d) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous n'avez pas la permition"));
            return;
        }

        // Catching Throwable keeps any failure during the send from propagating as a command
        // error; the player gets no message in that case.
        try {
            DorratoNetwork.INSTANCE.sendTo(new PacketRequestRaceSelection(), player);
        }catch (Throwable e){
            // send failures are silently ignored
        }
    }
}
