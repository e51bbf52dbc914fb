// Stand-in for GeckoLib's Animation: a named animation with its length in ticks and whether it loops (its keyframes are not kept).
package fr.dorrato.shadow.geckolib3.core.builder;

public class Animation {
    public String animationName;
    public double animationLength;
    public boolean loop = true;

    public Animation(String animationName, double animationLength, boolean loop) {
        this.animationName = animationName;
        this.animationLength = animationLength;
        this.loop = loop;
    }

    @Override
    public String toString() {
        return animationName;
    }
}
