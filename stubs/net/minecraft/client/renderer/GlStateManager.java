// Stand-in for Minecraft's GlStateManager: GL state calls do nothing, but translate/rotate/scale/push/pop/loadIdentity keep real matrix stacks, and face culling and the colour are kept.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    // Pushes past this depth are ignored, as GL ignores them on stack overflow, so a caller that
    // never pops cannot grow the stack without end.
    private static final int MAX_DEPTH = 1024;

    // One stack per matrix mode; the last entry is the current matrix, 16 doubles in column-major
    // order (element at row r, column c is at c * 4 + r).
    private static final List<double[]> modelview = new ArrayList<>();
    private static final List<double[]> projection = new ArrayList<>();
    private static final List<double[]> texture = new ArrayList<>();
    private static List<double[]> current = modelview;
    // Face culling (on, as the game turns it on at start) and the colour, ARGB.
    private static boolean cull = true;
    private static int color = 0xFFFFFFFF;

    static {
        resetForFrame();
    }

    // ---- Host side ----

    /** Empties every matrix stack down to one identity matrix and selects the modelview stack. */
    public static void resetForFrame() {
        resetStack(modelview);
        resetStack(projection);
        resetStack(texture);
        current = modelview;
    }

    /** A copy of the current modelview matrix, 16 floats in column-major order. */
    public static float[] getModelviewMatrix() {
        double[] m = top(modelview);
        float[] out = new float[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (float) m[i];
        }
        return out;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    public static int getColor() {
        return color;
    }

    // ---- Matrix stack ----

    /** pushMatrix */
    public static void func_179094_E() {
        // Minecraft's pushMatrix uses glPushMatrix, whose stacks GL only guarantees to 32
        // modelview or 2 projection and texture entries, far below this depth.
        if (current.size() < MAX_DEPTH) {
            current.add(top(current).clone());
        }
    }

    /** popMatrix; popping the last matrix is ignored, as GL does on stack underflow. */
    public static void func_179121_F() {
        if (current.size() > 1) {
            current.remove(current.size() - 1);
        }
    }

    /** loadIdentity */
    public static void func_179096_D() {
        current.set(current.size() - 1, identity());
    }

    /** matrixMode: GL_MODELVIEW, GL_PROJECTION or GL_TEXTURE; other values are ignored. */
    public static void func_179128_n(int mode) {
        if (mode == GL11.GL_MODELVIEW) {
            current = modelview;
        } else if (mode == GL11.GL_PROJECTION) {
            current = projection;
        } else if (mode == GL11.GL_TEXTURE) {
            current = texture;
        }
    }

    /** translate (floats) */
    public static void func_179109_b(float x, float y, float z) {
        translate(x, y, z);
    }

    /** translate (doubles) */
    public static void func_179137_b(double x, double y, double z) {
        translate(x, y, z);
    }

    /** scale (floats) */
    public static void func_179152_a(float x, float y, float z) {
        scale(x, y, z);
    }

    /** scale (doubles) */
    public static void func_179139_a(double x, double y, double z) {
        scale(x, y, z);
    }

    /** rotate by angle degrees, counter-clockwise about the axis (x, y, z); a zero axis does nothing. */
    public static void func_179114_b(float angle, float x, float y, float z) {
        double len = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        if (len == 0.0) {
            return;
        }
        double ax = x / len;
        double ay = y / len;
        double az = z / len;
        double rad = Math.toRadians(angle);
        double c = Math.cos(rad);
        double s = Math.sin(rad);
        double t = 1.0 - c;
        // r[row][col] of the rotation.
        double[][] r = {
            {ax * ax * t + c, ax * ay * t - az * s, ax * az * t + ay * s},
            {ay * ax * t + az * s, ay * ay * t + c, ay * az * t - ax * s},
            {az * ax * t - ay * s, az * ay * t + ax * s, az * az * t + c},
        };
        double[] m = top(current);
        double[] result = m.clone();
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 4; row++) {
                result[col * 4 + row] = m[row] * r[0][col] + m[4 + row] * r[1][col] + m[8 + row] * r[2][col];
            }
        }
        current.set(current.size() - 1, result);
    }

    private static void translate(double x, double y, double z) {
        double[] m = top(current);
        for (int row = 0; row < 4; row++) {
            m[12 + row] += m[row] * x + m[4 + row] * y + m[8 + row] * z;
        }
    }

    private static void scale(double x, double y, double z) {
        double[] m = top(current);
        for (int row = 0; row < 4; row++) {
            m[row] *= x;
            m[4 + row] *= y;
            m[8 + row] *= z;
        }
    }

    private static void resetStack(List<double[]> stack) {
        stack.clear();
        stack.add(identity());
    }

    private static double[] top(List<double[]> stack) {
        return stack.get(stack.size() - 1);
    }

    private static double[] identity() {
        double[] m = new double[16];
        m[0] = m[5] = m[10] = m[15] = 1.0;
        return m;
    }

    // ---- State calls: nothing is drawn, so these do nothing but keep culling and colour. ----

    /** ortho: the projection is not modelled. */
    public static void func_179130_a(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    /** clearColor */
    public static void func_179082_a(float red, float green, float blue, float alpha) {
    }

    /** clear */
    public static void func_179086_m(int mask) {
    }

    /** enableBlend */
    public static void func_179147_l() {
    }

    /** disableBlend */
    public static void func_179084_k() {
    }

    /** blendFunc (GL values) */
    public static void func_179112_b(int srcFactor, int dstFactor) {
    }

    /** blendFunc */
    public static void func_187401_a(SourceFactor srcFactor, DestFactor dstFactor) {
    }

    /** tryBlendFuncSeparate (GL values) */
    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    /** tryBlendFuncSeparate */
    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
    }

    /** enableAlpha */
    public static void func_179141_d() {
    }

    /** disableAlpha */
    public static void func_179118_c() {
    }

    /** enableCull */
    public static void func_179089_o() {
        cull = true;
    }

    /** disableCull */
    public static void func_179129_p() {
        cull = false;
    }

    /** enableDepth */
    public static void func_179126_j() {
    }

    /** disableDepth */
    public static void func_179097_i() {
    }

    /** depthMask */
    public static void func_179132_a(boolean flag) {
    }

    /** enableLighting */
    public static void func_179145_e() {
    }

    /** disableLighting */
    public static void func_179140_f() {
    }

    /** enableRescaleNormal */
    public static void func_179091_B() {
    }

    /** disableRescaleNormal */
    public static void func_179101_C() {
    }

    /** enableTexture2D */
    public static void func_179098_w() {
    }

    /** disableTexture2D */
    public static void func_179090_x() {
    }

    /** setActiveTexture */
    public static void func_179138_g(int texture) {
    }

    /** bindTexture */
    public static void func_179144_i(int texture) {
    }

    /** color (RGB) */
    public static void func_179124_c(float red, float green, float blue) {
        func_179131_c(red, green, blue, 1.0F);
    }

    /** color (RGBA) */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        color = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    /** glLineWidth */
    public static void func_187441_d(float width) {
    }

    /** Source blend factors the mod names. */
    public enum SourceFactor {
        ONE,
        SRC_ALPHA
    }

    /** Destination blend factors the mod names. */
    public enum DestFactor {
        ONE,
        ONE_MINUS_SRC_ALPHA,
        ZERO
    }
}
