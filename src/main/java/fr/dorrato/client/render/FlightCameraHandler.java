/*
 * Shapes the local player's view while FlightPhysicsHandler reports an active flight skill. It
 * tilts the camera, widens the field of view at speed or during a dash, and draws animated speed
 * streaks over the HUD. Each handler eases one static field toward a target with lerp once per
 * event, so these fields carry state from frame to frame and ease back toward zero once flight
 * ends. Targets come from FlightPhysicsHandler's static barrelRollDir, barrelRollTicks, rollCount,
 * isHoldingTilt and superSprintTimer, which this class only reads.
 */
package fr.dorrato.client.render;

import fr.dorrato.common.event.FlightPhysicsHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
@SideOnly(Side.CLIENT)
public class FlightCameraHandler {

    /**
     * These three fields hold the smoothed camera tilt, the extra field of view and the streak
     * opacity (0 to 1). The barrel-roll spin is added at use and never stored.
     */
    private static float currentCameraRoll = 0.0f;
    private static float currentFovOffset = 0.0f;
    private static float overlayAlpha = 0.0f;

    // On utilise les textures dans textures/gui/vitesse/
    private static final ResourceLocation[] SPEED_LINES = new ResourceLocation[]{
            new ResourceLocation("dorrato", "textures/gui/vitesse/sw0.png"),
            new ResourceLocation("dorrato", "textures/gui/vitesse/sw1.png"),
            new ResourceLocation("dorrato", "textures/gui/vitesse/sw2.png"),
            new ResourceLocation("dorrato", "textures/gui/vitesse/sw3.png")
    };

    /**
     * Moves a by fraction t of the way toward b: a 0, b 45 and t 0.15 give 6.75. Repeated calls
     * close the gap geometrically without quite reaching b.
     */
    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    // --- 1. INCLINAISON AUTOMATIQUE DE LA CAMERA ---
    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;
        float targetRoll = 0.0f;
        float vrilleAngle = 0.0f;

        // Tilt is only targeted while a flight skill is active and func_70051_ag holds. Otherwise
        // targetRoll stays 0 and the tilt eases back to level.
        if (isCustomFlying && player.func_70051_ag()) {
            float partialTicks = (float) event.getRenderPartialTicks();

            boolean isDoingVrille = FlightPhysicsHandler.barrelRollDir != 0 && FlightPhysicsHandler.barrelRollTicks > 0;
            boolean isHoldingTilt = FlightPhysicsHandler.isHoldingTilt;

            // Si le joueur tourne simplement la souris
            if (!isDoingVrille && !isHoldingTilt) {
                float yaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
                float bodyYaw = player.field_70760_ar + (player.field_70761_aq - player.field_70760_ar) * partialTicks;
                // Both yaws are blended with partialTicks to match the rendered frame, and the
                // target is three quarters of their gap: 100 and 80 give 15.
                targetRoll = (yaw - bodyYaw) * 0.75f;
            } else {
                // Inclinaison fixe à 45°
                if (isHoldingTilt) {
                    // The sign of barrelRollDir picks the side, so 1 gives 45 and -1 gives -45.
                    targetRoll = 45.0f * FlightPhysicsHandler.barrelRollDir;
                }

                if (isDoingVrille) {
                    // A roll is treated as 12 ticks counted down by barrelRollTicks. With 6 left
                    // and partialTicks 0.5, progress is 6.5/12, about 0.54, so with rollCount 1
                    // the spin is about 195 times barrelRollDir. Each further rollCount adds 360.
                    float exactTicks = 12.0f - FlightPhysicsHandler.barrelRollTicks + partialTicks;
                    float progress = Math.min(1.0f, exactTicks / 12.0f);
                    float baseRoll = (FlightPhysicsHandler.rollCount - 1) * 360.0f;
                    vrilleAngle = (baseRoll + progress * 360.0f) * FlightPhysicsHandler.barrelRollDir;
                }
            }
        }

        // Only the base tilt is eased; vrilleAngle is added unsmoothed so the spin follows the
        // roll timer exactly.
        currentCameraRoll = lerp(currentCameraRoll, targetRoll, 0.15f);
        float finalCameraRoll = currentCameraRoll + vrilleAngle;

        // On ne touche au Roll que s'il y a une valeur significative
        if (Math.abs(finalCameraRoll) > 0.01f) {
            event.setRoll(finalCameraRoll);
        }
    }

    // --- 2. EFFET DE VITESSE DYNAMIQUE (FOV KICK) ---
    @SubscribeEvent
    public static void onFovModify(EntityViewRenderEvent.FOVModifier event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;
        double speedSq = player.field_70159_w * player.field_70159_w + player.field_70181_x * player.field_70181_x + player.field_70179_y * player.field_70179_y;
        double speed = Math.sqrt(speedSq);

        float targetFovOffset = 0.0f;
        if (isCustomFlying && speed >= 2.5) targetFovOffset = 25.0f; // Zoom léger si on file à fond
        // This check runs after the speed test, so a running dash timer wins: 45 replaces 25.
        if (isCustomFlying && FlightPhysicsHandler.superSprintTimer > 0) targetFovOffset = 45.0f; // Gros coup de zoom si on dash

        // Transition progressive du zoom
        currentFovOffset = lerp(currentFovOffset, targetFovOffset, 0.1f);

        // Offsets of 0.1 or less are not applied, so a decayed zoom leaves the FOV exactly as
        // given while currentFovOffset keeps shrinking.
        if (currentFovOffset > 0.1f) {
            event.setFOV(event.getFOV() + currentFovOffset);
        }
    }

    // --- 3. OVERLAY VISUEL DE VITESSE ---
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.HELMET) return;

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;
        // Les rayures apparaissent seulement si le timer SuperSprintTimer est actif (boosté par le dash)
        float targetAlpha = (isCustomFlying && FlightPhysicsHandler.superSprintTimer > 0) ? 1.0f : 0.0f;

        // Easing runs even when nothing is drawn, so the streaks fade over several frames after
        // the dash timer ends.
        overlayAlpha = lerp(overlayAlpha, targetAlpha, 0.15f);

        if (overlayAlpha > 0.01f) {
            // Integer division holds each texture for two counts and % 4 cycles the four entries:
            // 13 gives 6, then frame 2 (sw2).
            int frame = (player.field_70173_aa / 2) % 4;

            ScaledResolution res = event.getResolution();
            int screenWidth = res.func_78326_a();
            int screenHeight = res.func_78328_b();

            GlStateManager.func_179097_i(); // Désactive le depth test pour s'afficher au-dessus de toute l'interface
            GlStateManager.func_179132_a(false); // Ne modifie pas le depth buffer
            GlStateManager.func_179147_l(); // Active le mode alpha transparent

            // Blending alpha classique
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO
            );

            // Applique l'opacité dynamique en blanc
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, overlayAlpha);
            mc.func_110434_K().func_110577_a(SPEED_LINES[frame]);

            Gui.func_146110_a(0, 0, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);

            // Nettoyage et restauration des états GL pour ne pas impacter le reste du jeu
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
            // The color was reset to opaque white first so later HUD drawing is not faded by
            // overlayAlpha. Depth and blending states are then restored in reverse order of the
            // setup.
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179126_j();
            GlStateManager.func_179084_k();
        }
    }
}
