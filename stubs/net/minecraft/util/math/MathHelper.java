// Stand-in for Minecraft's MathHelper: static float/double math helpers.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    /**
     * Exact Math.sin, as cos below; Minecraft reads both from a lookup table.
     */
    public static float func_76126_a(float radians) { return (float) Math.sin(radians); }

    public static float func_76134_b(float radians) { return (float) Math.cos(radians); }

    public static float func_76129_c(float value) { return (float) Math.sqrt(value); }

    public static float func_76133_a(double value) { return (float) Math.sqrt(value); }

    public static int func_76128_c(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int func_76123_f(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    // Wraps an angle in degrees into [-180, 180).
    public static float func_76142_g(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /**
     * Exact Math.atan2; Minecraft approximates it.
     */
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }
}
