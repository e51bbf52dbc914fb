package fr.lansalin;

import java.util.List;

/**
 * One running play of an animation on an entity. The tick count is in animation ticks: each game
 * tick adds the speed, so at speed 0.5 it takes 40 game ticks to play one second. Renderers sample
 * at (getTickCount() + partialTicks) / 20 seconds.
 */
public class AnimationInstance {

    private final Animation animation;
    private final float speed;
    private final boolean additive;
    private final List<String> ignoredBones;
    private float tickCount;

    public AnimationInstance(Animation anim, float speed, boolean additive, List<String> ignoredBones) {
        this.animation = anim;
        this.speed = speed;
        this.additive = additive;
        this.ignoredBones = ignoredBones;
    }

    /** Advances one game tick, scaled by the speed. */
    public void tick() {
        tickCount += speed;
    }

    /** A looping animation never ends by itself; a one-shot ends once its time passes its length. */
    public boolean isDead() {
        if (animation.isLoop()) return false;
        return tickCount / 20.0F > animation.getLength();
    }

    public boolean isAdditive() {
        return additive;
    }

    public List<String> getIgnoredBones() {
        return ignoredBones;
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * Full weight while the animation runs, 0 once it is dead. The partial tick is accepted so
     * callers can pass it, but the weight does not fade.
     */
    public float getWeight(float partialTicks) {
        return isDead() ? 0.0F : 1.0F;
    }

    public float getTickCount() {
        return tickCount;
    }

    /**
     * The tick count with its fractional part, which speeds other than 1 produce. Passing it back
     * to setTickCount restores exactly the same frame.
     */
    public float getExactTickCount() {
        return tickCount;
    }

    public void setTickCount(float tickCount) {
        this.tickCount = tickCount;
    }
}
