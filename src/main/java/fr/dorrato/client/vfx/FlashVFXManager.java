package fr.dorrato.client.vfx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.opengl.GL11;

/**
 * Gestionnaire de Vertex FX "Éclair Surnaturel / Flash Intense".
 */
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class FlashVFXManager {

    private static final ResourceLocation FLASH_TEXTURE = new ResourceLocation("dorrato", "textures/vfx/halo.png");
    private static final ResourceLocation RAYS_TEXTURE = new ResourceLocation("dorrato", "textures/particle/eni_particule.png");

    /**
     * Shared by spawnFlash and the render handler without locking, so flashes must be added on the
     * client thread that renders them.
     */
    private static final List<FlashEffect> activeFlashes = new ArrayList<>();

    /**
     * One flash. Its age is measured in wall-clock milliseconds, so it plays at the same speed
     * whatever the frame rate.
     */
    public static class FlashEffect {
        public Vec3d position;
        public long startTime;
        public int durationMs;
        public float maxScale;
        public float r, g, b;

        public FlashEffect(Vec3d pos, int durationMs, float maxScale, float r, float g, float b) {
            this.position = pos;
            this.durationMs = durationMs;
            this.maxScale = maxScale;
            this.r = r;
            this.g = g;
            this.b = b;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Fraction of the lifetime elapsed: 0 at spawn, 1 after durationMs. For example, 250 ms
         * into a 500 ms flash gives 0.5.
         */
        public float getProgress() {
            return (float)(System.currentTimeMillis() - startTime) / durationMs;
        }
    }

    /**
     * Appelle cette méthode côté client pour déclencher l'éclair.
     */
    public static void spawnFlash(Vec3d pos, int durationMs, float size, float r, float g, float b) {
        activeFlashes.add(new FlashEffect(pos, durationMs, size, r, g, b));
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        // Leaves the GL state untouched on frames with nothing to draw.
        if (activeFlashes.isEmpty()) return;

        Minecraft mc = Minecraft.func_71410_x();
        
        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        GlStateManager.func_179132_a(false); // Ne pas écrire sur le Z-buffer pour transparence
        GlStateManager.func_179097_i(); // Toujours visible, même derrière les blocs
        
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE); // Blend Additif pour briller
        
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buffer = tess.func_178180_c();

        // Interpolates the camera between the last and current tick so flashes don't jitter
        // between ticks. For example, a last X of 10, an X of 11 and a partial tick of 0.25 give
        // 10.25.
        double interpPosX = mc.field_71439_g.field_70142_S + (mc.field_71439_g.field_70165_t - mc.field_71439_g.field_70142_S) * event.getPartialTicks();
        double interpPosY = mc.field_71439_g.field_70137_T + (mc.field_71439_g.field_70163_u - mc.field_71439_g.field_70137_T) * event.getPartialTicks();
        double interpPosZ = mc.field_71439_g.field_70136_U + (mc.field_71439_g.field_70161_v - mc.field_71439_g.field_70136_U) * event.getPartialTicks();

        Iterator<FlashEffect> iterator = activeFlashes.iterator();
        while (iterator.hasNext()) {
            FlashEffect flash = iterator.next();
            float progress = flash.getProgress();

            // Expired flashes are removed through the iterator, which lets the list shrink during
            // the loop.
            if (progress >= 1.0f) {
                iterator.remove();
                continue;
            }

            // Courbe d'animation : taille maximale au départ, puis rétrécit de plus en plus vite.
            float scale = flash.maxScale * (1.0f - (float)Math.pow(progress, 2)); // Diminue
            // For example, maxScale 2 at progress 0.5 gives a scale of 2 * (1 - 0.25) = 1.5 and an
            // alpha of 0.5, so the nova is drawn at 0.4.
            float alpha = 1.0f - progress; // Fondu
            
            GlStateManager.func_179094_E();
            // On se déplace à la position de l'effet
            GlStateManager.func_179137_b(flash.position.field_72450_a - interpPosX, flash.position.field_72448_b - interpPosY, flash.position.field_72449_c - interpPosZ);
            
            // Orienter l'éclair toujours vers le regard du joueur (Billboard caméra)
            GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
            // A value of 2 in this view setting negates the pitch so the quad still faces the
            // camera. Any other value keeps the pitch as it is.
            GlStateManager.func_179114_b((mc.field_71474_y.field_74320_O == 2 ? -1 : 1) * mc.func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
            
            // 1. Dessin de la nova centrale (couleur de l'effet, faiblissante)
            mc.func_110434_K().func_110577_a(FLASH_TEXTURE);
            GlStateManager.func_179131_c(flash.r, flash.g, flash.b, alpha * 0.8f);
            // Scales accumulate. The rays quad reuses this size, and the core multiplies it again.
            // At scale 1.5 the nova is 2.25 wide.
            GlStateManager.func_179152_a(scale * 1.5f, scale * 1.5f, scale * 1.5f);
            drawQuad(buffer);

            // 2. Dessin des rayons (Étoile turbulente)
            mc.func_110434_K().func_110577_a(RAYS_TEXTURE);
            // Turns half a circle about the view axis over the lifetime. It is applied after the
            // nova is drawn, so only the rays and the core spin.
            GlStateManager.func_179114_b(progress * 180.0f, 0.0f, 0.0f, 1.0f); // Rotation au fil de l'animation
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, alpha);
            drawQuad(buffer);

            // 3. Noyau intense (Seconde étincelle)
            mc.func_110434_K().func_110577_a(FLASH_TEXTURE);
            // The core ends up 0.45 times the scale, e.g. 0.675 at scale 1.5.
            GlStateManager.func_179152_a(0.3f, 0.3f, 0.3f);
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, alpha);
            drawQuad(buffer);

            // Pops the per-flash matrix so this flash's translation and scale don't carry into the
            // next one.
            GlStateManager.func_179121_F();
        }

        // Restores depth testing, depth writes, culling, lighting and the usual alpha blend before
        // popping the outer matrix.
        GlStateManager.func_179126_j();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a unit quad centred on the origin in the XY plane, sized by the
     * current scale. It is drawn at once, so each bound texture and colour applies only to its own
     * quad. V runs from 1 at the bottom to 0 at the top.
     */
    private static void drawQuad(BufferBuilder buffer) {
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        buffer.func_181662_b(-0.5, -0.5, 0.0).func_187315_a(0, 1).func_181675_d();
        buffer.func_181662_b(0.5, -0.5, 0.0).func_187315_a(1, 1).func_181675_d();
        buffer.func_181662_b(0.5, 0.5, 0.0).func_187315_a(1, 0).func_181675_d();
        buffer.func_181662_b(-0.5, 0.5, 0.0).func_187315_a(0, 0).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
    }
}
