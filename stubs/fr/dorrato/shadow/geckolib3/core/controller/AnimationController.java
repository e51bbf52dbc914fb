// Stand-in for GeckoLib's AnimationController: each frame it asks its predicate what to play and follows the animations asked for (by name and length, without moving bones): a change starts a transition, a finished animation gives way to the next, then it stops.
package fr.dorrato.shadow.geckolib3.core.controller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import fr.dorrato.shadow.geckolib3.core.AnimationState;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.IAnimatableModel;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.Animation;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.builder.RawAnimation;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    private final T animatable;
    private final String name;
    private final IAnimationPredicate<T> animationPredicate;
    public double transitionLengthTicks;
    /** Ticks of animation per game tick; the coremod scales it where time is slowed. */
    public double animationSpeed = 1.0D;

    private AnimationState animationState = AnimationState.Stopped;
    private List<RawAnimation> currentRequest = new ArrayList<>();
    private final Deque<RawAnimation> queue = new ArrayDeque<>();
    private Animation currentAnimation;
    private IAnimatableModel<T> model;
    private double lastTick = -1.0D;
    private double elapsed;

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> animationPredicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.animationPredicate = animationPredicate;
    }

    public T getAnimatable() {
        return animatable;
    }

    public String getName() {
        return name;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    /** The animations asked for by the predicate's last setAnimation. */
    public List<RawAnimation> getCurrentRequest() {
        return currentRequest;
    }

    /** Asking again for the same animations changes nothing (a finished one stays finished); other animations start over from the first. */
    public void setAnimation(AnimationBuilder builder) {
        List<RawAnimation> request = builder == null ? new ArrayList<RawAnimation>() : new ArrayList<>(builder.getRawAnimationList());
        if (request.equals(currentRequest)) return;
        currentRequest = request;
        queue.clear();
        queue.addAll(request);
        elapsed = 0.0D;
        if (queue.isEmpty()) {
            animationState = AnimationState.Stopped;
            return;
        }
        currentAnimation = resolve(queue.poll());
        animationState = transitionLengthTicks > 0.0D ? AnimationState.Transitioning : AnimationState.Running;
    }

    /** One frame: time moves on by the ticks since the last frame times the speed, then the predicate runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void process(double tick, AnimationEvent event, IAnimatableModel<T> model) {
        this.model = model;
        double speed = this.animationSpeed;
        if (lastTick < 0.0D || tick < lastTick) lastTick = tick;
        elapsed += (tick - lastTick) * speed;
        lastTick = tick;
        event.setController(this);
        PlayState playState = animationPredicate.test((AnimationEvent<T>) event);
        if (playState != PlayState.CONTINUE) {
            animationState = AnimationState.Stopped;
            currentRequest = new ArrayList<>();
            return;
        }
        if (animationState == AnimationState.Transitioning && elapsed >= transitionLengthTicks) {
            animationState = AnimationState.Running;
            elapsed = 0.0D;
        }
        while (animationState == AnimationState.Running && currentAnimation != null && !currentAnimation.loop && elapsed >= currentAnimation.animationLength) {
            elapsed -= currentAnimation.animationLength;
            if (queue.isEmpty()) {
                animationState = AnimationState.Stopped;
            } else {
                currentAnimation = resolve(queue.poll());
            }
        }
    }

    private Animation resolve(RawAnimation raw) {
        Animation fromFile = model == null ? null : model.getAnimation(raw.animationName, animatable);
        double length = fromFile == null ? 0.0D : fromFile.animationLength;
        boolean loop = raw.loop != null ? raw.loop : fromFile != null && fromFile.loop;
        return new Animation(raw.animationName, length, loop);
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
