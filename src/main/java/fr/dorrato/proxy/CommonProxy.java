package fr.dorrato.proxy;

import fr.lansalin.AnimationManager;

/**
 * What both sides set up.
 */
public class CommonProxy {

    private final AnimationManager animationManager = new AnimationManager();

    public void preInit() {
    }

    public void init() {
    }

    public AnimationManager getAnimationManager() {
        return animationManager;
    }
}
