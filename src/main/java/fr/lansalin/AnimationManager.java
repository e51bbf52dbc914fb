/*
 * Tracks running animation instances per entity id in one shared map. startAnimation looks an
 * animation up through AnimationLoader and appends a new instance to that entity's list.
 * stopAnimation and stopAllAnimations remove instances, and tickAll advances every instance once
 * per call and prunes dead or broken ones. getInstances hands the live list to callers that read
 * it between ticks. Empty lists are dropped from the map, so a missing key means the entity has no
 * animations.
 */
package fr.lansalin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnimationManager {

    /**
     * Entity id to its active instances in start order; two instances with the same name remain
     * only when the later one was started as additive.
     */
    private final Map<Integer, List<AnimationInstance>> instances = new HashMap<>();

    public AnimationManager() {
        System.out.println("[AnimationManager] Chargé : " + AnimationLoader.listAnimations());
    }

    /**
     * Returns null without touching the map when the name is unknown. A non-additive start first
     * removes every instance with the same name, so restarting an animation replaces it, while an
     * additive start stacks alongside the existing ones.
     */
    public AnimationInstance startAnimation(int entityId, String animationName, float speed, boolean isAdditive, List<String> ignoredBones) {
        Animation anim = AnimationLoader.getAnimation(animationName);
        if (anim == null) return null;

        List<AnimationInstance> list = instances.computeIfAbsent(entityId, k -> new ArrayList<>());

        if (!isAdditive) {
            list.removeIf(inst -> inst != null && inst.getAnimation() != null && animationName.equals(inst.getAnimation().getName()));
        }

        AnimationInstance inst = new AnimationInstance(anim, speed, isAdditive, ignoredBones);
        list.add(inst);

        return inst;
    }

    public void stopAllAnimations(int entityId) {
        instances.remove(entityId);
    }

    public void stopAnimation(int entityId, String animationNameToStop) {
        if (animationNameToStop == null || animationNameToStop.isEmpty()) {
            stopAllAnimations(entityId);
            return;
        }

        // Removes every instance with that name, then drops the entry once its list is empty.
        List<AnimationInstance> anims = instances.get(entityId);
        if (anims != null) {
            anims.removeIf(inst -> inst != null && inst.getAnimation() != null && animationNameToStop.equals(inst.getAnimation().getName()));

            if (anims.isEmpty()) {
                instances.remove(entityId);
            }
        }
    }

    /**
     * Returns the live list, not a copy, or null when the entity has none.
     */
    public List<AnimationInstance> getInstances(int entityId) {
        return instances.get(entityId);
    }

    /**
     * Iterator removals let the map and the lists shrink while they are walked. Because isDead is
     * checked right after tick, an instance is removed on the same call in which it dies.
     */
    public void tickAll() {
        Iterator<Map.Entry<Integer, List<AnimationInstance>>> mapIt = instances.entrySet().iterator();
        while (mapIt.hasNext()) {
            Map.Entry<Integer, List<AnimationInstance>> entry = mapIt.next();
            List<AnimationInstance> list = entry.getValue();

            if (list == null || list.isEmpty()) {
                mapIt.remove();
                continue;
            }

            Iterator<AnimationInstance> it = list.iterator();
            while (it.hasNext()) {
                AnimationInstance inst = it.next();
                if (inst == null || inst.getAnimation() == null) {
                    it.remove();
                    continue;
                }

                inst.tick();
                if (inst.isDead()) {
                    it.remove();
                }
            }

            if (list.isEmpty()) {
                mapIt.remove();
            }
        }
    }
}
