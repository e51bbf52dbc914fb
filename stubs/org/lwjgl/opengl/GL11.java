// Stand-in for LWJGL's GL11: the constants the mod uses; drawing calls do nothing, and the modelview matrix is read from GlStateManager.
package org.lwjgl.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import net.minecraft.client.renderer.GlStateManager;

public final class GL11 {
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_QUADS = 0x0007;
    public static final int GL_SRC_COLOR = 0x0300;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_POLYGON_STIPPLE = 0x0B42;
    public static final int GL_MODELVIEW_MATRIX = 0x0BA6;
    public static final int GL_PROJECTION_MATRIX = 0x0BA7;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_TEXTURE = 0x1702;
    public static final int GL_MODULATE = 0x2100;
    public static final int GL_TEXTURE_ENV_MODE = 0x2200;
    public static final int GL_TEXTURE_ENV_COLOR = 0x2201;
    public static final int GL_TEXTURE_ENV = 0x2300;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    private GL11() {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBegin(int mode) {
    }

    public static void glEnd() {
    }

    public static void glVertex2f(float x, float y) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glPolygonStipple(ByteBuffer mask) {
    }

    public static void glTexEnvi(int target, int pname, int param) {
    }

    public static void glTexEnv(int target, int pname, FloatBuffer params) {
    }

    /**
     * GL_MODELVIEW_MATRIX gives GlStateManager's current modelview matrix and GL_PROJECTION_MATRIX
     * the identity, both as 16 floats in column-major order, written from the buffer's position
     * without moving it. Other queries leave the buffer alone.
     */
    public static void glGetFloat(int pname, FloatBuffer params) {
        float[] m;
        if (pname == GL_MODELVIEW_MATRIX) {
            m = GlStateManager.getModelviewMatrix();
        } else if (pname == GL_PROJECTION_MATRIX) {
            m = new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        } else {
            return;
        }
        int base = params.position();
        for (int i = 0; i < 16; i++) {
            params.put(base + i, m[i]);
        }
    }
}
