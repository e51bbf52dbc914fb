// Stand-in for Minecraft's BufferBuilder: vertex calls chain and record nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    public BufferBuilder(int bufferSize) {
    }

    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        return this;
    }

    /** tex */
    public BufferBuilder func_187315_a(double u, double v) {
        return this;
    }

    /** color (floats) */
    public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) {
        return this;
    }

    /** color (ints, 0 to 255) */
    public BufferBuilder func_181669_b(int red, int green, int blue, int alpha) {
        return this;
    }

    /** normal */
    public BufferBuilder func_181663_c(float x, float y, float z) {
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
    }
}
