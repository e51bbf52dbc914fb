// Stand-in for Minecraft's TextComponentString: a chat component holding literal text.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String func_150261_e() { return text; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextComponentString)) return false;
        TextComponentString t = (TextComponentString) o;
        // Style is left out of this comparison, unlike Minecraft, whose equality also compares the
        // styles.
        return text.equals(t.text) && func_150253_a().equals(t.func_150253_a());
    }

    @Override
    public int hashCode() { return 31 * text.hashCode() + func_150253_a().hashCode(); }
}
