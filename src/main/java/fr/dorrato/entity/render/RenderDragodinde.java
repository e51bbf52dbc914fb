/*
 * Renders EntityDragodinde through ModelDragodinde, with a LayerDragodindeSaddle added in the
 * constructor. For a baby, the render method translates to the entity's render position, scales by
 * 0.5, then translates back before calling the parent. This way the parent, drawing at x, y and z,
 * shrinks the model about that point instead of about the origin. The matrix push and pop keep the
 * scale from leaking into later renders.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.gecko.ModelDragodinde;
import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.entity.render.layer.LayerDragodindeSaddle;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;

public class RenderDragodinde extends GeoEntityRenderer<EntityDragodinde> {
    public RenderDragodinde(RenderManager renderManager) {
        super(renderManager, new ModelDragodinde());
        this.field_76989_e = 0.8F;
        this.addLayer(new LayerDragodindeSaddle(this));
    }

    @Override
    public void func_76986_a(EntityDragodinde entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();

        // Bébé : rendu à demi-échelle autour de la position de l'entité
        GlStateManager.func_179137_b(x, y, z);
        // For a baby, a model drawn at render offset (2, 0, 0) stays anchored at that point at
        // half size, instead of moving to (1, 0, 0).
        if (entity.func_70631_g_()) {
            GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
        }
        GlStateManager.func_179137_b(-x, -y, -z);

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);

        GlStateManager.func_179121_F();
    }
}
