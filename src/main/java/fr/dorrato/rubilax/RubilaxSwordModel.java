/*
 * Points GeckoLib at the sword's animation, geometry and texture files in the dorrato namespace.
 * Each getter ignores its argument, so every RubilaxSwordItem resolves to the same three
 * resources.
 */
package fr.dorrato.rubilax;

import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

public class RubilaxSwordModel extends AnimatedGeoModel<RubilaxSwordItem> {
    @Override
    public ResourceLocation getAnimationFileLocation(RubilaxSwordItem object) {
        return new ResourceLocation("dorrato", "animations/rubilax_epee_.animation.json");
    }

    @Override
    public ResourceLocation getModelLocation(RubilaxSwordItem object) {
        return new ResourceLocation("dorrato", "geo/rubilax.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(RubilaxSwordItem object) {
        return new ResourceLocation("dorrato", "textures/items/rubilax.png");
    }
}
