// Stand-in for Minecraft's BufferBuilder: vertex calls chain; a triangle fan of plain positions is kept until drawn, when it is recorded as a filled shape.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    private int mode;
    private VertexFormat format;
    private final List<double[]> points = new ArrayList<>();

    public BufferBuilder(int bufferSize) {
    }

    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
        // A second begin just restarts here, where Minecraft throws IllegalStateException when
        // already building.
        this.mode = glMode;
        this.format = format;
        points.clear();
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        // Z is dropped; Minecraft's BufferBuilder keeps all three coordinates.
        points.add(new double[] {x, y});
        return this;
    }

    /**
     * Drawn: a triangle fan (mode 6) of plain positions, as the overlay draws its discs, is recorded in the colour
     * set, at its bounds; unless culling is on and it turns clockwise on the screen (y down), which faces away.
     */
    void draw() {
        if (mode == 6 && format == DefaultVertexFormats.field_181705_e && points.size() >= 3 && Minecraft.func_71410_x() != null) {
            float[] m = GlStateManager.getModelviewMatrix();
            double turn = 0.0;
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                double[] a = points.get(i);
                double[] b = points.get((i + 1) % points.size());
                turn += (m[0] * a[0] + m[4] * a[1]) * (m[1] * b[0] + m[5] * b[1]) - (m[0] * b[0] + m[4] * b[1]) * (m[1] * a[0] + m[5] * a[1]);
                minX = Math.min(minX, a[0]);
                minY = Math.min(minY, a[1]);
                maxX = Math.max(maxX, a[0]);
                maxY = Math.max(maxY, a[1]);
            }
            if (!GlStateManager.isCullEnabled() || turn < 0.0) {
                Minecraft.func_71410_x().field_71466_p.recordFan((float) minX, (float) minY, (float) (maxX - minX), (float) (maxY - minY), GlStateManager.getColor());
            }
        }
        points.clear();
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
