// Stand-in for GeckoLib's AnimationPoint: one step of a bone's motion, from a start value to an end value over some ticks.
package fr.dorrato.shadow.geckolib3.core.keyframe;

public class AnimationPoint {
    public final double currentTick;
    public final double animationEndTick;
    public final double animationStartValue;
    public final double animationEndValue;

    public AnimationPoint(double currentTick, double animationEndTick, double animationStartValue, double animationEndValue) {
        this.currentTick = currentTick;
        this.animationEndTick = animationEndTick;
        this.animationStartValue = animationStartValue;
        this.animationEndValue = animationEndValue;
    }
}
