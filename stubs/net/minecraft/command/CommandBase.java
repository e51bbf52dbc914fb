// Stand-in for Minecraft's CommandBase: the usual command defaults and argument helpers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {

    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        return false;
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }

    public static int func_175755_a(String input) throws NumberInvalidException {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static double func_175765_c(String input) throws NumberInvalidException {
        try {
            // Accepts NaN and infinities, which Minecraft's version rejects as invalid numbers.
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws CommandException {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(target);
        // Only exact names and @p work here, with @p meaning the sender itself; Minecraft also
        // takes UUIDs and other selectors.
        if (player == null && target.equals("@p")) player = func_71521_c(sender);
        if (player == null) throw new PlayerNotFoundException("commands.generic.player.notFound", target);
        return player;
    }

    public static boolean func_71523_a(String typed, String candidate) {
        return candidate.regionMatches(true, 0, typed, 0, typed.length());
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            // When nothing matches, Minecraft tries resource names again by their path alone;
            // without that second pass, typing stone finds no key written minecraft:stone.
            if (func_71523_a(last, s)) matches.add(s);
        }
        return matches;
    }
}
