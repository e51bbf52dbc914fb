package fr.dorrato.shadow.geckolib3.model.provider;

import net.minecraft.util.ResourceLocation;

/**
 * Gives, for each entity, the location of the animation file to use.
 */
public interface IAnimatableModelProvider<E> {

    // Fichier d’animations spécifique à l’entité
    ResourceLocation getAnimationFileLocation(E entity);

}
