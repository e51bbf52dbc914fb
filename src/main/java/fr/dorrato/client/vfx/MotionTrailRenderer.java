/*
 * Keeps a short position history for each player who is marked as dashing and draws it as a
 * camera-facing ribbon that tapers, lightens and fades, with a dark round head at the newest
 * point. setDashing starts or stops a tick countdown in DASHING_PLAYERS. The client tick then
 * counts it down, appends or trims points in trailHistory, and drops trails of players no longer
 * in the world. While a player's countdown runs, the player pre-render event is cancelled so only
 * the trail shows, and the world-last render draws every stored trail.
 */
package fr.dorrato.client.vfx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class MotionTrailRenderer {

    /**
     * Index 0 of each list is the newest point, because points are added with addFirst; a list
     * never holds more than MAX_POINTS entries.
     */
    private static final Map<UUID, LinkedList<Vec3d>> trailHistory = new HashMap<>();
    /**
     * Each value is the number of ticks left in the dash. It is set to 8 and counted down once per
     * tick, so the player stays in the map until the eighth tick end. Calling setDashing(true)
     * again resets the count to 8.
     */
    private static final Map<UUID, Integer> DASHING_PLAYERS = new HashMap<>();
    private static final int MAX_POINTS = 20; 

    public static void setDashing(UUID id, boolean state) {
        if (state) DASHING_PLAYERS.put(id, 8); 
        else DASHING_PLAYERS.remove(id);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only the END phase makes the countdown and point sampling run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;

        // The countdown runs before sampling, so on the tick it reaches 0 the player already
        // counts as not dashing. A fresh 8-tick dash therefore adds 7 points.
        Iterator<Map.Entry<UUID, Integer>> it = DASHING_PLAYERS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int timer = entry.getValue() - 1;
            if (timer <= 0) it.remove();
            else entry.setValue(timer);
        }

        for (EntityPlayer player : mc.field_71441_e.field_73010_i) {
            UUID id = player.func_110124_au();
            if (DASHING_PLAYERS.containsKey(id)) {
                LinkedList<Vec3d> points = trailHistory.computeIfAbsent(id, k -> new LinkedList<>());
                
                // The point is lifted by half of field_70131_O above the player's Y.
                points.addFirst(new Vec3d(player.field_70165_t, player.field_70163_u + player.field_70131_O / 2.0, player.field_70161_v));
                
                // With 20 points already stored, the 21st push drops the oldest one, so the trail
                // length stays capped.
                if (points.size() > MAX_POINTS) points.removeLast();
            } else {
                // Hors dash : la traînée se résorbe de deux points par tick
                LinkedList<Vec3d> points = trailHistory.get(id);
                if (points != null) {
                    // Points are taken from the newest end, so the trail shrinks back toward its
                    // oldest point. A full 20-point trail is gone after 10 ticks.
                    if (!points.isEmpty()) { points.removeFirst(); if(!points.isEmpty()) points.removeFirst(); }
                    // Empty lists are removed so that the isEmpty check in the render handler can
                    // skip all GL work.
                    if (points.isEmpty()) trailHistory.remove(id);
                }
            }
        }
        // A player no longer in this world (logged out, gone to another dimension, or a new world)
        // is not reached above, so his trail is dropped rather than drawn on at its old place.
        trailHistory.keySet().removeIf(id -> mc.field_71441_e.func_152378_a(id) == null);
    }

    @SubscribeEvent
    public static void onPlayerRender(RenderPlayerEvent.Pre event) {
        // While the countdown runs the player model is not drawn, leaving only the ribbon visible.
        if (DASHING_PLAYERS.containsKey(event.getEntityPlayer().func_110124_au())) {
            event.setCanceled(true); 
        }
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        if (trailHistory.isEmpty()) return;
        Minecraft mc = Minecraft.func_71410_x();
        
        double camX = mc.func_175598_ae().field_78730_l;
        double camY = mc.func_175598_ae().field_78731_m;
        double camZ = mc.func_175598_ae().field_78728_n;
        Vec3d cameraPos = new Vec3d(camX, camY, camZ);

        GlStateManager.func_179094_E();
        // After this translation every vertex below is given in absolute world coordinates.
        GlStateManager.func_179137_b(-camX, -camY, -camZ);
        
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179140_f();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179129_p();

        for (Map.Entry<UUID, LinkedList<Vec3d>> entry : trailHistory.entrySet()) {
            renderDynamicRibbon(entry.getValue(), cameraPos);
        }

        GlStateManager.func_179132_a(true);
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    private static void renderDynamicRibbon(List<Vec3d> points, Vec3d cameraPos) {
        // With fewer than two points no strip can be formed, so neither the ribbon nor the head is
        // drawn.
        if (points.size() < 2) return;

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buffer = tess.func_178180_c();
        // Mode 5 is GL_TRIANGLE_STRIP: each point emits a left and right vertex, and consecutive
        // pairs join into quads. The last point emits none, so n points give n-1 pairs.
        buffer.func_181668_a(5, DefaultVertexFormats.field_181706_f);

        for (int i = 0; i < points.size() - 1; i++) {
            Vec3d current = points.get(i);
            Vec3d next = points.get(i + 1);

            // dir runs from the older point toward the newer one. When two samples nearly
            // coincide, such as a player standing still, it falls back to straight up.
            Vec3d dir = current.func_178788_d(next);
            if (dir.func_72433_c() < 0.01) dir = new Vec3d(0, 1, 0);
            
            Vec3d toCamera = current.func_178788_d(cameraPos);
            // Crossing the trail direction with the vector from the camera gives an offset
            // perpendicular to both, so the flat ribbon faces the viewer. If the two are parallel,
            // up is used instead.
            Vec3d side = dir.func_72431_c(toCamera).func_72432_b();
            if (Double.isNaN(side.field_72450_a) || side.func_72433_c() < 0.001) side = new Vec3d(0, 1, 0);

            // progress runs from 0 at the head to (n-2)/n, so it never reaches 1. For 20 points
            // the last pair has i=18, progress 0.9, half-width 0.6·(1−0.855)≈0.087, grey 0.9 and
            // alpha 0.1.
            float progress = (float) i / points.size();
            
            // --- AJUSTEMENTS VISUELS ---
            
            // 1. La taille : la largeur diminue le long de la traînée
            float width = 0.6f * (1.0f - progress * 0.95f); 

            // 2. Les couleurs : tout est dans les niveaux de gris.
            float colorVal = progress; // 0.0 = Noir (tête), 1.0 = Blanc (fin de traînée)

            // 3. Transparence : fondu vers la fin de la traînée.
            // Le blend GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA fera le reste.
            float alpha = 1.0f - progress;

            buffer.func_181662_b(current.field_72450_a + side.field_72450_a * width, current.field_72448_b + side.field_72448_b * width, current.field_72449_c + side.field_72449_c * width)
                  .func_181666_a(colorVal, colorVal, colorVal, alpha).func_181675_d();

            buffer.func_181662_b(current.field_72450_a - side.field_72450_a * width, current.field_72448_b - side.field_72448_b * width, current.field_72449_c - side.field_72449_c * width)
                  .func_181666_a(colorVal, colorVal, colorVal, alpha).func_181675_d();
        }

        tess.func_78381_a();

        // Tête ronde sombre au début de la traînée
        drawRoundHead(points.get(0), 1.2f, cameraPos);
    }

    /**
     * Draws an opaque black disc centre fading to transparent at a radius of size/2. The disc is
     * turned toward the camera using the render manager's two angle fields. At 1.2 its diameter
     * equals the ribbon's full width at the head.
     */
    private static void drawRoundHead(Vec3d pos, float size, Vec3d cameraPos) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buffer = tess.func_178180_c();

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0, 1, 0);
        GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, 1, 0, 0);

        buffer.func_181668_a(6, DefaultVertexFormats.field_181706_f);
        
        // Centre : Noir opaque
        buffer.func_181662_b(0, 0, 0).func_181666_a(0.0f, 0.0f, 0.0f, 1.0f).func_181675_d();
        
        // i goes to 16 inclusive, giving 17 rim vertices whose last one repeats the first angle,
        // so the triangle fan closes the circle.
        for (int i = 0; i <= 16; i++) {
            float angle = (float) (i * 2 * Math.PI / 16);
            // Bords transparents (fondu vers l'extérieur)
            buffer.func_181662_b(Math.cos(angle) * (size/2), Math.sin(angle) * (size/2), 0)
                  .func_181666_a(0.0f, 0.0f, 0.0f, 0.0f).func_181675_d();
        }
        tess.func_78381_a();
        GlStateManager.func_179121_F();
    }
}
