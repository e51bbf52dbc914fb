/*
 * Implements /locatemontzinit, which reports the Mont Zinit centre stored in MontZinitWorldData
 * for dimension 0 without searching or pasting anything. The reported Y is 200 above the stored
 * centre Y. Player senders get a message that runs a matching /tp when clicked, while other
 * senders get plain text.
 */
package fr.dorrato.structures.montzinit;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.WorldServer;

public class CommandLocateMontZinit extends CommandBase {

    @Override
    public String func_71517_b() { return "locatemontzinit"; }

    @Override
    public String func_71518_a(ICommandSender sender) { return "/locatemontzinit - afficher la position du Mont Zinit"; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // A null sender returns before any world data is read.
        if (sender == null) return;
        WorldServer ws = server.func_71218_a(0); // overworld
        MontZinitWorldData data = MontZinitWorldData.get(ws);

        // The command never computes a position itself; until the search or /forcemontzinit has
        // stored one, it only says that none exists.
        if (!data.hasPosition()) {
            sender.func_145747_a(new TextComponentString("MontZinit : position non définie ou non encore calculée."));
            return;
        }

        int x = data.getCenterX();
        // The Y shown and used for the teleport is 200 above the stored centre, so a stored Y of
        // 64 is reported as 264.
        int y = data.getCenterY() + 200;
        int z = data.getCenterZ();
        String msgText = String.format("MontZinit position: %d, %d, %d", x, y, z);

        if (sender instanceof EntityPlayer) {
            // Create clickable text which executes a teleport to the position
            String teleportCommand = String.format("/tp %d %d %d", x, y, z);
            TextComponentString clickable = new TextComponentString(msgText + " (s'y rendre)");
            Style s = new Style();
            // Clicking runs the /tp text as if the player had typed it, so it is subject to that
            // player's own command permissions.
            s.func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, teleportCommand));
            s.func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TextComponentString("cliquez pour vous téléporter")));
            clickable.func_150255_a(s);
            sender.func_145747_a(clickable);
        } else {
            // Console: plain text
            sender.func_145747_a(new TextComponentString(msgText));
        }
    }

    @Override
    public int func_82362_a() { return 2; } // niveau op (2)
}
