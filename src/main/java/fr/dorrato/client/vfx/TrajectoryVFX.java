/*
 * Draws a predicted ballistic arc and an impact cross while the local player charges the skill
 * "dorrato:entrave" with entrave_mode 1. It starts from a point offset right of and below the
 * eyes. It aims at the block under the crosshair within 30 blocks, or at a point 30 blocks out. It
 * steps a simple gravity-and-drag simulation, ray-tracing blocks between steps. It emits one
 * line-strip vertex per step and stops at the first block hit, then draws a cross there.
 */
package fr.dorrato.client.vfx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Rend un arc de trajectoire (balistique avec gravité) pour visualiser
 * la trajectoire du projectile Entrave avant de le lancer.
 */
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class TrajectoryVFX {

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return;

        // Nothing is drawn unless both the skill string and the mode read from the player's entity
        // data match exactly.
        String chargingSkill = player.getEntityData().func_74779_i("dorrato_charging_skill");
        if (!"dorrato:entrave".equals(chargingSkill)) return;

        int mode = player.getEntityData().func_74762_e("entrave_mode");
        if (mode != 1) return;

        World world = player.field_70170_p;
        float pt = event.getPartialTicks();
        
        // Calcul de l'origine (décalée vers la droite)
        Vec3d eyePos = player.func_174824_e(pt);
        Vec3d look = player.func_70676_i(pt);
        // Crossing the look vector with world up gives a horizontal vector pointing to the
        // player's right.
        Vec3d rightVec = look.func_72431_c(new Vec3d(0, 1, 0)).func_72432_b();
        
        // The origin is shifted 0.5 along that right vector horizontally and sits 0.2 below eye
        // height; the right vector's Y is not used.
        double px = eyePos.field_72450_a + rightVec.field_72450_a * 0.5;
        double py = eyePos.field_72448_b - 0.2;
        double pz = eyePos.field_72449_c + rightVec.field_72449_c * 0.5;
        
        // La direction visée
        Vec3d targetPoint = eyePos.func_72441_c(look.field_72450_a*30, look.field_72448_b*30, look.field_72449_c*30); 
        // The ray starts at the eyes rather than at the offset origin, so the arc is aimed at what
        // the crosshair points to.
        RayTraceResult centerHit = world.func_147447_a(eyePos, targetPoint, false, true, false);
        if (centerHit != null && centerHit.field_72313_a == RayTraceResult.Type.BLOCK) {
            targetPoint = centerHit.field_72307_f;
        }

        // Vélocité initiale visuelle
        Vec3d shootVec = targetPoint.func_178786_a(px, py, pz).func_72432_b();
        // This is the starting speed in blocks per tick along the normalised aim direction.
        double speed = 1.8D; // Vitesse du projectile
        double mx = shootVec.field_72450_a * speed;
        double my = shootVec.field_72448_b * speed;
        double mz = shootVec.field_72449_c * speed;

        // Matrices de rendu
        double renderPosX = mc.func_175598_ae().field_78730_l;
        double renderPosY = mc.func_175598_ae().field_78731_m;
        double renderPosZ = mc.func_175598_ae().field_78728_n;

        GlStateManager.func_179094_E();
        // Translating by minus the camera position lets the vertices below be given in world
        // coordinates.
        GlStateManager.func_179137_b(-renderPosX, -renderPosY, -renderPosZ);

        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179140_f();
        GlStateManager.func_179132_a(false); // Pas d'écriture dans le Z-buffer
        GlStateManager.func_179129_p();

        GlStateManager.func_187441_d(4.0F); // Lignes épaisses

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buffer = tess.func_178180_c();

        // Trajectoire principale (GL_LINE_STRIP)
        buffer.func_181668_a(3, DefaultVertexFormats.field_181706_f);
        
        // Point d'impact pour la croix tracée à la fin
        boolean hitFound = false;
        double hitX = 0, hitY = 0, hitZ = 0;

        // At most 60 ticks are simulated. Alpha falls linearly from 1 to 1/60, so the line fades
        // along its length.
        for (int i = 0; i < 60; i++) {
            float alpha = 1.0f - ((float)i / 60.0f); // Fondu vers la fin
            buffer.func_181662_b(px, py, pz).func_181666_a(0.2f, 0.6f, 1.0f, alpha).func_181675_d();
            
            // Simulation physique (Gravité = -0.06 par tick)
            my -= 0.06D;
            // Résistance de l'air
            mx *= 0.99D;
            my *= 0.99D;
            mz *= 0.99D;

            Vec3d nextPos = new Vec3d(px + mx, py + my, pz + mz);
            // Each step is ray-traced against blocks so the arc cannot pass through walls between
            // samples.
            RayTraceResult hit = world.func_147447_a(new Vec3d(px, py, pz), nextPos, false, true, false);
            if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK) {
                // On a hit, a final fully transparent vertex is placed exactly at the hit point so
                // the line ends on the surface, and that point is kept for the cross.
                buffer.func_181662_b(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c).func_181666_a(0.2f, 0.6f, 1.0f, 0.0f).func_181675_d();
                hitFound = true;
                hitX = hit.field_72307_f.field_72450_a;
                hitY = hit.field_72307_f.field_72448_b;
                hitZ = hit.field_72307_f.field_72449_c;
                break;
            }
            
            // The position only advances when no block was hit on this step.
            px += mx;
            py += my;
            pz += mz;
        }
        // The strip is drawn whether or not anything was hit.
        tess.func_78381_a();

        // Croix au point d'impact (GL_LINES)
        if (hitFound) {
            // The cross is two 0.6-long lines along X and Z centred on the hit, raised 0.02 above
            // it.
            GlStateManager.func_187441_d(3.0F);
            buffer.func_181668_a(1, DefaultVertexFormats.field_181706_f);
            float size = 0.3f;
            
            // Cible : 2 lignes en croix
            buffer.func_181662_b(hitX - size, hitY + 0.02, hitZ).func_181666_a(0.2f, 0.8f, 1.0f, 0.9f).func_181675_d();
            buffer.func_181662_b(hitX + size, hitY + 0.02, hitZ).func_181666_a(0.2f, 0.8f, 1.0f, 0.9f).func_181675_d();
            
            buffer.func_181662_b(hitX, hitY + 0.02, hitZ - size).func_181666_a(0.2f, 0.8f, 1.0f, 0.9f).func_181675_d();
            buffer.func_181662_b(hitX, hitY + 0.02, hitZ + size).func_181666_a(0.2f, 0.8f, 1.0f, 0.9f).func_181675_d();
            tess.func_78381_a();
        }

        // These calls restore the render state changed above before the matrix is popped.
        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }
}
