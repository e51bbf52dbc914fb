// Stand-in for Minecraft's TextComponentTranslation: with no language file, the text is the key then its args in brackets.
package net.minecraft.util.text;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public String func_150268_i() { return key; }

    public Object[] func_150271_j() { return args; }

    @Override
    public String func_150261_e() {
        if (args.length == 0) return key;
        StringBuilder sb = new StringBuilder(key).append(" [");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            Object a = args[i];
            sb.append(a instanceof ITextComponent ? ((ITextComponent) a).func_150260_c() : String.valueOf(a));
        }
        return sb.append(']').toString();
    }
}
