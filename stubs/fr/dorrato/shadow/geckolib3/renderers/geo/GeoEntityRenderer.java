// Stand-in for GeckoLib's GeoEntityRenderer: places and turns a living animatable, runs its model's animations with this frame's event, walks the model, then its layers (nothing is drawn).
package fr.dorrato.shadow.geckolib3.renderers.geo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.IAnimatableModel;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.util.Color;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;
import fr.dorrato.shadow.geckolib3.model.provider.data.EntityModelData;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

public abstract class GeoEntityRenderer<T extends EntityLivingBase & IAnimatable> extends Render<T> implements IGeoRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;
    protected final List<GeoLayerRenderer<T>> layerRenderers = new ArrayList<>();

    protected GeoEntityRenderer(RenderManager renderManager, AnimatedGeoModel<T> modelProvider) {
        super(renderManager);
        this.modelProvider = modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();
        EntityModelData data = new EntityModelData();
        data.isSitting = entity.func_184218_aH() && entity.func_184187_bx() != null;
        data.isChild = entity.func_70631_g_();
        float bodyYaw = interpolateRotation(entity.field_70760_ar, entity.field_70761_aq, partialTicks);
        float headYaw = interpolateRotation(entity.field_70758_at, entity.field_70759_as, partialTicks);
        float netHeadYaw = headYaw - bodyYaw;
        float headPitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        data.netHeadYaw = -netHeadYaw;
        data.headPitch = -headPitch;

        GlStateManager.func_179137_b(x, y, z);
        float ageInTicks = entity.field_70173_aa + partialTicks;
        applyRotations(entity, ageInTicks, bodyYaw, partialTicks);

        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        if (!data.isSitting && entity.func_70089_S()) {
            limbSwingAmount = Math.min(1.0F, entity.field_184618_aE + (entity.field_70721_aZ - entity.field_184618_aE) * partialTicks);
            limbSwing = entity.field_184619_aG - entity.field_70721_aZ * (1.0F - partialTicks);
            if (data.isChild) limbSwing *= 3.0F;
        }
        boolean moving = !(limbSwingAmount > -0.15F && limbSwingAmount < 0.15F);
        AnimationEvent<T> predicate = new AnimationEvent<T>(entity, limbSwing, limbSwingAmount, partialTicks, moving, Collections.<Object>singletonList(data));
        if (modelProvider instanceof IAnimatableModel) {
            ((IAnimatableModel<T>) modelProvider).setLivingAnimations(entity, getUniqueID(entity), predicate);
        }

        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(entity));
        func_180548_c(entity);
        Color color = Color.WHITE;
        if (!entity.func_82150_aj()) {
            render(model, entity, partialTicks, color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F, color.getAlpha() / 255.0F);
        }
        for (GeoLayerRenderer<T> layer : layerRenderers) {
            layer.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, color);
        }
        GlStateManager.func_179121_F();
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    protected void applyRotations(T entity, float ageInTicks, float rotationYaw, float partialTicks) {
        GlStateManager.func_179114_b(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
        if (entity.field_70725_aQ > 0) {
            float progress = Math.min(1.0F, (float) Math.sqrt((entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F));
            GlStateManager.func_179114_b(progress * getDeathMaxRotation(entity), 0.0F, 0.0F, 1.0F);
        }
    }

    protected float getDeathMaxRotation(T entity) {
        return 90.0F;
    }

    private static float interpolateRotation(float previous, float current, float partialTicks) {
        float delta = current - previous;
        while (delta < -180.0F) delta += 360.0F;
        while (delta >= 180.0F) delta -= 360.0F;
        return previous + partialTicks * delta;
    }

    public final boolean addLayer(GeoLayerRenderer<T> layer) {
        return layerRenderers.add(layer);
    }

    @Override
    public GeoModelProvider<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    public Integer getUniqueID(T animatable) {
        return animatable.func_110124_au().hashCode();
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        return getTextureLocation(entity);
    }
}
