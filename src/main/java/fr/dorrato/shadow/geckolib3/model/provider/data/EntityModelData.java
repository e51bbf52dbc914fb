package fr.dorrato.shadow.geckolib3.model.provider.data;

/**
 * A wrapper class providing extra data that gets passed around with entity model animations.
 */
@SuppressWarnings("WeakerAccess")
public class EntityModelData {
    public boolean isSitting;

    public boolean isChild;

    // Direction de la tête
    public float netHeadYaw;
    /**
     * Head rotation values for the current model render.
     */
    public float headPitch;
}
