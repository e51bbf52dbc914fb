/*
 * Renders EntityGoule through ModelGoule and returns 0 for getDeathMaxRotation. GouleEmissiveLayer
 * draws the same model a second time with a separate texture, under fixed light-map values and
 * alpha blending. Both the vanilla layer method and the geo render method reach renderModel in
 * white. That method binds the texture, sets state, draws, then turns blending off and lighting
 * back on.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.EntityGoule;
import fr.dorrato.entity.gecko.ModelGoule;
import fr.dorrato.shadow.geckolib3.core.util.Color;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoLayerRenderer;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderGoule extends GeoEntityRenderer<EntityGoule> {

    public RenderGoule(RenderManager renderManager) {
        super(renderManager, new ModelGoule());
        this.field_76989_e = 0.5F;

        this.addLayer(new GouleEmissiveLayer(this));
    }

    @Override
    protected float getDeathMaxRotation(EntityGoule entityLivingBaseIn) {
        return 0.0F;
    }

    // ── Layer émissif : rendu en pleine luminosité ──
    private class GouleEmissiveLayer extends GeoLayerRenderer<EntityGoule> {
        /**
         * The emissive texture lives in the dorrato namespace, next to the entity's main textures.
         */
        private final ResourceLocation EMISSIVE_TEX = new ResourceLocation("dorrato", "textures/entity/goule_emissive.png");

        public GouleEmissiveLayer(GeoEntityRenderer<EntityGoule> entityRendererIn) {
            super(entityRendererIn);
        }

        @Override
        public void render(EntityGoule entityLivingBaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, Color renderColor) {
            // The colour passed is full white, so the emissive texture keeps its own colours.
            renderModel(getEntityModel(), this.EMISSIVE_TEX, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, entityLivingBaseIn, 1.0F, 1.0F, 1.0F);
        }

        // FALLBACK VANILLA
        @Override
        public void func_177141_a(EntityGoule entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
            // The vanilla entry point routes to the geo path in opaque white, so both callers draw
            // the same result. Its scale argument is not used.
            render(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, Color.ofRGBA(255, 255, 255, 255));
        }

        public boolean func_177142_b() {
            return false;
        }

        // MOTEUR DE DESSIN
        public void renderModel(GeoModelProvider<EntityGoule> modelProvider, ResourceLocation texture, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks, EntityGoule entity, float red, float green, float blue) {
            // 1. Charger la texture émissive
            if (getRenderer() instanceof GeoEntityRenderer) {
                ((GeoEntityRenderer<?>) getRenderer()).func_110776_a(texture);
            }

            // 2. Luminosité pleine
            GlStateManager.func_179140_f();
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

            // 3. Transparence
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // 4. Couleur du calque
            GlStateManager.func_179131_c(red, green, blue, 1.0F);

            // The model comes from the layer's model provider for this entity. It is drawn with
            // the state set in steps 2 to 4.
            getRenderer().render(getEntityModel().getModel(getEntityModel().getModelLocation(entity)), entity, partialTicks, red, green, blue, 1.0F);

            // 5. Nettoyage
            GlStateManager.func_179084_k();
            GlStateManager.func_179145_e();
        }
    }
}
