/*
 * Bends each rendered player who has an active flight skill into a flying pose. onPreRenderPlayer
 * saves several of the player's fields, overwrites them for the pose, and opens a matrix rotated
 * around a pivot. onPostRenderPlayer restores those fields and closes the matrix. Smoothed roll,
 * pitch and pivot height are kept per player UUID in playerAnimationStates, and onClientTick drops
 * entries whose player is no longer found in the world, or all entries when there is no world.
 */
package fr.dorrato.client.render;

import fr.dorrato.common.event.FlightPhysicsHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
@SideOnly(Side.CLIENT)
public class FlightRenderHandler {

    /**
     * This holds the per-player smoothing values plus the field values saved in Pre so Post can
     * put them back. There is one instance per UUID.
     */
    private static class FlightAnimationState {
        float currentRoll = 0.0f;
        float currentPitch = 0.0f;
        float currentPivotY = 0.8f; // L’axe de rotation interpolé

        // Sauvegardes temporaires, restaurées après le rendu
        float oldPitch = 0.0f;
        float oldPrevPitch = 0.0f;
        float oldLimbSwingAmount = 0.0f;
        float oldPrevLimbSwingAmount = 0.0f;
        float oldRenderYawOffset = 0.0f;
        float oldPrevRenderYawOffset = 0.0f;
    }

    /**
     * Entries are created on first render of a player and pruned in onClientTick.
     */
    private static final Map<UUID, FlightAnimationState> playerAnimationStates = new HashMap<>();

    private static FlightAnimationState getOrCreateState(EntityPlayer player) {
        // computeIfAbsent returns the stored state or inserts a fresh one, so both render events
        // for a player share the same instance.
        return playerAnimationStates.computeIfAbsent(player.func_110124_au(), uuid -> new FlightAnimationState());
    }

    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    @SubscribeEvent
    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.getEntityPlayer();
        FlightAnimationState state = getOrCreateState(player);
        boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;

        float targetRoll = 0.0f;
        float targetPitch = 0.0f;
        float targetPivotY = 0.8f; // Hauteur normale par défaut

        // 1. Sauvegardes de sécurité (pour l'annulation via onPostRenderPlayer)
        state.oldPitch = player.field_70125_A;
        state.oldPrevPitch = player.field_70127_C;
        state.oldLimbSwingAmount = player.field_70721_aZ;
        state.oldPrevLimbSwingAmount = player.field_184618_aE;
        state.oldRenderYawOffset = player.field_70761_aq;
        state.oldPrevRenderYawOffset = player.field_70760_ar;

