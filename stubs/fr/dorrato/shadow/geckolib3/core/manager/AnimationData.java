// Stand-in for GeckoLib's AnimationData: the controllers of one animated object, by name.
package fr.dorrato.shadow.geckolib3.core.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;

@SuppressWarnings("rawtypes")
public class AnimationData {
    private final Map<String, AnimationController> animationControllers = new LinkedHashMap<>();

    public AnimationController addAnimationController(AnimationController controller) {
        animationControllers.put(controller.getName(), controller);
        return controller;
    }

    public Map<String, AnimationController> getAnimationControllers() {
        return animationControllers;
    }
}
