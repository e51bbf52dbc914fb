/*
 * Gives GeckoLib fixed model, texture and animation locations in the dorrato namespace for the
 * EntityAiguilleTemporelle projectile. No method reads its entity argument, so every instance
 * renders with the same three files.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

/**
 * Modèle GeckoLib de l'Aiguille Temporelle.
 *
 * Structure des fichiers:
 * - geo/aiguille.geo.json        : Modèle 3D
 * - animations/aiguille.animation.json : Animations
 * - textures/entity/aiguille.png : Texture
 */
public class ModelAiguilleTemporelle extends AnimatedGeoModel<EntityAiguilleTemporelle> {

    @Override
    public ResourceLocation getModelLocation(EntityAiguilleTemporelle object) {
        // Under the usual ResourceLocation layout this resolves to
        // assets/dorrato/geo/aiguille.geo.json.
        return new ResourceLocation("dorrato", "geo/aiguille.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityAiguilleTemporelle object) {
        return new ResourceLocation("dorrato", "textures/entity/aiguille.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityAiguilleTemporelle animatable) {
        return new ResourceLocation("dorrato", "animations/aiguille.animation.json");
    }
}
