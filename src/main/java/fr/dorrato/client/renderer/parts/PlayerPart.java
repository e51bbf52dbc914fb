/*
 * Describes one GeckoLib animatable piece tied to a player: where its model, texture and animation
 * files are, and which part of the player model it follows.
 */
package fr.dorrato.client.renderer.parts;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import net.minecraft.util.ResourceLocation;

/**
 * A GeckoLib part worn by a player (wings...): its model, texture and animation files, and the
 * model part of the player it follows.
 */
public class PlayerPart implements IAnimatable {

    /**
     * The part of the player model a piece follows: head, body, or one of the four limbs.
     */
    public enum AttachmentPoint { HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG }

    private final String id;
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;
    private final AttachmentPoint attachment;
    /**
     * Created with this part as its owner, so each instance has its own factory.
     */
    private final AnimationFactory factory = new AnimationFactory(this);

    /**
     * All five values are fixed at construction, and no setters exist.
     */
    public PlayerPart(String id, ResourceLocation model, ResourceLocation texture, ResourceLocation animation, AttachmentPoint attachment) {
        this.id = id;
        this.model = model;
        this.texture = texture;
        this.animation = animation;
        this.attachment = attachment;
    }

    public ResourceLocation getModel() {
        return model;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public ResourceLocation getAnimation() {
        return animation;
    }

    public AttachmentPoint getAttachment() {
        return attachment;
    }

    @Override
    public void registerControllers(AnimationData data) {
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
