/*
 * Points GeckoLib at fixed goule model, texture and animation files. After the base class applies
 * the animations each frame, it turns the armorHead bone to follow where the entity looks. The
 * turn is written after super, so it replaces the animated rotation of that bone.
 */
package fr.dorrato.entity.gecko;

import fr.dorrato.entity.EntityGoule;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.processor.IBone;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;

import net.minecraft.util.ResourceLocation;

public class ModelGoule extends AnimatedGeoModel<EntityGoule> {

    @Override
    public ResourceLocation getModelLocation(EntityGoule object) {
        return new ResourceLocation("dorrato", "geo/goule.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityGoule object) {
        return new ResourceLocation("dorrato", "textures/entity/goule.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(EntityGoule animatable) {
        return new ResourceLocation("dorrato", "animations/goule.animation.json");
    }

    @Override
    public void setLivingAnimations(EntityGoule entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);

        IBone head = this.getAnimationProcessor().getBone("armorHead");
        // A model without this bone simply keeps its animated head.
        if (head != null) {
            // Yaw is the head's rotation relative to the body, so only head turning counts. Both
            // angles go from degrees to radians (0.017453292 is pi/180) and are negated, so a head
            // 20 degrees off the body gives a Y rotation of about -0.349.
            float netHeadYaw = entity.field_70759_as - entity.field_70761_aq;
            float headPitch = entity.field_70125_A;
            head.setRotationX(-headPitch * 0.017453292F);
            head.setRotationY(-netHeadYaw * 0.017453292F);
        }
    }
}
