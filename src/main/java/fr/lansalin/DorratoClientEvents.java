/*
 * Drives animation playback on the client. In the END phase of each client tick it advances the
 * shared AnimationManager. On each DorratoModelEvent.SetupAngles it reads the entity's instance
 * list and blends every instance, in list order, onto the six biped parts, starting from the pose
 * the model already holds. Rotations and positions come from each BoneAnimation at a time in
 * seconds that includes partial ticks, scaled by the instance weight, and the results are copied
 * to the matching ModelPlayer part when the model is a player model.
 */
package fr.lansalin;

import fr.dorrato.DorratoMod;
import fr.dorrato.client.event.DorratoModelEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Handler client qui applique les animations sur le modèle du joueur.
 */
@SideOnly(Side.CLIENT)
public class DorratoClientEvents {

    /** MàJ de l'AnimationManager à chaque tick client. */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires for both phases, so checking for END runs tickAll only once per
        // client tick.
        if (event.phase == TickEvent.Phase.END) {
            AnimationManager mgr = DorratoMod.proxy.getAnimationManager();
            if (mgr != null) mgr.tickAll();
        }
    }

    /**
     * Applique la rotation et la position des os animés sur le modèle, par-dessus l'animation vanilla.
     */
    @SubscribeEvent
    public void onSetupAngles(DorratoModelEvent.SetupAngles event) {
        EntityLivingBase entity = event.getEntityLiving();
        if (entity == null) return;

        AnimationManager mgr = DorratoMod.proxy.getAnimationManager();
        if (mgr == null) return;

        List<AnimationInstance> anims = mgr.getInstances(entity.func_145782_y());
        if (anims == null || anims.isEmpty()) return;

        ModelBiped model = event.getModel();
        if (model == null) return;

        // Pivots are captured once, before any instance runs, so override positions are measured
        // from the incoming pose rather than from offsets that earlier instances in the list
        // already applied.
        Map<String, float[]> vanillaPivots = new HashMap<>();
        putPivot(vanillaPivots, "head", model.field_78116_c);
        putPivot(vanillaPivots, "body", model.field_78115_e);
        putPivot(vanillaPivots, "rightarm", model.field_178723_h);
        putPivot(vanillaPivots, "leftarm", model.field_178724_i);
        putPivot(vanillaPivots, "rightleg", model.field_178721_j);
        putPivot(vanillaPivots, "leftleg", model.field_178722_k);

        float partialTicks = Minecraft.func_71410_x().func_184121_ak();

        for (AnimationInstance inst : anims) {
            if (inst == null || inst.getAnimation() == null) continue;
            // Ticks become seconds at 20 per second, with partial ticks added for smooth frames;
            // for example, tickCount 30 and partialTicks 0.5 give 1.525 s.
            float exactTimeInSeconds = (inst.getTickCount() + partialTicks) / 20.0F;
            applyToBiped(model, inst, entity, exactTimeInSeconds, vanillaPivots, partialTicks);
        }
    }

    /**
     * Skips the whole instance when its weight is zero or below. Otherwise each bone name is
     * normalized and filtered by ignoredBones, and root or any name without a biped part is
     * skipped. The bone's rotation and position at time are then either added on top of the
     * current values or blended toward the keyframe values.
     */
    private void applyToBiped(ModelBiped model, AnimationInstance inst, EntityLivingBase entity, float time, Map<String, float[]> vanillaPivots, float partialTicks) {
        Animation anim = inst.getAnimation();
        if (anim == null) return;
        
        float len = anim.getLength();
        boolean loop = anim.isLoop();
        
        boolean additive = inst.isAdditive();
        List<String> ignoredBones = inst.getIgnoredBones();

        float weight = inst.getWeight(partialTicks);
        if (weight <= 0.0F) return;

        for (Map.Entry<String, BoneAnimation> entry : anim.getBones().entrySet()) {
            if (entry == null || entry.getKey() == null || entry.getValue() == null) continue;
            
            String originalBoneName = entry.getKey();
            String boneName = normalizeBoneName(originalBoneName);

            if (isIgnored(ignoredBones, originalBoneName, boneName)) continue;
            if ("root".equals(boneName)) continue;

            ModelRenderer part = getPart(model, boneName);
            if (part == null) continue;
            
            ModelRenderer wear = null;
            if (model instanceof ModelPlayer) {
                wear = getPartWear((ModelPlayer) model, boneName);
            }

            // Keyframe rotations are in degrees and are converted to radians below; either array
            // may be null, and that channel is then left untouched.
            float[] rot = entry.getValue().getRotationAt(time, len, loop);
            float[] pos = entry.getValue().getPositionAt(time, len, loop);

            if (rot != null) {
                float targetX = (float) Math.toRadians(rot[0]);
                float targetY = (float) Math.toRadians(rot[1]);
                float targetZ = (float) Math.toRadians(rot[2]);

                if (additive) {
                    // --- ADDITIVE : ajoute la rotation pondérée à la rotation actuelle ---
                    part.field_78795_f += targetX * weight;
                    part.field_78796_g += targetY * weight;
                    part.field_78808_h += targetZ * weight;
                    
                    // Copying after every change keeps the part from getPartWear on the same
                    // angles as its base part; this does nothing when wear is null.
                    copyRotation(part, wear);
                } else {
                    // --- "LERP" : interpolation pondérée vers la rotation de l'animation ---
                    part.field_78795_f += (targetX - part.field_78795_f) * weight;
                    part.field_78796_g += (targetY - part.field_78796_g) * weight;
                    part.field_78808_h += (targetZ - part.field_78808_h) * weight;
                    
                    copyRotation(part, wear);
                }
            }

            if (pos != null) {
                float deltaX = pos[0];
                // The Y offset is negated before use, so a keyframe Y of 2 moves the pivot by -2
                // on the model.
                float deltaY = -pos[1];
                float deltaZ = pos[2];

                if (additive) {
                    // --- ADDITIVE : Applique le décalage calculé par dessus la position actuelle ---
                    part.field_78800_c += deltaX * weight;
                    part.field_78797_d += deltaY * weight;
                    part.field_78798_e += deltaZ * weight;
                    
                    copyPosition(part, wear);
                } else {
                    // --- "OVERRIDE" : interpolation vers le pivot vanilla décalé ---
                    float[] vanilla = vanillaPivots.get(boneName);
                    if (vanilla != null) {
                        float targetPosX = vanilla[0] + deltaX;
                        float targetPosY = vanilla[1] + deltaY;
                        float targetPosZ = vanilla[2] + deltaZ;

                        part.field_78800_c += (targetPosX - part.field_78800_c) * weight;
                        part.field_78797_d += (targetPosY - part.field_78797_d) * weight;
                        part.field_78798_e += (targetPosZ - part.field_78798_e) * weight;
                    }
                    
                    copyPosition(part, wear);
                }
            }
        }
    }

    /**
     * Copies the three pivot coordinates into a new array, so later writes to the part do not
     * change the stored values; a null part is left out of the map.
     */
    private static void putPivot(Map<String, float[]> pivots, String key, ModelRenderer part) {
        if (part == null) return;
        pivots.put(key, new float[] { part.field_78800_c, part.field_78797_d, part.field_78798_e });
    }

    /**
     * Lower-cases the name and strips underscores, hyphens and spaces, so "Right_Arm" and
     * "right-arm" both become "rightarm"; null gives an empty string, which matches no part.
     */
    private static String normalizeBoneName(String name) {
        if (name == null) return "";
        return name.toLowerCase(Locale.ROOT).replace("_", "").replace("-", "").replace(" ", "");
    }

    /**
     * A bone is ignored if a list entry equals its raw name or normalizes to the same key, so
     * "Left Leg" in the list also skips a "left_leg" bone.
     */
    private static boolean isIgnored(List<String> ignoredBones, String originalBoneName, String normalizedBoneName) {
        if (ignoredBones == null || ignoredBones.isEmpty()) return false;
        for (String ignored : ignoredBones) {
            if (ignored == null) continue;
            if (ignored.equals(originalBoneName)) return true;
            if (normalizeBoneName(ignored).equals(normalizedBoneName)) return true;
        }
        return false;
    }

    private static void copyRotation(ModelRenderer source, ModelRenderer target) {
        if (source == null || target == null) return;
        target.field_78795_f = source.field_78795_f;
        target.field_78796_g = source.field_78796_g;
        target.field_78808_h = source.field_78808_h;
    }

    private static void copyPosition(ModelRenderer source, ModelRenderer target) {
        if (source == null || target == null) return;
        target.field_78800_c = source.field_78800_c;
        target.field_78797_d = source.field_78797_d;
        target.field_78798_e = source.field_78798_e;
    }

    /**
     * Keys must already be normalized; any other name yields null, and the caller then skips that
     * bone.
     */
    private ModelRenderer getPart(ModelBiped model, String key) {
        switch (key) {
            case "head": return model.field_78116_c;
            case "body": return model.field_78115_e;
            case "rightarm": return model.field_178723_h;
            case "leftarm": return model.field_178724_i;
            case "rightleg": return model.field_178721_j;
            case "leftleg": return model.field_178722_k;
            default: return null;
        }
    }

    private ModelRenderer getPartWear(ModelPlayer model, String key) {
        switch (key) {
            case "head": return model.field_178720_f;
            case "body": return model.field_178730_v;
            case "rightarm": return model.field_178732_b;
            case "leftarm": return model.field_178734_a;
            case "rightleg": return model.field_178731_d;
            case "leftleg": return model.field_178733_c;
            default: return null;
        }
    }
}
