/*
 * Supplies GeckoLib with one shared model and one animation file for EntityDragodinde, while the
 * texture varies per entity with its type.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

/**
 * Modèle GeckoLib de la Dragodinde.
 *
 * Structure des fichiers:
 * - geo/dragodinde.geo.json        : Modèle 3D
 * - animations/dragodinde.animation.json : Animations
 * - textures/entity/dragodinde/dragodinde_{color}.png : Texture de couleur
 */
public class ModelDragodinde extends AnimatedGeoModel<EntityDragodinde> {

    @Override
    public ResourceLocation getModelLocation(EntityDragodinde object) {
        return new ResourceLocation("dorrato", "geo/dragodinde.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityDragodinde object) {
        // Builds the texture path from the lower-cased name of the type's enum constant, so a
        // constant named ABC would load dragodinde_abc.png; each constant needs a matching file.
        String color = object.getDragoType().name().toLowerCase();
        return new ResourceLocation("dorrato", "textures/entity/dragodinde/dragodinde_" + color + ".png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityDragodinde animatable) {
        return new ResourceLocation("dorrato", "animations/dragodinde.animation.json");
    }
}
