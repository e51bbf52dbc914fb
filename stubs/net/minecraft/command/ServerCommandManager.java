// Stand-in for Minecraft's ServerCommandManager: the command handler with the host's own commands.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public class ServerCommandManager extends CommandHandler {
    public ServerCommandManager(MinecraftServer server) {
        super(server);
        // Only nine commands are registered, far fewer than Minecraft's handler, which registers
        // every vanilla command.
        func_71560_a(new CommandHost.Op(true));
        func_71560_a(new CommandHost.Op(false));
        func_71560_a(new CommandHost.GameMode());
        func_71560_a(new CommandHost.Time());
        func_71560_a(new CommandHost.Teleport());
        func_71560_a(new CommandSummon());
        func_71560_a(new CommandGive());
        func_71560_a(new CommandHost.Effect());
        func_71560_a(new CommandHost.SetBlock());
    }
}
