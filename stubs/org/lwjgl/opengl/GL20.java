// Stand-in for LWJGL's GL20: the shader uniform calls the mod makes, which do nothing.
package org.lwjgl.opengl;

public final class GL20 {
    private GL20() {
    }

    public static void glUniform1f(int location, float v0) {
    }

    public static void glUniform2f(int location, float v0, float v1) {
    }

    public static void glUniform4f(int location, float v0, float v1, float v2, float v3) {
    }
}
