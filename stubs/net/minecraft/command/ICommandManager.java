// Stand-in for Minecraft's ICommandManager.
package net.minecraft.command;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;

/**
 * Lacks getPossibleCommands, which Minecraft's interface also declares.
 */
public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String rawCommand);

    List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos);

    Map<String, ICommand> func_71555_a();
}
