// Stand-in for Minecraft's WrongUsageException: a command typed with the wrong arguments.
package net.minecraft.command;

public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... replacements) {
        super(message, replacements);
    }
}
