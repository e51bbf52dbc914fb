/*
 * Binds EntityRoublard to the roublard geometry, texture and animations. After the base animation
 * pass, it rotates the armorHead bone so the head tracks where the entity looks, independently of
 * the body. The rotation is set after super, so it overrides whatever the animation gave that
 * bone.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.processor.IBone;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

public class RoublardModel extends AnimatedGeoModel<EntityRoublard> {

    @Override
    public ResourceLocation getModelLocation(EntityRoublard object) {
        return new ResourceLocation("dorrato", "geo/roublard.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityRoublard object) {
        return new ResourceLocation("dorrato", "textures/entity/roublard_entity.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityRoublard animatable) {
        return new ResourceLocation("dorrato", "animations/roublard.animation.json");
    }

    @Override
    public void setLivingAnimations(EntityRoublard entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);

        // On fait tourner la tête indépendamment du corps
        IBone head = this.getAnimationProcessor().getBone("armorHead");
        // Skipped when the geometry has no armorHead bone, which leaves the animated rotation as
        // it is.
        if (head != null) {
            // Subtracting body yaw from head yaw keeps a head aligned with the body at 0. For
            // example, a pitch of 45 degrees gives an X rotation of about -0.785 radians.
            float netHeadYaw = entity.field_70759_as - entity.field_70761_aq;
            float headPitch = entity.field_70125_A;

            // Pitch uniquement sur X, Yaw uniquement sur Y
            head.setRotationX(-headPitch * 0.017453292F);
            head.setRotationY(-netHeadYaw * 0.017453292F);
        }
    }
}
