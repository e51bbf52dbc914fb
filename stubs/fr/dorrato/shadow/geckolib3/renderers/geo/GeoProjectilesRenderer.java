// Stand-in for GeckoLib's GeoProjectilesRenderer: places and turns an animated projectile along its flight, runs its animations, walks its model.
package fr.dorrato.shadow.geckolib3.renderers.geo;

import java.util.Collections;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;
import fr.dorrato.shadow.geckolib3.model.provider.data.EntityModelData;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class GeoProjectilesRenderer<T extends Entity & IAnimatable> extends Render<T> implements IGeoRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    public GeoProjectilesRenderer(RenderManager renderManager, AnimatedGeoModel<T> modelProvider) {
        super(renderManager);
        this.modelProvider = modelProvider;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        GlStateManager.func_179114_b(yaw - 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(pitch, 0.0F, 0.0F, 1.0F);
        AnimationEvent<T> predicate = new AnimationEvent<T>(entity, 0.0F, 0.0F, partialTicks, false, Collections.<Object>singletonList(new EntityModelData()));
        modelProvider.setLivingAnimations(entity, getUniqueID(entity), predicate);
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(entity));
        func_180548_c(entity);
        render(model, entity, partialTicks, 1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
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
