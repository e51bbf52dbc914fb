// Stand-in for GeckoLib's AnimatedGeoModel: a model whose bones the animation processor knows by name; each frame it runs the animatable's controllers at the animatable's time (its ticks plus the partial tick).
package fr.dorrato.shadow.geckolib3.model;

import java.util.Collections;
import java.util.Map;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.IAnimatableModel;
import fr.dorrato.shadow.geckolib3.core.IAnimationTickable;
import fr.dorrato.shadow.geckolib3.core.builder.Animation;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.processor.AnimationProcessor;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoBone;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;
import fr.dorrato.shadow.geckolib3.model.provider.IAnimatableModelProvider;
import fr.dorrato.shadow.geckolib3.resource.GeckoLibCache;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class AnimatedGeoModel<T extends IAnimatable> extends GeoModelProvider<T> implements IAnimatableModel<T>, IAnimatableModelProvider<T> {
    private final AnimationProcessor<T> animationProcessor = new AnimationProcessor<>(this);
    private ResourceLocation currentModel;

    @Override
    public AnimationProcessor<T> getAnimationProcessor() {
        return animationProcessor;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLivingAnimations(T entity, Integer uniqueID, AnimationEvent customPredicate) {
        Minecraft mc = Minecraft.func_71410_x();
        float partialTicks = mc == null ? 0.0F : mc.func_184121_ak();
        double ticks;
        if (entity instanceof IAnimationTickable) {
            ticks = ((IAnimationTickable) entity).tickTimer();
        } else if (entity instanceof Entity) {
            ticks = ((Entity) entity).field_70173_aa;
        } else {
            ticks = mc == null || mc.field_71441_e == null ? 0.0D : mc.field_71441_e.func_82737_E();
        }
        double seekTime = ticks + partialTicks;
        AnimationEvent event = customPredicate != null ? customPredicate : new AnimationEvent(entity, 0.0F, 0.0F, partialTicks, false, Collections.emptyList());
        animationProcessor.tickAnimation(entity, uniqueID, seekTime, event, GeckoLibCache.getInstance().parser, false);
    }

    /** The model, whose bones become the processor's bones when the location changes. */
    @Override
    public GeoModel getModel(ResourceLocation location) {
        GeoModel model = super.getModel(location);
        if (!location.equals(currentModel)) {
            animationProcessor.clearModelRendererList();
            for (GeoBone bone : model.topLevelBones) registerBone(bone);
            currentModel = location;
        }
        return model;
    }

    private void registerBone(GeoBone bone) {
        animationProcessor.registerModelRenderer(bone);
        for (GeoBone child : bone.childBones) registerBone(child);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Animation getAnimation(String name, IAnimatable animatable) {
        Map<String, Animation> animations = GeckoLibCache.getInstance().getAnimations(getAnimationFileLocation((T) animatable));
        return animations.get(name);
    }
}
