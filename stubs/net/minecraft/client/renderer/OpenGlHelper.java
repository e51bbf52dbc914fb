// Stand-in for Minecraft's OpenGlHelper: GL constants and shader/framebuffer calls that do nothing; shaders are reported unsupported.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;

public class OpenGlHelper {
    /** shadersSupported: no GPU here, so false and the mod skips its shaders. */
    public static boolean field_148824_g = false;
    /** defaultTexUnit (GL_TEXTURE0) */
    public static int field_77478_a = 0x84C0;
    /** lightmapTexUnit (GL_TEXTURE1) */
    public static int field_77476_b = 0x84C1;
    /** GL_FRAMEBUFFER */
    public static int field_153198_e = 0x8D40;
    /** GL_RENDERBUFFER */
    public static int field_153199_f = 0x8D41;
    /** GL_DEPTH_ATTACHMENT */
    public static int field_153201_h = 0x8D00;
    /** GL_COMPILE_STATUS */
    public static int field_153208_p = 0x8B81;
    /** GL_VERTEX_SHADER */
    public static int field_153209_q = 0x8B31;
    /** GL_FRAGMENT_SHADER */
    public static int field_153210_r = 0x8B30;

    /** The lightmap coordinates last set on the lightmap unit. */
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    private static int nextId = 1;

    /** setLightmapTextureCoords: only remembers the coordinates, as the mod reads them back. */
    public static void func_77475_a(int target, float x, float y) {
        if (target == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }

    /** glCreateProgram */
    public static int func_153183_d() {
        return nextId++;
    }

    /** glCreateShader */
    public static int func_153195_b(int type) {
        return nextId++;
    }

    /** glShaderSource */
    public static void func_153169_a(int shader, ByteBuffer source) {
    }

    /** glCompileShader */
    public static void func_153170_c(int shader) {
    }

    /** glGetShaderi: nothing is compiled, so every query answers 0. */
    public static int func_153157_c(int shader, int pname) {
        // A compile-status query therefore reads as failure, since GL_FALSE is 0.
        return 0;
    }

    /** glGetShaderInfoLog */
    public static String func_153158_d(int shader, int maxLength) {
        return "";
    }

    /** glAttachShader */
    public static void func_153178_b(int program, int shader) {
    }

    /** glLinkProgram */
    public static void func_153179_f(int program) {
    }

    /** glDeleteShader */
    public static void func_153180_a(int shader) {
    }

    /** glDeleteProgram */
    public static void func_153187_e(int program) {
    }

    /** glUseProgram */
    public static void func_153161_d(int program) {
    }

    /** glGetUniformLocation */
    public static int func_153194_a(int program, CharSequence name) {
        // GL gives -1 for an unknown name; 0 here reads as a valid location.
        return 0;
    }

    /** glFramebufferRenderbuffer */
    public static void func_153190_b(int target, int attachment, int renderbufferTarget, int renderbuffer) {
    }
}
