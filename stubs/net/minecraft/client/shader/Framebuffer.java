// Stand-in for Minecraft's Framebuffer: sizes and GL ids are kept; binding and deleting do nothing.
package net.minecraft.client.shader;

public class Framebuffer {
    private static int nextId = 1;

    public int field_147621_c;
    public int field_147618_d;
    public int field_147617_g;
    public int field_147624_h;

    public Framebuffer(int width, int height, boolean useDepth) {
        this.field_147621_c = width;
        this.field_147618_d = height;
        this.field_147617_g = nextId++;
        this.field_147624_h = useDepth ? nextId++ : -1;
    }

    /** deleteFramebuffer */
    public void func_147608_a() {
        field_147617_g = -1;
        field_147624_h = -1;
    }

    /** bindFramebuffer */
    public void func_147610_a(boolean setViewport) {
    }
}
