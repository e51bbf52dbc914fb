// Stand-in for Minecraft's TextComponentTranslation: the host's own command messages are translated; any
// other key shows as the key then its args in brackets.
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TextComponentTranslation extends TextComponentBase {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        LANG.put("commands.generic.permission", "You do not have permission to use this command.");
        LANG.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
        LANG.put("commands.generic.player.notFound", "Player '%s' cannot be found");
        LANG.put("commands.generic.player.unspecified", "You must specify which player you wish to perform this action on.");
        LANG.put("commands.generic.num.invalid", "'%s' is not a valid number");
        LANG.put("commands.generic.usage", "Usage: %s");
    }

    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public String func_150261_e() {
        Object[] shown = new Object[args.length];
        // Component args become plain text here and lose their styles, unlike Minecraft, which
        // keeps them as styled children.
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150260_c() : args[i];
        if (LANG.containsKey(key)) return String.format(LANG.get(key), shown);
        // For an unknown key Minecraft shows only the key, without the args.
        return args.length == 0 ? key : key + " " + Arrays.toString(shown);
    }
}
