// Stand-in for GeckoLib's AnimationFactory: one AnimationData per unique id of an animatable, whose controllers it registers on first use.
package fr.dorrato.shadow.geckolib3.core.manager;

import java.util.HashMap;
import java.util.Map;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> animationDataMap = new HashMap<>();

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimationData getOrCreateAnimationData(Integer uniqueID) {
        AnimationData data = animationDataMap.get(uniqueID);
        if (data == null) {
            data = new AnimationData();
            animationDataMap.put(uniqueID, data);
            animatable.registerControllers(data);
        }
        return data;
    }

    /** Every AnimationData made so far, by unique id. */
    public Map<Integer, AnimationData> getAnimationDataMap() {
        return animationDataMap;
    }
}
