// Stand-in for Minecraft's ModelRenderer: one posable part of a model (pivot, angles in radians, offsets); it holds no boxes.
package net.minecraft.client.model;

import net.minecraft.client.renderer.GlStateManager;

public class ModelRenderer {
    private static final float DEGREES = 180.0F / (float) Math.PI;

    public final String boxName;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;

    /**
     * The model is ignored; Minecraft's part adds itself to the model's box list.
     */
    public ModelRenderer(ModelBase model, String boxName) {
        this.boxName = boxName;
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        this.field_78800_c = x;
        this.field_78797_d = y;
        this.field_78798_e = z;
    }

    /** postRender: moves the matrix to this part's pivot and turns it by the part's angles (Z, then Y, then X). */
    public void func_78794_c(float scale) {
        if (field_78800_c != 0.0F || field_78797_d != 0.0F || field_78798_e != 0.0F) {
            GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
        }
        if (field_78808_h != 0.0F) GlStateManager.func_179114_b(field_78808_h * DEGREES, 0.0F, 0.0F, 1.0F);
        if (field_78796_g != 0.0F) GlStateManager.func_179114_b(field_78796_g * DEGREES, 0.0F, 1.0F, 0.0F);
        if (field_78795_f != 0.0F) GlStateManager.func_179114_b(field_78795_f * DEGREES, 1.0F, 0.0F, 0.0F);
    }

    /** render: places the part; there are no boxes to draw. */
    public void func_78785_a(float scale) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(field_82906_o, field_82908_p, field_82907_q);
        func_78794_c(scale);
        GlStateManager.func_179121_F();
    }
}
