/*
 * Wings layer for players whose race capability reads Eniripsa, in any letter case. It gives the
 * base layer one GeckoLib part attached to the body and drawn emissive, keeps the base animation
 * step as it is, and ignores locator bones.
 */
package fr.dorrato.client.renderer;

import fr.dorrato.client.renderer.parts.PlayerPart;
import fr.dorrato.common.capabilities.RaceCapability;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.util.ResourceLocation;

public class LayerEniripsaWings extends LayerPlayerParts {

    public LayerEniripsaWings(RenderPlayer renderer) {
        super(renderer);
    }

    @Override
    protected boolean shouldRender(AbstractClientPlayer player) {
        // A player with no race capability gets null and is skipped; the case-insensitive compare
        // also accepts spellings such as "eniripsa" or "ENIRIPSA".
        RaceCapability.IRace raceCap = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
        return raceCap != null && "Eniripsa".equalsIgnoreCase(raceCap.getRace());
    }
    
    @Override
    protected boolean isEmissive(AbstractClientPlayer player) {
        // Always true, so the base layer turns lighting off and sets brightness to 240 on both
        // axes around these bones, then restores both.
        return true; 
    }

    @Override
    protected PlayerPart getPartDefinition(AbstractClientPlayer player) {
        // Only called when the base layer has no cached part for this entity id, so a new
        // PlayerPart here means new animation state for that player.
        return new PlayerPart(
                "eniripsa_wings",
                new ResourceLocation("dorrato", "geo/eniripsa_aile.geo.json"),
                new ResourceLocation("dorrato", "textures/items/eniripsa_aile.png"),
                new ResourceLocation("dorrato", "animations/eniripsa_aile.animation.json"),
                PlayerPart.AttachmentPoint.BODY
        );
    }
    
    @Override
    protected void applyAnimations(AbstractClientPlayer player, PlayerPart currentPart, 
                                   float limbSwing, float limbSwingAmount, float partialTicks) {
        
        super.applyAnimations(player, currentPart, limbSwing, limbSwingAmount, partialTicks);

    }

    @Override
    protected void handleLocator(AbstractClientPlayer player, String name, double x, double y, double z) {
    }
}
