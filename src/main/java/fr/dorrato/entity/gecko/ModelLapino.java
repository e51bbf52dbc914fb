/*
 * Maps EntityLapino to fixed GeckoLib model, texture and animation files in the dorrato namespace.
 * The entity argument is never read, so every instance shares the same files, and no bone is
 * adjusted in code.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.EntityLapino;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

public class ModelLapino extends AnimatedGeoModel<EntityLapino> {

    @Override
    public ResourceLocation getModelLocation(EntityLapino object) {
        return new ResourceLocation("dorrato", "geo/lapino.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityLapino object) {
        return new ResourceLocation("dorrato", "textures/entity/lapino.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityLapino animatable) {
        return new ResourceLocation("dorrato", "animations/lapino.animation.json");
    }
}
