/*
 * Static hooks called from rendering code so that animation data drives entity models.
 * preRenderLiving moves to the entity's interpolated camera-relative position, applies the root
 * bone of the heaviest-weighted animation through applyRootTransform, and moves back;
 * postRenderLiving must follow it. applyItemTransform makes the same weight-based choice for
 * hand-held item bones. onSetupAnglesPost resets a ModelBiped's part positions and offsets before
 * posting an event for listeners to pose it. Animation instances come from the proxy's
 * AnimationManager keyed by entity id. Bone names are compared after normalizeBoneName lowercases
 * them and strips underscores, hyphens and spaces.
 */
package fr.dorrato.asm;

import fr.lansalin.AnimationInstance;
import fr.lansalin.AnimationManager;
import fr.lansalin.BoneAnimation;
import fr.dorrato.DorratoMod;
import fr.dorrato.client.event.DorratoModelEvent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumHandSide;
import net.minecraftforge.common.MinecraftForge;

/**
 * DorratoHooks — méthodes statiques appelées depuis le code de rendu patché.
 */
public class DorratoHooks {
    
    /**
     * Appelé AVANT le rendu du modèle.
     * Applique rotation/translation sur la matrice.
     */
    public static void preRenderLiving(Entity entity) {
        // This is the fraction of the current tick used for every interpolation below.
        float partialTicks = Minecraft.func_71410_x().func_184121_ak();
        
        // Récupérer le RenderManager pour la position de la caméra
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();

        // With a null entity the offsets stay zero, so the two translations cancel and
        // applyRootTransform returns at its non-living check.
        double x = 0;
        double y = 0;
        double z = 0;

        if (entity != null) {
            // Position interpolée de l'entité relative à la caméra
            x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks - rm.field_78730_l;
            y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks - rm.field_78731_m;
            z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks - rm.field_78728_n;
        }

        // Paired with the single call in postRenderLiving, whose doc says it resets the matrix, so
        // every preRenderLiving needs that matching post call. Translating out and back makes the
        // root rotations pivot on the entity rather than on the camera.
        GlStateManager.func_179094_E();
        // On se déplace à la position de l'entité (corrigée par la caméra)
        GlStateManager.func_179137_b(x, y, z);

        // On applique la transformation racine de l'animation
        applyRootTransform(entity, partialTicks);

        // On revient au repère d'origine
        GlStateManager.func_179137_b(-x, -y, -z);
    }
    
    /**
     * Appelé APRÈS le rendu du modèle.
     * Réinitialise la matrice.
     */
    public static void postRenderLiving() {
        GlStateManager.func_179121_F();
    }

    /**
     * Délègue à preRenderLiving.
     */
    @Deprecated
    public static void preRenderPlayer(Entity entity) {
        // Deprecated alias that only forwards, so the player and living paths behave identically.
        preRenderLiving(entity);
    }

    /**
     * Délègue à postRenderLiving.
     */
    @Deprecated
    public static void postRenderPlayer() {
        postRenderLiving();
    }

    /**
     * Interpole un angle entre deux frames en gérant le wrap-around (eg. 350° vers 10°).
     */
    private static float interpolateRotation(float prevYaw, float currentYaw, float partialTicks) {
        // The difference is wrapped into [-180, 180) before scaling. For example, prev 350 and
        // current 10 give f = -340, then 20; at partial 0.5 the result is 360, not 180.
        float f = currentYaw - prevYaw;
        while (f < -180.0F) f += 360.0F;
        while (f >= 180.0F) f -= 360.0F;
        return prevYaw + f * partialTicks;
    }

    /**
     * These two fields cache the reflection lookup so it is tried only once. A failed lookup
     * leaves the field null, and later calls then return false straight away.
     */
    private static boolean shadersInitialized = false;
    private static Field isShadowPassField = null;

