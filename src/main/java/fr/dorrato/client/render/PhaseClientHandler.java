/*
 * Shows a placement preview for the phase skill while the local player is charging it, and turns
 * the next left or right click into the phase release. Both handlers act only when the entity-data
 * entry "dorrato_charging_skill" holds "dorrato:phase". The click handler writes
 * "dorrato_phase_mode", and the render handler reads that value every frame to compute the
 * destination through SkillPhase. Once a click is consumed the charging entry is removed, so the
 * preview stops and later clicks are no longer intercepted.
 */
package fr.dorrato.client.render;

import fr.pritador.network.packet.PacketSetPhaseMode;
import fr.pritador.network.packet.PacketUseSkill;
import fr.pritador.race.xelor.SkillPhase;
import fr.dorrato.network.DorratoNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class PhaseClientHandler {

    @SubscribeEvent
    public static void onMouseEvent(MouseEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;

        if (player.getEntityData().func_74764_b("dorrato_charging_skill") && 
            "dorrato:phase".equals(player.getEntityData().func_74779_i("dorrato_charging_skill"))) {
            
            // Only presses are handled; releases, and any button other than 0 or 1, leave mode at
            // -1 and let the event continue untouched.
            if (event.isButtonstate()) {
                int button = event.getButton();
                int mode = -1;
                
                // Left click: 1 while sneaking, 2 otherwise; right click: 3
                if (button == 0) {
                    if (player.func_70093_af()) mode = 1;
                    else mode = 2;
                } 
                else if (button == 1) {
                    mode = 3;
                }

                if (mode != -1) {
                    player.getEntityData().func_74768_a("dorrato_phase_mode", mode);
                    // The mode packet is sent ahead of the release packet for "dorrato:phase", so
                    // in send order the server receives the chosen mode before the release.
                    DorratoNetwork.INSTANCE.sendToServer(new PacketSetPhaseMode(mode));
                    DorratoNetwork.INSTANCE.sendToServer(PacketUseSkill.releaseSkill("dorrato:phase", 0));
                    // Clearing the charging entry ends the gate in both handlers, so a second
                    // click during the same charge does not send another release.
                    player.getEntityData().func_82580_o("dorrato_charging_skill");
                    // Cancelling keeps the consumed click from reaching any other handling of this
                    // mouse event.
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;

        if (player.getEntityData().func_74764_b("dorrato_charging_skill") && 
            "dorrato:phase".equals(player.getEntityData().func_74779_i("dorrato_charging_skill"))) {
            
            // The stored mode selects which destination SkillPhase computes; it is whatever value
            // was last written under this key.
            int currentMode = player.getEntityData().func_74762_e("dorrato_phase_mode");
            
            Vec3d dest = SkillPhase.calculatePhaseDestination(player, currentMode);

            // A null destination draws nothing and leaves GL state alone, since every state change
            // comes after this check.
            if (dest != null) {
                // Subtracting these viewer coordinates makes the drawing camera-relative; e.g. a
                // destination at x 105 with the viewer at x 100 is drawn 5 units along x.
                double viewerX = Minecraft.func_71410_x().func_175598_ae().field_78730_l;
                double viewerY = Minecraft.func_71410_x().func_175598_ae().field_78731_m;
                double viewerZ = Minecraft.func_71410_x().func_175598_ae().field_78728_n;

                GlStateManager.func_179094_E();
                GlStateManager.func_179137_b(dest.field_72450_a - viewerX, dest.field_72448_b - viewerY, dest.field_72449_c - viewerZ);
                
                GlStateManager.func_179140_f();
                GlStateManager.func_179147_l();
                GlStateManager.func_179090_x();
                // Depth writes are off so the translucent marker does not hide geometry drawn
                // after it, and SRC_ALPHA/ONE blending adds its colour on top of what lies behind.
                GlStateManager.func_179132_a(false);
                GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);

                Tessellator tessellator = Tessellator.func_178181_a();
                BufferBuilder buffer = tessellator.func_178180_c();

                GlStateManager.func_187441_d(3.0f);
                buffer.func_181668_a(2, DefaultVertexFormats.field_181706_f); // GL_LINE_LOOP
                
                // A light-blue square of side 0.8 (corners at ±0.4) lifted 0.05 above the
                // destination point.
                float r = 0.2f, g = 0.8f, b = 1.0f, a = 0.8f;
                double size = 0.4;
                double y = 0.05;
                
                buffer.func_181662_b(-size, y, -size).func_181666_a(r, g, b, a).func_181675_d();
                buffer.func_181662_b(size, y, -size).func_181666_a(r, g, b, a).func_181675_d();
                buffer.func_181662_b(size, y, size).func_181666_a(r, g, b, a).func_181675_d();
                buffer.func_181662_b(-size, y, size).func_181666_a(r, g, b, a).func_181675_d();
                tessellator.func_78381_a();

                // The target cross sits in a nested matrix whose offset is taken from the
                // destination, because the outer translation to the destination is still in
                // effect.
                Entity target = SkillPhase.getEntityLookedAt(player, 16.0);
                if (target != null) {
                    GlStateManager.func_179094_E();
                    double relX = target.field_70165_t - dest.field_72450_a;
                    // The cross centre is raised above the target by target.field_70131_O plus
                    // 0.5; e.g. with that field at 1.8 the centre is 2.3 above.
                    double relY = (target.field_70163_u - dest.field_72448_b) + target.field_70131_O + 0.5; 
                    double relZ = target.field_70161_v - dest.field_72449_c;
                    GlStateManager.func_179137_b(relX, relY, relZ);

                    buffer.func_181668_a(1, DefaultVertexFormats.field_181706_f); // GL_LINES
                    double cs = 0.3;
                    // Two red segments, each 0.6 long, cross at the origin: one vertical and one
                    // along x.
                    buffer.func_181662_b(0, cs, 0).func_181666_a(1f, 0f, 0f, 1f).func_181675_d();
                    buffer.func_181662_b(0, -cs, 0).func_181666_a(1f, 0f, 0f, 1f).func_181675_d();
                    buffer.func_181662_b(cs, 0, 0).func_181666_a(1f, 0f, 0f, 1f).func_181675_d();
                    buffer.func_181662_b(-cs, 0, 0).func_181666_a(1f, 0f, 0f, 1f).func_181675_d();
                    tessellator.func_78381_a();
                    
                    // Pops only the nested matrix, so the restore below still runs under the outer
                    // one.
                    GlStateManager.func_179121_F();
                }

                // Restores the depth writes, texturing, lighting and blending changed above before
                // the outer pop; skipping any leaks it into later rendering.
                GlStateManager.func_179132_a(true);
                GlStateManager.func_179098_w();
                GlStateManager.func_179145_e();
                GlStateManager.func_179084_k();
                GlStateManager.func_179121_F();
            }
        }
    }
}
