/*
 * Draws a growing, pulsing blue sphere around the local player while they charge
 * "dorrato:cadran_temporel". Charge ticks are read from the player's entity data and current
 * dorrato from their stats. The radius grows with charge progress toward a maximum set by current
 * dorrato but never drops below 3 blocks, and the sphere fades in as the charge grows.
 * TimeVisualHandler uses the same radius formula to decide when its shader is on.
 */
package fr.dorrato.client.render;

import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class TimeBubbleChargeRenderer {

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;

        if (player.getEntityData().func_74764_b("dorrato_charging_skill") && 
            "dorrato:cadran_temporel".equals(player.getEntityData().func_74779_i("dorrato_charging_skill"))) {
            
            int ticks = player.getEntityData().func_74762_e("dorrato_charge_ticks");
            int maxTicks = 40; // 2 Seconds charging
            
            // Partial ticks smooth the growth between ticks, and the cap at 1 keeps the full size
            // when charging runs past 40 ticks; e.g. 20 ticks gives 0.5.
            float ratio = Math.min(1.0f, (ticks + event.getPartialTicks()) / maxTicks);
            
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            // Without the stats capability, current dorrato counts as 0.
            float currentDorrato = stats != null ? stats.getCurrentDorrato() : 0f;
            // Every point of current dorrato adds 0.1 block; 50 dorrato gives 8 blocks at full charge.
            float calculatedMaxRadius = 3.0f + currentDorrato * 0.1f;
            
            // The floor of 3 stops the sphere from starting at zero size; e.g. with 50 dorrato and
            // ratio 0.5 the radius is 4, while with 0 dorrato it stays 3 for the whole charge.
            float currentRadius = Math.max(3.0f, calculatedMaxRadius * ratio);

            // Render at player position
            double x = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * event.getPartialTicks();
            double y = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * event.getPartialTicks();
            double z = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * event.getPartialTicks();

            // Convert to view space
            double viewerX = Minecraft.func_71410_x().func_175598_ae().field_78730_l;
            double viewerY = Minecraft.func_71410_x().func_175598_ae().field_78731_m;
            double viewerZ = Minecraft.func_71410_x().func_175598_ae().field_78728_n;

            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(x - viewerX, y - viewerY, z - viewerZ);
            
            GlStateManager.func_179140_f();
            GlStateManager.func_179147_l();
            GlStateManager.func_179090_x();
            // With depth writes off and SRC_ALPHA/ONE additive blending, the shell glows over
            // whatever lies behind without hiding it.
            GlStateManager.func_179132_a(false);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);

            // Draw expanding sphere
            float alpha = 0.3f * ratio; // Fade in as it charges
            // The pulse swings the green channel between 0.2 and 0.6 as player.field_70173_aa
            // advances.
            float pulse = (float)Math.sin(player.field_70173_aa * 0.3f) * 0.2f;
            
            // Color: pulsing blue
            drawSphere(currentRadius, 0.20943952F, 0.20943952F, false, 0.1f, 0.4f + pulse, 0.8f, alpha);

            // Each state change above is undone and the matrix popped; leaving one out would carry
            // it into later rendering.
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179098_w();
            GlStateManager.func_179145_e();
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Uses the same band-by-band triangle strip as RenderTimeBubble.drawSphere: alternate bands
     * run pole to pole in opposite directions so one strip covers the sphere.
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
        tessellator.func_78381_a();
    }
}
