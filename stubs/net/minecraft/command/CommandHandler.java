// Stand-in for Minecraft's CommandHandler: finds a typed command by name or alias, checks it and runs it.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commandMap = new HashMap<>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        // An alias that is already taken keeps its first command, whereas Minecraft lets a later
        // alias replace an earlier one unless the name is that command's own name.
        for (String alias : command.func_71514_a()) commandMap.putIfAbsent(alias, command);
        return command;
    }

    @Override
    public Map<String, ICommand> func_71555_a() {
        return commandMap;
    }

    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        rawCommand = rawCommand.trim();
        if (rawCommand.startsWith("/")) rawCommand = rawCommand.substring(1);
        String[] parts = rawCommand.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commandMap.get(name);
        if (command == null) {
            sender.func_145747_a(red(new TextComponentTranslation("commands.generic.notFound")));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(red(new TextComponentTranslation("commands.generic.permission")));
            return 0;
        }
        // Only command exceptions are caught; Minecraft also catches any other error and reports a
        // generic failure to the sender.
        try {
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(red(new TextComponentTranslation("commands.generic.usage", new TextComponentTranslation(e.getMessage(), e.func_74844_a()))));
        } catch (CommandException e) {
            sender.func_145747_a(red(new TextComponentTranslation(e.getMessage(), e.func_74844_a())));
        }
        return 0;
    }

    private static TextComponentTranslation red(TextComponentTranslation text) {
        text.func_150256_b().func_150238_a(TextFormatting.RED);
        return text;
    }

    @Override
    public List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos) {
        if (input.startsWith("/")) input = input.substring(1);
        String[] parts = input.split(" ", -1);
        if (parts.length == 1) {
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, ICommand> e : commandMap.entrySet()) {
                if (CommandBase.func_71523_a(parts[0], e.getKey()) && e.getValue().func_184882_a(server, sender)) names.add(e.getKey());
            }
            Collections.sort(names);
            return names;
        }
        ICommand command = commandMap.get(parts[0]);
        if (command == null || !command.func_184882_a(server, sender)) return Collections.emptyList();
        return command.func_184883_a(server, sender, Arrays.copyOfRange(parts, 1, parts.length), pos);
    }
}
