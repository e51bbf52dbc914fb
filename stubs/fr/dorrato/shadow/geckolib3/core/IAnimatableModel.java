// Stand-in for GeckoLib's IAnimatableModel: a model that runs an animatable's controllers and knows its animations by name.
package fr.dorrato.shadow.geckolib3.core;

import fr.dorrato.shadow.geckolib3.core.builder.Animation;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.processor.AnimationProcessor;

public interface IAnimatableModel<E> {
    @SuppressWarnings("rawtypes")
    void setLivingAnimations(E entity, Integer uniqueID, AnimationEvent customPredicate);

    @SuppressWarnings("rawtypes")
    AnimationProcessor getAnimationProcessor();

    /** The animation of that name in the animatable's animation file, or null. */
    Animation getAnimation(String name, IAnimatable animatable);
}
