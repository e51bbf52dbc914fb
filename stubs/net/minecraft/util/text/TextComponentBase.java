// Stand-in for Minecraft's TextComponentBase: shared style, siblings and text assembly of chat components.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    private final List<ITextComponent> siblings = new ArrayList<ITextComponent>();
    private Style style = new Style();

    @Override
    public ITextComponent func_150255_a(Style style) {
        this.style = style == null ? new Style() : style;
        return this;
    }

    @Override
    public Style func_150256_b() { return style; }

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<ITextComponent> func_150253_a() { return siblings; }

    @Override
    public String func_150260_c() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent s : siblings) sb.append(s.func_150260_c());
        return sb.toString();
    }

    @Override
    public String func_150254_d() {
        StringBuilder sb = new StringBuilder();
        appendFormatted(this, null, sb);
        return sb.toString();
    }

    // Siblings inherit unset style properties from the component they are appended to.
    private static void appendFormatted(ITextComponent c, Style parent, StringBuilder sb) {
        Style effective = c.func_150256_b().inheriting(parent);
        String code = effective.func_150218_j();
        String own = c.func_150261_e();
        if (!own.isEmpty()) {
            sb.append(code).append(own);
            // Minecraft appends the reset after every non-empty text, styled or not; here it
            // follows only text that had a formatting code.
            if (!code.isEmpty()) sb.append(TextFormatting.RESET);
        }
        for (ITextComponent s : c.func_150253_a()) appendFormatted(s, effective, sb);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + func_150260_c() + "}"; }
}
