// Stand-in for GeckoLib's GeoBlockRenderer: draws an animated tile entity (runs its animations, walks its model; nothing is drawn).
package fr.dorrato.shadow.geckolib3.renderers.geo;

import java.util.Collections;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public abstract class GeoBlockRenderer<T extends TileEntity & IAnimatable> extends TileEntitySpecialRenderer<T> implements IGeoRenderer<T> {
    private final AnimatedGeoModel<T> modelProvider;

    public GeoBlockRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void func_192841_a(T tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        AnimationEvent<T> predicate = new AnimationEvent<T>(tile, 0.0F, 0.0F, partialTicks, false, Collections.emptyList());
        modelProvider.setLivingAnimations(tile, getUniqueID(tile), predicate);
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(tile));
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x + 0.5D, y, z + 0.5D);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(getTextureLocation(tile));
        render(model, tile, partialTicks, 1.0F, 1.0F, 1.0F, alpha);
        GlStateManager.func_179121_F();
    }

    @Override
    public GeoModelProvider<T> getGeoModelProvider() {
        return modelProvider;
    }
}
