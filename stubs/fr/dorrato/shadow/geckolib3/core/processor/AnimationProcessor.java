// Stand-in for GeckoLib's AnimationProcessor: the bones of the current model by name; each frame it puts them back in their initial pose and runs the animatable's controllers.
package fr.dorrato.shadow.geckolib3.core.processor;

import java.util.ArrayList;
import java.util.List;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.IAnimatableModel;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;

import software.bernie.shadowed.eliotlash.molang.MolangParser;

public class AnimationProcessor<T extends IAnimatable> {
    private final List<IBone> modelRendererList = new ArrayList<>();
    private final IAnimatableModel<T> animatedModel;

    public AnimationProcessor(IAnimatableModel<T> animatedModel) {
        this.animatedModel = animatedModel;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickAnimation(IAnimatable entity, Integer uniqueID, double seekTime, AnimationEvent event, MolangParser parser, boolean crashWhenCantFindBone) {
        AnimationData data = entity.getFactory().getOrCreateAnimationData(uniqueID);
        for (IBone bone : modelRendererList) bone.resetToInitialSnapshot();
        for (AnimationController controller : data.getAnimationControllers().values()) {
            controller.process(seekTime, event, animatedModel);
        }
    }

    /** The bone of that name, or null. */
    public IBone getBone(String boneName) {
        for (IBone bone : modelRendererList) {
            if (bone.getName().equals(boneName)) return bone;
        }
        return null;
    }

    public void registerModelRenderer(IBone modelRenderer) {
        modelRenderer.saveInitialSnapshot();
        modelRendererList.add(modelRenderer);
    }

    public void clearModelRendererList() {
        modelRendererList.clear();
    }
}
