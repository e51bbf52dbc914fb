/*
 * Renders EntityGoule entities with the roublard model, texture and animation files. After the
 * base animation pass, it turns the bone named head toward where the entity looks. It shares these
 * files with RoublardModel but is bound to a different entity type and rotates head rather than
 * armorHead.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.EntityGoule;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.processor.IBone;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

public class ModelRoublard extends AnimatedGeoModel<EntityGoule> {

    @Override
    public ResourceLocation getModelLocation(EntityGoule object) {
        return new ResourceLocation("dorrato", "geo/roublard.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityGoule object) {
        return new ResourceLocation("dorrato", "textures/entity/roublard_entity.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityGoule animatable) {
        return new ResourceLocation("dorrato", "animations/roublard.animation.json");
    }

    @Override
    public void setLivingAnimations(EntityGoule entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);

        // --- Rotation de la tête ---
        IBone head = this.getAnimationProcessor().getBone("head");
        // When the geometry has no head bone, the turn is skipped and the animated rotation stays.
        if (head != null) {
            // Uses the same conversion as the other head-turning models: head yaw minus body yaw,
            // and pitch, each negated and multiplied by pi/180.
            float netHeadYaw = entity.field_70759_as - entity.field_70761_aq;
            float headPitch = entity.field_70125_A;

            head.setRotationX(-headPitch * 0.017453292F);
            head.setRotationY(-netHeadYaw * 0.017453292F);
        }
    }
}
