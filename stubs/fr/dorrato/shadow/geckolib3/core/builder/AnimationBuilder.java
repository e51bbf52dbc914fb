// Stand-in for GeckoLib's AnimationBuilder: the list of animations asked for, played one after the other.
package fr.dorrato.shadow.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final List<RawAnimation> animationList = new ArrayList<>();

    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        animationList.add(new RawAnimation(animationName, shouldLoop));
        return this;
    }

    public AnimationBuilder addAnimation(String animationName) {
        return addAnimation(animationName, null);
    }

    public List<RawAnimation> getRawAnimationList() {
        return animationList;
    }
}