    /**
     * Indique si OptiFine est en train de rendre la passe d'ombres (false si OptiFine est absent).
     */
    public static boolean isShadowPass() {
        if (!shadersInitialized) {
            shadersInitialized = true;
            try {
                // Looking the class up by name lets this run without OptiFine. Any Throwable,
                // including a missing class, just disables the check.
                Class<?> shaders = Class.forName("net.optifine.shaders.Shaders");
                isShadowPassField = shaders.getField("isShadowPass");
            } catch (Throwable t) {
                isShadowPassField = null;
            }
        }
        if (isShadowPassField != null) {
            try {
                // Passing null reads the static field; any read failure is reported as not shadow
                // pass.
                return isShadowPassField.getBoolean(null);
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }

    /**
     * Chooses the animation instance with the highest positive weight that has a non-ignored root
     * bone. It then applies that bone's weighted translation and rotation in the body's yaw frame
     * onto the current matrix.
     */
    public static void applyRootTransform(Entity entity, float partialTicks) {
        if (!(entity instanceof EntityLivingBase)) return;
        EntityLivingBase living = (EntityLivingBase) entity;

        AnimationManager mgr = DorratoMod.proxy.getAnimationManager();
        if (mgr == null) return;
        
        // Instances are looked up by the entity's numeric id.
        List<AnimationInstance> anims = mgr.getInstances(living.func_145782_y());
        if (anims == null || anims.isEmpty()) return;

        AnimationInstance dominantAnim = null;
        BoneAnimation dominantRoot = null;
        // Starting at -1 lets any positive weight win. Because the comparison is strict, a tie
        // keeps the earlier instance in the list.
        float maxWeight = -1.0f;

        for (AnimationInstance inst : anims) {
            if (inst == null || inst.getAnimation() == null) continue;

            float weight = inst.getWeight(partialTicks);
            if (weight <= 0.0f) continue;
            
            List<String> ignoredBones = inst.getIgnoredBones();
            // Matching is normalized, so "ROOT" or "Root" in ignoredBones also excludes the bone.
            if (isBoneIgnored(ignoredBones, "root")) continue;
            BoneAnimation root = getBoneIgnoreCase(inst, "root");
            if (root == null) continue;

            if (weight > maxWeight) {
                maxWeight = weight;
                dominantAnim = inst;
                dominantRoot = root;
            }
        }

        if (dominantAnim != null && dominantRoot != null) {
            // Ticks become seconds at 20 per second: tick 30 at partial 0.5 gives 1.525 s.
            float exactTimeInSeconds = (dominantAnim.getTickCount() + partialTicks) / 20.0f;
            float len = dominantAnim.getAnimation().getLength();
            boolean loop = dominantAnim.getAnimation().isLoop();

            // 1. Obtenir les données d'animation
            float[] rot = dominantRoot.getRotationAt(exactTimeInSeconds, len, loop);
            float[] pos = dominantRoot.getPositionAt(exactTimeInSeconds, len, loop);

            // 2. On se place dans l'orientation du corps (yaw interpolé)
            float interpolatedYaw = interpolateRotation(living.field_70760_ar, living.field_70761_aq, partialTicks);
            // Rotating into the body's facing makes the root offsets move along the body's axes.
            // The matching inverse rotation at the end restores the yaw, but the root motion
            // applied in between remains.
            GlStateManager.func_179114_b(180.0f - interpolatedYaw, 0.0f, 1.0f, 0.0f);

            // 3. Translation Root
            if (pos != null) {
                // On inverse X
                float tX = -pos[0] * maxWeight;
                float tY = pos[1] * maxWeight;
                float tZ = pos[2] * maxWeight;
                // Values are scaled by weight and divided by 16, so a Y of 8 at weight 0.5 becomes
                // 4, then 0.25 units.
                GlStateManager.func_179109_b(tX / 16.0F, tY / 16.0F, tZ / 16.0F);
            }

            // 4. Rotation Root
            if (rot != null) {
                // All three angles are negated and weighted here, unlike item rotations, which
                // keep their sign.
                float rX = -rot[0] * maxWeight;
                float rY = -rot[1] * maxWeight;
                float rZ = -rot[2] * maxWeight;

                // Rotations are applied X, then Y, then Z. Zero angles are skipped, and reordering
                // would change the result because rotations do not commute.
                if (rX != 0.0f) GlStateManager.func_179114_b(rX, 1.0f, 0.0f, 0.0f);
                if (rY != 0.0f) GlStateManager.func_179114_b(rY, 0.0f, 1.0f, 0.0f);
                if (rZ != 0.0f) GlStateManager.func_179114_b(rZ, 0.0f, 0.0f, 1.0f);
            }
            
            // 5. On annule la rotation de l'étape 2
            GlStateManager.func_179114_b(-(180.0f - interpolatedYaw), 0.0f, 1.0f, 0.0f);
        }
    }

    /**
     * Returns the first bone key equal to the target after normalization, so "Root", "ROOT" and
     * "ro_ot" all match "root". If several keys match, the map's iteration order decides which one
     * is returned.
     */
    private static BoneAnimation getBoneIgnoreCase(AnimationInstance inst, String targetName) {
        if (inst == null || inst.getAnimation() == null || inst.getAnimation().getBones() == null) return null;
        String normalizedTarget = normalizeBoneName(targetName);
        for (String key : inst.getAnimation().getBones().keySet()) {
            if (normalizeBoneName(key).equals(normalizedTarget)) {
                return inst.getAnimation().getBones().get(key);
            }
        }
        return null;
    }

    /**
     * A null or empty list excludes nothing, and null entries are skipped.
     */
    private static boolean isBoneIgnored(List<String> ignoredBones, String boneName) {
        if (ignoredBones == null || ignoredBones.isEmpty()) return false;
        String normalized = normalizeBoneName(boneName);
        for (String ignored : ignoredBones) {
            if (ignored == null) continue;
            if (normalizeBoneName(ignored).equals(normalized)) return true;
        }
        return false;
    }

    private static String normalizeBoneName(String name) {
        if (name == null) return "";
        // "Right_Arm" becomes "rightarm" and "left-leg " becomes "leftleg"; a null name becomes
        // "".
        return name.toLowerCase(Locale.ROOT).replace("_", "").replace("-", "").replace(" ", "");
    }
    
    /**
     * Appelé APRÈS le calcul des rotations sur le modèle pour écraser les rotations par des animations.
     */
    public static void onSetupAnglesPost(ModelBiped model, Entity entity) {
        // The reset runs first so that event handlers always start from the default pose, not from
        // whatever the previous frame left.
        if (model == null || !(entity instanceof EntityLivingBase)) return;
        
        EntityLivingBase living = (EntityLivingBase) entity;
        
        // 1. On remet le modèle à zéro (Poses par défaut)
        resetModelOffsets(model, living);

        // 2. On publie l'événement SetupAngles
        MinecraftForge.EVENT_BUS.post(new DorratoModelEvent.SetupAngles(living, model));
    }

    /**
     * Réinitialise les offsets et la position de base du modèle selon l'état accroupi de l'entité.
     */
    public static void resetModelOffsets(ModelBiped model, Entity entity) {
        if (model == null || entity == null) return;

        // Sneaking lowers the head by 1 and moves the legs to y 9, z 4; otherwise the values are
        // 0, 12 and 0.
        boolean isSneak = entity.func_70093_af();
        float headY = isSneak ? 1.0f : 0.0f;
        float legY = isSneak ? 9.0f : 12.0f;
        float legZ = isSneak ? 4.0f : 0.0f;

        // Head and body also get field_78808_h set to zero, while the arms and legs have only
        // their positions reset.
        if (model.field_78116_c != null) { model.field_78116_c.field_78800_c = 0.0f; model.field_78116_c.field_78797_d = headY; model.field_78116_c.field_78798_e = 0.0f; model.field_78116_c.field_78808_h = 0.0f; }
        if (model.field_78115_e != null) { model.field_78115_e.field_78800_c = 0.0f; model.field_78115_e.field_78797_d = 0.0f; model.field_78115_e.field_78798_e = 0.0f; model.field_78115_e.field_78808_h = 0.0f; }
        // The arms get no reset of the Z rotation angle that the head and body receive.
        if (model.field_178723_h != null) { model.field_178723_h.field_78800_c = -5.0f; model.field_178723_h.field_78797_d = 2.0f; model.field_178723_h.field_78798_e = 0.0f; }
        if (model.field_178724_i != null) { model.field_178724_i.field_78800_c = 5.0f; model.field_178724_i.field_78797_d = 2.0f; model.field_178724_i.field_78798_e = 0.0f; }
        if (model.field_178721_j != null) { model.field_178721_j.field_78800_c = -1.9f; model.field_178721_j.field_78797_d = legY; model.field_178721_j.field_78798_e = legZ; }
        if (model.field_178722_k != null) { model.field_178722_k.field_78800_c = 1.9f; model.field_178722_k.field_78797_d = legY; model.field_178722_k.field_78798_e = legZ; }

        // Reset des offsets
        ModelRenderer[] parts = { model.field_78116_c, model.field_78115_e, model.field_178723_h, model.field_178724_i, model.field_178721_j, model.field_178722_k };
        // The three offset fields of all six parts are zeroed, skipping any null part.
        for (ModelRenderer mr : parts) {
            if (mr != null) {
                mr.field_82906_o = 0.0f; mr.field_82908_p = 0.0f; mr.field_82907_q = 0.0f;
            }
        }
    }

    /**
     * Force l'animation de marche côté client quand l'entité se déplace visuellement.
     */
    public static void fixGeckoMovement(EntityLivingBase entity) {
        // Runs only when the world's field_72995_K flag is true, which the doc says means the
        // client side.
        if (entity == null || !entity.field_70170_p.field_72995_K) return;

        // Horizontal distance since the previous-position fields; for example, dx 0.03 and dz 0.04
        // give 0.05.
        double dx = entity.field_70165_t - entity.field_70169_q;
        double dz = entity.field_70161_v - entity.field_70166_s;
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Above 0.005 per tick, the 0.05 example adds 0.1 to field_184619_aG.
        if (dist > 0.005) {
            // The value is raised only when it is below 0.15, so larger values are kept.
            if (entity.field_70721_aZ < 0.15f) entity.field_70721_aZ = 0.3f; 
            entity.field_184619_aG += (float)(dist * 2.0);
        }
    }

    /**
     * Applique la transformation de l'animation pour les items équipés (main droite ou main gauche).
     */
    public static void applyItemTransform(EntityLivingBase entity, EnumHandSide handSide) {
        if (entity == null || handSide == null) return;

        AnimationManager mgr = DorratoMod.proxy.getAnimationManager();
        if (mgr == null) return;
        
        List<AnimationInstance> anims = mgr.getInstances(entity.func_145782_y());
        if (anims == null || anims.isEmpty()) return;

        // Unlike preRenderLiving, the partial tick is read here, because callers pass only the
        // entity and the hand.
        float partialTicks = Minecraft.func_71410_x().func_184121_ak();
        AnimationInstance dominantAnim = null;
        // Same selection rule as applyRootTransform: strictly highest positive weight, with ties
        // keeping the earlier instance.
        float maxWeight = -1.0f;
        BoneAnimation itemAnimToApply = null;

        for (AnimationInstance inst : anims) {
            if (inst == null || inst.getAnimation() == null) continue;
            float weight = inst.getWeight(partialTicks);
            if (weight <= 0.0f) continue;

            BoneAnimation itemAnim = null;
            String foundKey = null;

            // Cherche le bone de l'item selon la main (recherche insensible à la casse)
            for (String key : inst.getAnimation().getBones().keySet()) {
                // A null key becomes "", which matches neither search.
                String lowerKey = key == null ? "" : key.toLowerCase(Locale.ROOT);
                // The right hand needs a key containing both "select" and "item", such as
                // "SelectedItem". The left hand needs "offhand". The first key in map order wins.
                if (handSide == EnumHandSide.RIGHT && lowerKey.contains("select") && lowerKey.contains("item")) {
                    itemAnim = inst.getAnimation().getBones().get(key);
                    foundKey = key;
                    break;
                } else if (handSide == EnumHandSide.LEFT && lowerKey.contains("offhand")) {
                    itemAnim = inst.getAnimation().getBones().get(key);
                    foundKey = key;
                    break;
                }
            }

            // Instances that have no bone for this hand take no part in the weight comparison.
            if (itemAnim == null) continue;
            // L'os peut être exclu via ignoredBones
            if (isBoneIgnored(inst.getIgnoredBones(), foundKey)) continue;

            if (weight > maxWeight) {
                maxWeight = weight;
                dominantAnim = inst;
                itemAnimToApply = itemAnim;
            }
        }

        if (dominantAnim != null && itemAnimToApply != null) {
            float exactTimeInSeconds = (dominantAnim.getTickCount() + partialTicks) / 20.0f;
            float len = dominantAnim.getAnimation().getLength();
            boolean loop = dominantAnim.getAnimation().isLoop();

            float[] rot = itemAnimToApply.getRotationAt(exactTimeInSeconds, len, loop);
            float[] pos = itemAnimToApply.getPositionAt(exactTimeInSeconds, len, loop);

            // Translation de l'arme
            if (pos != null) {
                // Unlike the root transform, nothing is negated and no yaw frame is entered; the
                // offset is applied to whatever matrix the caller has set up.
                float tX = pos[0] * maxWeight;
                float tY = pos[1] * maxWeight;
                float tZ = pos[2] * maxWeight;
                GlStateManager.func_179109_b(tX / 16.0F, tY / 16.0F, tZ / 16.0F);
            }

            // Rotation de l'arme (Ordre Z, Y, X)
            if (rot != null) {
                float rX = rot[0] * maxWeight;
                float rY = rot[1] * maxWeight;
                float rZ = rot[2] * maxWeight;

                // Order is Z, Y, X, the reverse of the root rotation order, and zero angles are
                // skipped.
                if (rZ != 0.0f) GlStateManager.func_179114_b(rZ, 0.0f, 0.0f, 1.0f);
                if (rY != 0.0f) GlStateManager.func_179114_b(rY, 0.0f, 1.0f, 0.0f);
                if (rX != 0.0f) GlStateManager.func_179114_b(rX, 1.0f, 0.0f, 0.0f);
            }
        }
    }
}
