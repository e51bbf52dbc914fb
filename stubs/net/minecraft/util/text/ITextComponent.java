// Stand-in for Minecraft's ITextComponent: a chat message part with a style and appended siblings.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    ITextComponent func_150255_a(Style style);

    Style func_150256_b();

    ITextComponent func_150257_a(ITextComponent sibling);

    List<ITextComponent> func_150253_a();

    // This component's own text, without siblings or formatting.
    String func_150261_e();

    // Own text followed by every sibling's, without formatting codes.
    String func_150260_c();

    // Like the unformatted text, with "§" codes for each part's style.
    String func_150254_d();
}
