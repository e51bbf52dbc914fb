// Stand-in for Minecraft's ActionResult: an outcome paired with a value (such as the held stack).
package net.minecraft.util;

public class ActionResult<T> {
    private final EnumActionResult type;
    private final T result;

    public ActionResult(EnumActionResult type, T result) {
        this.type = type;
        this.result = result;
    }

    public EnumActionResult func_188397_a() { return type; }
    public T func_188398_b() { return result; }

    @Override
    public String toString() { return "ActionResult{" + type + ", " + result + "}"; }
}
