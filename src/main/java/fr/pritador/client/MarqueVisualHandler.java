/*
 * Keeps mark timers on living entities and draws the marks. Each living update counts down the
 * mark duration stored in the entity's NBT data, relights fire-marked targets on the server, and
 * removes all mark keys once the count reaches zero; a separate water-mark timer clears its stack
 * count the same way. On the client, entities carrying an active mark get a camera-facing icon
 * above their head, and the local player's chosen element, written by GuiSelectMarque, is drawn as
 * a HUD icon in the lower right corner.
 */
package fr.pritador.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "dorrato")
public class MarqueVisualHandler {

    // ==========================================
    // GESTION DE LA DUREE (TICKS)
    // ==========================================

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();

        // --- 1. GESTION DU TIMER DE LA MARQUE ---
        if (entity.getEntityData().func_74764_b("dorrato_marque_ticks")) {
            // The count drops by one per living update; a stored 100 reaches 0 after 100 updates
            // and the cleanup branch runs on the 101st.
            int ticks = entity.getEntityData().func_74762_e("dorrato_marque_ticks");

            if (ticks > 0) {
                entity.getEntityData().func_74768_a("dorrato_marque_ticks", ticks - 1);

                // Sur le serveur, une cible marquee par le feu est rallumee si elle ne brule plus
                if (!entity.field_70170_p.field_72995_K) {
                    // Relighting needs both the fire element and an owner key; a fire mark without
                    // an owner only counts down.
                    String element = entity.getEntityData().func_74779_i("dorrato_active_marque");
                    if ("feu".equals(element) && entity.getEntityData().func_74764_b("dorrato_fire_mark_owner")) {
                        // The target is lit only when it is not already burning, not in water and
                        // not wet, so an existing fire is not restarted on every update.
                        if (!entity.func_70027_ad() && !entity.func_70090_H() && !entity.func_70026_G()) {
                            // The argument is in seconds, so each relight lasts about 60 ticks
                            // while the mark keeps counting down.
                            entity.func_70015_d(3);
                        }
                    }
                }
            } else {
                // Le temps est ecoule, on nettoie tout proprement
                entity.getEntityData().func_82580_o("dorrato_marque_ticks");
                // All three keys go together, so the overhead icon and the fire check stop seeing
                // the mark on the same update.
                entity.getEntityData().func_82580_o("dorrato_active_marque");
                entity.getEntityData().func_82580_o("dorrato_fire_mark_owner");
            }
        }

        // --- 2. GESTION DU TIMER DE LA MARQUE D'EAU ---
        if (entity.getEntityData().func_74764_b("dorrato_water_mark_timer")) {
            int ticks = entity.getEntityData().func_74762_e("dorrato_water_mark_timer");
            if (ticks > 0) {
                // The water timer counts down the same way, but at zero only the stack count is
                // removed.
                entity.getEntityData().func_74768_a("dorrato_water_mark_timer", ticks - 1);
            } else {
                entity.getEntityData().func_82580_o("dorrato_water_mark_stacks");
            }
        }
    }

    // ==========================================
    // CLIENT : RENDU VISUEL (SANS PARTICULES)
    // ==========================================

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
    }

    // --- RENDU DE L'ICONE PAR DESSUS LA TETE ---
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<EntityLivingBase> event) {
        EntityLivingBase entity = event.getEntity();
        Minecraft mc = Minecraft.func_71410_x();

        // Ne pas afficher si la cible est soi-meme a la 1ere personne
        if (entity == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0) return;

        // Si l'entite est marquee, on affiche l'icone de son element
        if (entity.getEntityData().func_74764_b("dorrato_active_marque")) {
            // The element string goes straight into the texture path; feu loads
            // textures/entity/eniripsa_marque/feu.png in the dorrato domain.
            String element = entity.getEntityData().func_74779_i("dorrato_active_marque");

            ResourceLocation tex = new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/" + element + ".png");

            GlStateManager.func_179094_E();
            // Coordonnees de base
            GlStateManager.func_179137_b(event.getX(), event.getY() + entity.field_70131_O + 0.6, event.getZ());

            // Billboard (fait face a la camera du joueur local)
            GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
            // Pitch is negated in the front-facing third-person view (value 2), keeping the quad
            // turned toward the camera in that mode too.
            GlStateManager.func_179114_b((mc.func_175598_ae().field_78733_k.field_74320_O == 2 ? -1 : 1) * mc.func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);

            // ATTENTION : Reduction de la taille (0.5F = moitie de la taille normale)
            float scale = 0.5F;
            // With this scale the unit quad below spans half a block.
            GlStateManager.func_179152_a(scale, scale, scale);

            mc.func_110434_K().func_110577_a(tex);
            GlStateManager.func_179147_l();
            GlStateManager.func_179140_f();
            // Lighting and back-face culling are switched off so the flat quad stays full-bright
            // and shows from both sides; both are restored after drawing.
            GlStateManager.func_179129_p();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // Dessin du carre 3D centre
            Tessellator tessellator = Tessellator.func_178181_a();
            BufferBuilder buffer = tessellator.func_178180_c();
            // The four corners map the full texture onto a unit square centred
            // on the origin.
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
            // Texture v grows downward, so the bottom corners take v=1 and the top ones v=0 to
            // keep the icon upright.
            buffer.func_181662_b(-0.5, -0.5, 0).func_187315_a(0, 1).func_181675_d();
            buffer.func_181662_b(0.5, -0.5, 0).func_187315_a(1, 1).func_181675_d();
            buffer.func_181662_b(0.5, 0.5, 0).func_187315_a(1, 0).func_181675_d();
            buffer.func_181662_b(-0.5, 0.5, 0).func_187315_a(0, 0).func_181675_d();
            tessellator.func_78381_a();

            GlStateManager.func_179089_o();
            GlStateManager.func_179145_e();
            GlStateManager.func_179084_k();
            // Pops the matrix pushed before the translation, so the transforms do not leak into
            // later entity rendering.
            GlStateManager.func_179121_F();
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderSkillIcon(RenderGameOverlayEvent.Post event) {
        // The Post event fires once per HUD element type; filtering on ALL draws the icon once per
        // frame, after the whole overlay.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        // GuiSelectMarque writes this key on the client as soon as an element is clicked, so the
        // icon appears without waiting for the server.
        if (mc.field_71439_g.getEntityData().func_74764_b("dorrato_marque_element")) {
            String element = mc.field_71439_g.getEntityData().func_74779_i("dorrato_marque_element");
            ResourceLocation elementTex = new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/" + element + ".png");
            int sw = event.getResolution().func_78326_a();
            int sh = event.getResolution().func_78328_b();
            // The icon is anchored 40 pixels from the right and 90 from the bottom of the scaled
            // screen; on a 480 by 270 scaled window it lands at (440, 180).
            int iconX = sw - 40;
            int iconY = sh - 90;
            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            // Colour is reset to opaque white so a tint left by earlier HUD drawing does not
            // affect the icon.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(elementTex);
            // Draws the whole 32 by 32 texture at 1:1 scale, with u and v starting at 0.
            Gui.func_146110_a(iconX, iconY, 0, 0, 32, 32, 32, 32);
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }
    }
}
