/*
 * Draws an untextured, translucent two-layer sphere for a time bubble entity, with size and fade
 * driven by age (entity.field_70173_aa plus partialTicks). The render method picks a radius and
 * fade from an age-based animation. It then calls drawSphere three times: twice for a dark inner
 * shell with normal alpha blending and once for a bright outer hull with additive blending.
 * drawSphere builds each sphere as one triangle strip of longitude bands. Once age passes 15, only
 * a qualifying Xelor viewer still sees the bubble, as a faint full-size outline.
 */
package fr.dorrato.client.render;

import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

/**
 * Custom Renderer for the TimeBubble Entity (Cadran Temporel).
 * Creates a layered "Energy Sphere" illusion with transparent shells.
 * Elite Xelor viewers keep seeing a faint outline of the field once it has ended.
 */
public class RenderTimeBubble extends Render<EntityTimeBubble> {

    public RenderTimeBubble(RenderManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(EntityTimeBubble entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Adding partialTicks moves the animation smoothly between ticks; every branch below is
        // keyed on this value.
        float age = entity.field_70173_aa + partialTicks;
        float maxRadius = entity.getRadius();
        
        float currentRadius = maxRadius;
        float fade = 1.0f;
        
        // After the animation, only a Xelor of level 20+ and at least the caster's level still sees the field
        if (age > 15.0f) {
            // The viewer qualifies only with both capabilities present, race "xelor" in any letter
            // case, level 20 or more, and a level at least the caster's; e.g. a level 25 viewer
            // sees a level 25 caster's field but not a level 30 caster's.
            boolean isEliteXelor = false;
            EntityPlayer viewer = Minecraft.func_71410_x().field_71439_g;
            if (viewer != null) {
                IPlayerStats stats = viewer.getCapability(StatsProvider.PLAYER_STATS, null);
                RaceCapability.IRace raceCap = viewer.getCapability(RaceCapability.RACE_CAPABILITY, null);
                if (stats != null && raceCap != null && raceCap.hasRace() && raceCap.getRace().equalsIgnoreCase("xelor") && stats.getLevel() >= 20) {
                    if (entity.getCasterLevel() <= stats.getLevel()) {
                        isEliteXelor = true;
                    }
                }
            }
            
            if (isEliteXelor) {
                fade = 0.15f; // Very faint, ghost-like outline
                currentRadius = maxRadius; // Full size
            } else {
                // Returning here, before any GL state is changed, skips the draw without needing a
                // restore.
                return;
            }
        } 
        else if (age < 3.0f) {
            // Contraction phase (full radius down to zero)
            currentRadius = maxRadius * (1.0f - (age / 3.0f));
            // During contraction the shells stay at half opacity; e.g. at age 1.5 the radius is
            // 0.5 × maxRadius.
            fade = 0.5f; 
        } else if (age < 10.0f) {
            // Growth phase up to 110% of the radius
            float t = (age - 3.0f) / 7.0f;
            // A quarter sine eases the radius from 0 up to 1.1 × maxRadius; at age 6.5, t is 0.5
            // and the radius is about 0.707 × 1.1 ≈ 0.78 × maxRadius.
            currentRadius = maxRadius * (float) Math.sin(t * Math.PI / 2.0f) * 1.1f;
        } else {
            // Final phase: grows by 1.5 blocks while fading out
            float t = (age - 10.0f) / 5.0f;
            currentRadius = maxRadius * 1.1f + t * 1.5f;
            // Fade runs linearly from 1 to 0 between ages 10 and 15; at age 12.5 the radius is 1.1
            // × maxRadius + 0.75 at half opacity, and age exactly 15 lands here with fade 0.
            fade = 1.0f - t;
        }

        GlStateManager.func_179094_E();
        
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179132_a(false); // Important for see-through

        // Move to entity position
        GlStateManager.func_179137_b(x, y, z);

        float step = 0.15707964F; // PI / 20

        // 1. Dark inner shell, drawn from both sides
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        
        // Both calls draw the same shell with opposite invert values, so the strip starts from
        // opposite poles.
        float innerAlpha = 0.6f * fade;
        drawSphere(currentRadius - 0.05f, step, step, true, 0.05f, 0.1f, 0.3f, innerAlpha);
        drawSphere(currentRadius - 0.05f, step, step, false, 0.05f, 0.1f, 0.3f, innerAlpha);

        // 2. Bright additive outer hull, slightly larger
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        float outerAlpha = 0.9f * fade;
        // The hull radius is 0.07 larger than the inner shell's, keeping the bright layer just
        // outside the dark one.
        drawSphere(currentRadius + 0.02f, step, step, false, 0.1f, 0.6f, 1.0f, outerAlpha);

        // Reset state
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    @Override
    protected ResourceLocation func_110775_a(EntityTimeBubble entity) {
        // No texture is used: texturing is disabled during the draw and the spheres carry vertex
        // colours only.
        return null;
    }

    /**
     * Walks longitude bands from -PI to PI. In each band it steps latitude from just below one
     * pole to just above the other, emitting a vertex pair at the band's two longitudes, and then
     * adds the opposite pole. topHalf flips after every band so the next band walks back the other
     * way, letting one GL_TRIANGLE_STRIP cover the surface without restarting. invert only picks
     * the pole the first band starts from. Both steps must be positive or the loops never end.
     */
    private static void drawSphere(float radius, float latitudeStep, float longitudeStep, boolean invert, float r, float g, float b, float a) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        
        buffer.func_181668_a(5, DefaultVertexFormats.field_181706_f); // GL_TRIANGLE_STRIP

        boolean topHalf = invert;

        buffer.func_181662_b(0, topHalf ? -radius : radius, 0).func_181666_a(r, g, b, a).func_181675_d();

        for (float longitude = -(float)Math.PI; longitude <= (float)Math.PI; longitude += longitudeStep) {
            for (float latitude = (float)Math.PI / 2F - latitudeStep; latitude >= -(float)Math.PI / 2F + latitudeStep; latitude -= latitudeStep) {
                
                float actualLat = topHalf ? -latitude : latitude;
                
                // tr is the ring radius at this latitude and y is its height, so every vertex lies
                // on a sphere of the given radius centred on the origin.
                float tr = radius * MathHelper.func_76134_b(actualLat);
                float y = radius * MathHelper.func_76126_a(actualLat);
                
                float x = tr * MathHelper.func_76126_a(longitude);
                float z = tr * MathHelper.func_76134_b(longitude);

                buffer.func_181662_b(x, y, z).func_181666_a(r, g, b, a).func_181675_d(); 

                x = tr * MathHelper.func_76126_a(longitude + longitudeStep);
                z = tr * MathHelper.func_76134_b(longitude + longitudeStep);

                buffer.func_181662_b(x, y, z).func_181666_a(r, g, b, a).func_181675_d(); 
            }
            buffer.func_181662_b(0, topHalf ? radius : -radius, 0).func_181666_a(r, g, b, a).func_181675_d(); 
            topHalf = !topHalf; 
        }
        
        // The whole surface is drawn in this one call.
        tessellator.func_78381_a();
    }
}
