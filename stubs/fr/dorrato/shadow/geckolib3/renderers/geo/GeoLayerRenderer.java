// Stand-in for GeckoLib's GeoLayerRenderer: something drawn over a geo entity after its model, with the entity's renderer and model at hand.
package fr.dorrato.shadow.geckolib3.renderers.geo;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.util.Color;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;

import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class GeoLayerRenderer<T extends EntityLivingBase & IAnimatable> implements LayerRenderer<T> {
    private final IGeoRenderer<T> entityRenderer;

    public GeoLayerRenderer(IGeoRenderer<T> entityRendererIn) {
        this.entityRenderer = entityRendererIn;
    }

    @SuppressWarnings("unchecked")
    public GeoModelProvider<T> getEntityModel() {
        return entityRenderer.getGeoModelProvider();
    }

    public IGeoRenderer<T> getRenderer() {
        return entityRenderer;
    }

    public abstract void render(T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, Color renderColor);

    @Override
    public void func_177141_a(T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, Color.WHITE);
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
