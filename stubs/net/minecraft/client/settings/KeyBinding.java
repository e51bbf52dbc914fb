// Stand-in for Minecraft's KeyBinding: a named key whose state and presses follow the keyboard.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final List<KeyBinding> ALL = new ArrayList<>();

    private final String description;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** The keyboard changed: every binding on that key follows it. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding k : ALL) if (k.keyCode == keyCode && keyCode != 0) k.pressed = pressed;
    }

    /** A press of the key: counted once for isPressed. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding k : ALL) if (k.keyCode == keyCode && keyCode != 0) ++k.pressTime;
    }

    public boolean func_151470_d() {
        return pressed;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public String getDisplayName() {
        return GameSettings.func_74298_c(keyCode);
    }

    @Override
    public int compareTo(KeyBinding other) {
        // Orders by description only; the real one sorts by translated category first.
        return description.compareTo(other.description);
    }
}
