/*
 * Draws an extra pass of the Dragodinde's own geo model with the equipment_sadida texture bound,
 * but only while the entity's func_110257_ck check is true. The func_177141_a entry point forwards
 * to render with white, and render turns that colour into 0–1 channel factors for the second model
 * draw.
 */
package fr.dorrato.entity.render.layer;

import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.shadow.geckolib3.core.util.Color;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoLayerRenderer;
import fr.dorrato.shadow.geckolib3.renderers.geo.IGeoRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class LayerDragodindeSaddle extends GeoLayerRenderer<EntityDragodinde> {
    private static final ResourceLocation SADDLE_TEXTURE = new ResourceLocation("dorrato", "textures/entity/dragodinde/equipement_sadida.png");

    public LayerDragodindeSaddle(IGeoRenderer<EntityDragodinde> entityRendererIn) { super(entityRendererIn); }

    @Override
    public void func_177141_a(EntityDragodinde entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // White makes each channel 255, which render divides by 255 to give a factor of 1.0, so
        // the texture is drawn with no tint.
        this.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, Color.WHITE);
    }

    @Override
    public boolean func_177142_b() { return false; }

    @Override
    public void render(EntityDragodinde entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, Color renderColor) {
        // When this check is false nothing is bound or drawn, and the matrix calls below are
        // skipped as a pair.
        if (entity.func_110257_ck()) {
            GlStateManager.func_179094_E();
            // The factor 1.01 is passed for all three axes between func_179094_E and
            // func_179121_F, so it affects only this pass.
            GlStateManager.func_179152_a(1.01f, 1.01f, 1.01f);
            Minecraft.func_71410_x().func_110434_K().func_110577_a(SADDLE_TEXTURE);
            // With a renderer of any other type, the texture is still bound but no model is drawn.
            if (this.getRenderer() instanceof GeoEntityRenderer<?>) {
                GeoEntityRenderer<EntityDragodinde> renderer = (GeoEntityRenderer<EntityDragodinde>) this.getRenderer();
                // The model comes from the location the entity model reports for this entity; for
                // example, a channel of 128 becomes 128 / 255 ≈ 0.502.
                renderer.render(this.getEntityModel().getModel(this.getEntityModel().getModelLocation(entity)), entity, partialTicks, renderColor.getRed() / 255f, renderColor.getGreen() / 255f, renderColor.getBlue() / 255f, renderColor.getAlpha() / 255f);
            }
            GlStateManager.func_179121_F();
        }
    }
}