        if (isCustomFlying) {
            float partialTicks = event.getPartialRenderTick();

            // Interpolation de la rotation du corps et de la tête
            float yaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
            float bodyYaw = player.field_70760_ar + (player.field_70761_aq - player.field_70760_ar) * partialTicks;
            float headPitch = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks;

            double speedSq = player.field_70159_w * player.field_70159_w +
                    player.field_70181_x * player.field_70181_x +
                    player.field_70179_y * player.field_70179_y;
            // Fast mode starts when func_70051_ag holds or the squared speed exceeds 0.75, that
            // is, a speed above about 0.87.
            boolean isFlyingFast = player.func_70051_ag() || speedSq > 0.75;

            boolean isDoingVrille = FlightPhysicsHandler.barrelRollDir != 0 && FlightPhysicsHandler.barrelRollTicks > 0;
            boolean isHoldingTilt = FlightPhysicsHandler.isHoldingTilt;

            if (isFlyingFast) {
                // Si le joueur bouge simplement la souris
                if (!isDoingVrille && !isHoldingTilt) {
                    // Unlike the camera tilt, the full gap between yaw and bodyYaw is used, with
                    // no 0.75 factor.
                    targetRoll = (yaw - bodyYaw);
                } else {
                    // On verrouille le corps du héros en avançant
                    player.field_70761_aq = player.field_70177_z;
                    player.field_70760_ar = player.field_70126_B;
                    bodyYaw = yaw;

                    // Si c'est un tilt classique, target 45 degrés
                    if (isHoldingTilt) {
                        targetRoll = 45.0f * FlightPhysicsHandler.barrelRollDir;
                    }
                }

                // headPitch 0 gives -90, and headPitch 30 gives -120.
                targetPitch = -headPitch - 90.0f;
                targetPivotY = 0.3f; // Hauteur du pivot de vol

                // Désactivation de l'animation de marche
                player.field_70721_aZ = 0;
                player.field_184618_aE = 0;

                // The saved pitch is quartered and shifted by -90: a saved 40 becomes -80.
                player.field_70125_A = (state.oldPitch / 4.0f) - 90.0f;
                player.field_70127_C = (state.oldPrevPitch / 4.0f) - 90.0f;

            } else {
                // Réinitialisation car l'animation de marche reprend
                player.field_70125_A = state.oldPitch;
                player.field_70127_C = state.oldPrevPitch;
            }

            // Transitions fluides (Lerp)
            state.currentRoll = lerp(state.currentRoll, targetRoll, 0.15f);
            state.currentPitch = lerp(state.currentPitch, targetPitch, 0.15f);
            state.currentPivotY = lerp(state.currentPivotY, targetPivotY, 0.15f); // Lerp de l'axe Y !

            // Calcul de la vrille
            float vrilleAngle = 0.0f;
            // This uses the same 12-tick timing as the camera handler, so the body spin and the
            // camera spin match.
            if (isDoingVrille) {
                float exactTicks = 12.0f - FlightPhysicsHandler.barrelRollTicks + partialTicks;
                float progress = Math.min(1.0f, exactTicks / 12.0f);
                float baseRoll = (FlightPhysicsHandler.rollCount - 1) * 360.0f;
                vrilleAngle = (baseRoll + progress * 360.0f) * FlightPhysicsHandler.barrelRollDir;
            }

            // The render runs inside this matrix until Post, which closes it only when it also
            // sees an active flight skill, so both handlers must keep the same condition.
            GlStateManager.func_179094_E();

            // On translate jusqu'à la position de pivot correspondant à l'état actuel
            GlStateManager.func_179137_b(event.getX(), event.getY() + state.currentPivotY, event.getZ());

            // Alignement sur le Yaw du corps
            GlStateManager.func_179114_b(180.0f - bodyYaw, 0.0f, 1.0f, 0.0f);

            GlStateManager.func_179114_b(state.currentPitch, 1.0f, 0.0f, 0.0f);
            GlStateManager.func_179114_b(state.currentRoll + vrilleAngle, 0.0f, 1.0f, 0.0f);

            // Annulation de l'alignement sur le Yaw
            GlStateManager.func_179114_b(-(180.0f - bodyYaw), 0.0f, 1.0f, 0.0f);

            // Retour au repère local
            GlStateManager.func_179137_b(-event.getX(), -(event.getY() + state.currentPivotY), -event.getZ());

        } else {
            // On lisse la sortie de vol
            state.currentRoll = lerp(state.currentRoll, 0.0f, 0.2f);
            state.currentPitch = lerp(state.currentPitch, 0.0f, 0.2f);
            state.currentPivotY = lerp(state.currentPivotY, 0.8f, 0.2f); // Retour en douceur à la hauteur normale
        }
    }

    @SubscribeEvent
    public static void onPostRenderPlayer(RenderPlayerEvent.Post event) {
        EntityPlayer player = event.getEntityPlayer();
        FlightAnimationState state = getOrCreateState(player);
        // The restore and the matrix close run only when this agrees with the check made in Pre.
        boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;

        if (isCustomFlying) {
            // Restitution totale des propriétés d'origine
            player.field_70761_aq = state.oldRenderYawOffset;
            player.field_70760_ar = state.oldPrevRenderYawOffset;
            player.field_70125_A = state.oldPitch;
            player.field_70127_C = state.oldPrevPitch;
            player.field_70721_aZ = state.oldLimbSwingAmount;
            player.field_184618_aE = state.oldPrevLimbSwingAmount;

            // Fermeture de la matrice rotative
            GlStateManager.func_179121_F();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Pruning runs once per client tick in the END phase.
        if (event.phase == TickEvent.Phase.END) {
            if (Minecraft.func_71410_x().field_71441_e == null) {
                playerAnimationStates.clear();
            } else {
                // An entry is dropped when func_152378_a finds no player for its UUID, so states
                // of players who left are not kept.
                playerAnimationStates.entrySet().removeIf(e ->
                        Minecraft.func_71410_x().field_71441_e.func_152378_a(e.getKey()) == null);
            }
        }
    }
}
