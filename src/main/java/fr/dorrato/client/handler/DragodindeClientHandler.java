/*
 * Handles three client-side concerns for the dragodinde mount. A "/drago X Y Z Scale" chat command
 * writes the four debug offsets that MountClientHandler reads every frame, then flags seats 0 and
 * 1 of a ridden IMultiSeatEntity as unsynced. Key presses while riding an EntityDragodinde request
 * gear 2, and then gear 3 from gear 2, both locally through requestGear and on the server through
 * PacketDragodindeGear. After the hotbar is drawn, a stamina ring made of two drawThickArcColor
 * calls is shown while galloping or while stamina is below its maximum.
 */
package fr.dorrato.client.handler;

import fr.dorrato.common.event.CommonSkillEventHandler;
import fr.dorrato.entity.IMultiSeatEntity;
import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketDragodindeGear;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class DragodindeClientHandler {

    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        String msg = event.getMessage();
        // Any message starting with this prefix is cancelled, even when too few arguments follow;
        // with fewer than five space-separated parts nothing is applied and no reply is sent.
        if (msg.startsWith("/drago")) {
            event.setCanceled(true);
            String[] args = msg.split(" ");
            Minecraft mc = Minecraft.func_71410_x();

            // Parts past the fifth are ignored. Because the split is on single spaces, a doubled
            // space yields an empty part that fails to parse and ends up in the error reply.
            if (args.length >= 5) {
                try {
                    // All four are read before any is set, so a bad number changes nothing.
                    float x = Float.parseFloat(args[1]);
                    float y = Float.parseFloat(args[2]);
                    float z = Float.parseFloat(args[3]);
                    float scale = Float.parseFloat(args[4]);
                    MountClientHandler.debugX = x;
                    MountClientHandler.debugY = y;
                    MountClientHandler.debugZ = z;
                    MountClientHandler.debugScale = scale;
                    
                    // Marque les deux places comme non synchronisées
                    if (mc.field_71439_g.func_184187_bx() instanceof IMultiSeatEntity) {
                        IMultiSeatEntity mountLogic = (IMultiSeatEntity) mc.field_71439_g.func_184187_bx();
                        mountLogic.setSeatSynced(0, false);
                        mountLogic.setSeatSynced(1, false);
                    }

                    // Reached only if all four values parsed; a bad number throws before this and
                    // is answered below.
                    mc.field_71439_g.func_145747_a(new TextComponentString("§aValeurs appliquées. X:" + MountClientHandler.debugX + " Y:" + MountClientHandler.debugY + " Z:" + MountClientHandler.debugZ + " Scale:" + MountClientHandler.debugScale));
                } catch (Exception e) {
                    // Catches any exception from the block, not only parse errors, and answers all
                    // of them with the same message.
                    mc.field_71439_g.func_145747_a(new TextComponentString("§cValeurs invalides : X Y Z Scale attendus en nombres."));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Both checks return before any mount lookup, so nothing happens outside a world or when
        // not riding.
        if (mc.field_71439_g == null || !mc.field_71439_g.func_184218_aH()) {
            return;
        }

        Entity mount = mc.field_71439_g.func_184187_bx();
        if (!(mount instanceof EntityDragodinde)) {
            return;
        }

        EntityDragodinde drago = (EntityDragodinde) mount;

        // Only key-down events are handled; releasing a key never lowers the gear here.
        if (Keyboard.getEventKeyState()) {
            int key = Keyboard.getEventKey();

            // Gestion Accélération
            if (key == mc.field_71474_y.field_151444_V.func_151463_i()) {
                // Gear 2 is requested only while field_191988_bg is positive. The same byte goes
                // to requestGear and to the server packet, so the client can apply it without
                // waiting for the server.
                if (mc.field_71439_g.field_191988_bg > 0.0F) {
                    drago.requestGear((byte) 2);
                    DorratoNetwork.INSTANCE.sendToServer(new PacketDragodindeGear((byte) 2));
                }
            }

            // Gestion Galop
            if (key == CommonSkillEventHandler.KEY_DODGE.func_151463_i()) {
                // Gear 3 can only be reached from gear 2, so the two keys must be pressed in
                // order.
                if (drago.getCurrentGear() == 2) {
                    drago.requestGear((byte) 3);
                    DorratoNetwork.INSTANCE.sendToServer(new PacketDragodindeGear((byte) 3));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGameOverlayEvent.Post event) {
        // Drawing after the hotbar's Post event puts the ring on top of the hotbar.
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || !mc.field_71439_g.func_184218_aH()) {
            return;
        }

        Entity mount = mc.field_71439_g.func_184187_bx();
        if (!(mount instanceof EntityDragodinde)) {
            return;
        }

        EntityDragodinde drago = (EntityDragodinde) mount;
        float stamina = drago.getStamina();
        float maxStamina = drago.getDragoType().maxStamina;

        byte gear = drago.getCurrentGear();
        
        // Ne dessiner que si on galope OU si l'endurance n'est pas pleine
        if (gear == 3 || stamina < maxStamina) {
            // Clamped to [0, 1] so overfull or negative stamina still gives a valid ring. For
            // example, stamina 30 with a maximum of 60 gives 0.5.
            float pct = Math.min(1.0f, Math.max(0.0f, stamina / maxStamina));
            ScaledResolution res = event.getResolution();
            // The ring is centred 110 scaled pixels left of the screen centre and 15 above the
            // bottom. With radius 8 it spans 102 to 118 pixels left of centre.
            int cx = res.func_78326_a() / 2 - 110;
            int cy = res.func_78328_b() - 15;
            float radius = 8.0F;
            float width = 2.5F;

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_179090_x();

            // Dessin du fond noir
            drawThickArcColor(cx, cy, radius, width, 0.0F, 360.0F, 0, 0, 0, 100);

            // Colour fades linearly from red when empty to green when full. At 0.5 both channels
            // are 127, since 127.5 is truncated by the int cast.
            int r = (int) ((1.0F - pct) * 255.0F);
            int g = (int) (pct * 255.0F);
            int b = 0;
            // The filled arc is proportional to stamina, so 0.5 gives 180 degrees over the full
            // black background ring.
            float endAngle = 360.0F * pct;

            drawThickArcColor(cx, cy, radius, width, 0.0F, endAngle, r, g, b, 255);

            // Restores the state changed before drawing and sets the colour to opaque white
            // through both GlStateManager and GL11, so later overlay drawing is not tinted by the
            // last arc colour.
            GlStateManager.func_179098_w();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Draws a ring segment as pairs of vertices, an outer one at radius and an inner one at radius
     * minus width, with the given colour and alpha from 0 to 255. The state calls at both ends
     * bracket the strip.
     */
    private static void drawThickArcColor(float cx, float cy, float radius, float width, float startAngle, float endAngle, int r, int g, int b, int a) {
        GlStateManager.func_179129_p();
        GlStateManager.func_179131_c(r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F);
        GL11.glBegin(8);
        // Steps every 5 degrees from startAngle while not past endAngle. With endAngle 182 the
        // loop emits pairs at 0 to 180, 37 pairs in all.
        for (float angle = startAngle; angle <= endAngle; angle += 5.0F) {
            // Subtracting 90 degrees puts angle 0 at the top. Because screen y grows downward,
            // growing angles sweep clockwise: 0 is up and 90 is right.
            float rad = (angle - 90.0F) * 3.1415927F / 180.0F;
            GL11.glVertex2f(cx + (float) Math.cos(rad) * radius, cy + (float) Math.sin(rad) * radius);
            GL11.glVertex2f(cx + (float) Math.cos(rad) * (radius - width), cy + (float) Math.sin(rad) * (radius - width));
        }
        // The closing pair at the exact end angle fills the gap the 5-degree steps leave. For 182
        // this adds the 2 degrees after 180; when endAngle is a step multiple it just repeats the
        // last pair.
        float radEnd = (endAngle - 90.0F) * 3.1415927F / 180.0F;
        GL11.glVertex2f(cx + (float) Math.cos(radEnd) * radius, cy + (float) Math.sin(radEnd) * radius);
        GL11.glVertex2f(cx + (float) Math.cos(radEnd) * (radius - width), cy + (float) Math.sin(radEnd) * (radius - width));
        GL11.glEnd();
        GlStateManager.func_179089_o();
    }
}
