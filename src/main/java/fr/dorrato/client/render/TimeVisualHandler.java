/*
 * Switches a post-processing shader on and off once per client tick, at the END phase. It stays on
 * while the local player is within range of any player charging "dorrato:cadran_temporel". The
 * range uses the same radius formula as TimeBubbleChargeRenderer, but without partial ticks. The
 * static isShaderActive flag records whether this handler loaded the shader, so loading and
 * unloading happen only on a change.
 */
package fr.dorrato.client.render;

import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class TimeVisualHandler {

    private static final ResourceLocation TIME_SHADER = new ResourceLocation("minecraft", "shaders/post/time_bubble.json");
    private static boolean isShaderActive = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        // Active while the local player is inside a charging time bubble
        boolean shouldRenderShader = false;
        
        // The search stops at the first charging player close enough; e.g. a charger with 50
        // dorrato at 20 of 40 ticks reaches 4 blocks.
        for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
            if (p.getEntityData().func_74764_b("dorrato_charging_skill") && 
                "dorrato:cadran_temporel".equals(p.getEntityData().func_74779_i("dorrato_charging_skill"))) {
                
                IPlayerStats stats = p.getCapability(StatsProvider.PLAYER_STATS, null);
                float currentDorrato = stats != null ? stats.getCurrentDorrato() : 0f;
                
                int ticks = p.getEntityData().func_74762_e("dorrato_charge_ticks");
                float ratio = Math.min(1.0f, ticks / 40.0f);
                float calculatedMaxRadius = 3.0f + currentDorrato * 0.1f;
                float currentRadius = Math.max(3.0f, calculatedMaxRadius * ratio);
                
                if (mc.field_71439_g.func_70032_d(p) <= currentRadius) {
                    shouldRenderShader = true;
                    break;
                }
            }
        }

        EntityRenderer renderer = mc.field_71460_t;

        if (shouldRenderShader) {
            // The shader is also reloaded when none is loaded or another one has replaced it, even
            // if the flag is already set.
            if (!isShaderActive || renderer.func_147706_e() == null || !renderer.func_147706_e().func_148022_b().equals(TIME_SHADER.toString())) {
                renderer.func_175069_a(TIME_SHADER);
                isShaderActive = true;
            }
        } else {
            if (isShaderActive) {
                // The shader is removed only if it is still this one, so a different shader loaded
                // since is left alone; the flag is cleared either way.
                if (renderer.func_147706_e() != null && renderer.func_147706_e().func_148022_b().equals(TIME_SHADER.toString())) {
                    renderer.func_181022_b();
                }
                isShaderActive = false;
            }
        }
    }

}
