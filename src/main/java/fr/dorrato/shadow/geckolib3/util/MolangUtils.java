/*
 * Static helpers that turn game values into floats: world time as days, and booleans as 1 or 0.
 */
package fr.dorrato.shadow.geckolib3.util;

public class MolangUtils {
    public static float normalizeTime(long worldTime) {
        // 24000 ticks = 1 jour Minecraft
        return (worldTime / 24000f);
    }

    public static float booleanToFloat(boolean bl) {
        return bl ? 1f : 0f;
    }
}
