// Stand-in for GeckoLib's GeoItemRenderer: draws an animated item stack (runs its animations, walks its model; nothing is drawn).
package fr.dorrato.shadow.geckolib3.renderers.geo;

import java.util.Collections;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class GeoItemRenderer<T extends Item & IAnimatable> extends TileEntityItemStackRenderer implements IGeoRenderer<T> {
    protected AnimatedGeoModel<T> modelProvider;

    public GeoItemRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_179022_a(ItemStack stack) {
        render((T) stack.func_77973_b(), stack);
    }

    public void render(T animatable, ItemStack stack) {
        float partialTicks = Minecraft.func_71410_x().func_184121_ak();
        AnimationEvent<T> predicate = new AnimationEvent<T>(animatable, 0.0F, 0.0F, partialTicks, false, Collections.<Object>singletonList(stack));
        modelProvider.setLivingAnimations(animatable, getUniqueID(animatable), predicate);
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(animatable));
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.5F, 0.5F, 0.5F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(getTextureLocation(animatable));
        render(model, animatable, partialTicks, 1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }

    @Override
    public GeoModelProvider<T> getGeoModelProvider() {
        return modelProvider;
    }
}
