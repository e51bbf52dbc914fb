package fr.dorrato.client.render.shader;

import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.shader.Framebuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class OutlineRenderer {
    private static Framebuffer outlineFbo;
    private static final Minecraft mc = Minecraft.func_71410_x();

    // Crée ou redimensionne le buffer de rendu secondaire
    public static void checkFbo() {
        // Rebuilt whenever the display size changes, so the outline target always matches the main
        // framebuffer pixel for pixel.
        if (outlineFbo == null || outlineFbo.field_147621_c != mc.field_71443_c || outlineFbo.field_147618_d != mc.field_71440_d) {
            // The old target is released before it is replaced, so resizing does not leak GL
            // framebuffers.
            if (outlineFbo != null) {
                outlineFbo.func_147608_a();
            }

            // No depth buffer of its own; the game's depth buffer is attached just below instead.
            outlineFbo = new Framebuffer(mc.field_71443_c, mc.field_71440_d, false);
            outlineFbo.func_147610_a(false);
            // Connecter le buffer de profondeur du jeu au buffer de contour
            OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, 
                                       mc.func_147110_a().field_147624_h);
            // Must stay last: leaving the outline target bound would send the rest of the frame
            // into it.
            mc.func_147110_a().func_147610_a(false); // On revient sur le buffer principal
        }
    }

    public static void beginOutlineRender() {
        checkFbo();
        outlineFbo.func_147610_a(false); // Dessin dans le buffer de contour
        
        // Clear to fully transparent black so pixels the outline pass never touches keep alpha 0.
        GlStateManager.func_179082_a(0.0f, 0.0f, 0.0f, 0.0f);
        GlStateManager.func_179086_m(GL11.GL_COLOR_BUFFER_BIT);
    }

    // Épaisseur du contour réduite avec la distance à la caméra, éclairage pris en compte
    public static void renderOutlineDynamic(float r, float g, float b, float a, float baseThickness) {
        // Does nothing until the target exists and the shader compiled; 0 means the shader is
        // unavailable.
        if (outlineFbo == null || ShaderHelper.outlineProgram == 0) return;

        // Lightmap coordinates run 0 to 240, so this maps them to 0..1; for example 120 gives 0.5.
        float blockLight = OpenGlHelper.lastBrightnessX / 240.0f;
        float skyLight = OpenGlHelper.lastBrightnessY / 240.0f;
        // The 0.05 floor keeps outlines from turning pure black in total darkness.
        float brightness = Math.max(0.05f, Math.max(blockLight, skyLight));

        FloatBuffer matrix = BufferUtils.createFloatBuffer(16);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrix);
        // Elements 12 to 14 hold the modelview translation, which is the model's offset from the
        // camera.
        float x = matrix.get(12);
        float y = matrix.get(13);
        float z = matrix.get(14);
        float distance = (float) Math.sqrt(x * x + y * y + z * z);

        // Clamped so objects closer than one unit never get an outline thicker than baseThickness.
        if (distance < 1.0f) distance = 1.0f;
        // Example: base 4 at distance 2 gives 2; at distance 8 it gives 0.5, which the next line
        // raises to 1.
        float dynamicThickness = baseThickness / distance; 
        if (dynamicThickness < 1.0f) dynamicThickness = 1.0f; // Empêche l'outline de disparaître trop tôt
        renderOutline(r, g, b, a, dynamicThickness, brightness);
    }

    private static void renderOutline(float r, float g, float b, float a, float thickness, float brightness) {
        // 1. On passe sur le buffer de Jeu
        mc.func_147110_a().func_147610_a(false);

        // 2. On définit une projection 2D orthographique
        GlStateManager.func_179128_n(GL11.GL_PROJECTION);
        // Each push here must be matched by the pops at the end, in the same matrix modes.
        GlStateManager.func_179094_E();
        GlStateManager.func_179096_D();
        // Y runs from 0 at the top to the screen height at the bottom; near 1000 and far 3000
        // bracket the -2000 shift below.
        GlStateManager.func_179130_a(0.0D, mc.field_71443_c, mc.field_71440_d, 0.0D, 1000.0D, 3000.0D);
        
        GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
        GlStateManager.func_179094_E();
        GlStateManager.func_179096_D();
        // Places the quad at depth 2000, inside the 1000 to 3000 range, so it is not clipped.
        GlStateManager.func_179109_b(0.0F, 0.0F, -2000.0F);

        // 3. Forcer l'état OpenGL essentiel
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179098_w();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // Depth testing stays off until the restore below.
        GlStateManager.func_179097_i(); // Les contours passeront TOUJOURS au dessus du modèle
        GlStateManager.func_179129_p();
        GlStateManager.func_179118_c();

        // 4. Activer le shader et envoyer les variables vitales
        OpenGlHelper.func_153161_d(ShaderHelper.outlineProgram);
        
        int texelLoc = OpenGlHelper.func_153194_a(ShaderHelper.outlineProgram, "texelSize");
        // One texel in texture coordinates; at a width of 1920, 1/1920 is about 0.00052.
        GL20.glUniform2f(texelLoc, 1.0f / mc.field_71443_c, 1.0f / mc.field_71440_d);

        int thicknessLoc = OpenGlHelper.func_153194_a(ShaderHelper.outlineProgram, "outlineThickness");
        GL20.glUniform1f(thicknessLoc, thickness);

        int colorLoc = OpenGlHelper.func_153194_a(ShaderHelper.outlineProgram, "outlineColor");
        // Only RGB is scaled by brightness, so alpha, and therefore opacity, does not depend on
        // lighting.
        GL20.glUniform4f(colorLoc, r * brightness, g * brightness, b * brightness, a);
        
        // 5. Liaison de la texture du buffer de contour
        GlStateManager.func_179138_g(OpenGlHelper.field_77478_a);
        // The shader samples the outline target's colour texture on unit 0.
        GlStateManager.func_179144_i(outlineFbo.field_147617_g);

        // 6. Dessin du quad plein écran
        drawFullscreenQuad();

        // 7. Nettoyage final
        OpenGlHelper.func_153161_d(0);

        // On restaure Minecraft
        GlStateManager.func_179126_j();
        GlStateManager.func_179089_o();
        GlStateManager.func_179141_d(); // Réactive le test alpha
        GlStateManager.func_179145_e(); // Réactive l'éclairage
        
        // On referme le mode 2D et on restaure la vue 3D
        GlStateManager.func_179128_n(GL11.GL_PROJECTION);
        GlStateManager.func_179121_F();
        GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
        GlStateManager.func_179121_F();
    }

    // Dessine un rectangle géant avec les bonnes UV pour couvrir tout l'écran du joueur
    private static void drawFullscreenQuad() {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();

        // Four vertices follow, each with a position and texture coordinates.
        bufferbuilder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        
        // V is flipped against screen Y: framebuffer textures start at the bottom while this
        // projection starts at the top.
        bufferbuilder.func_181662_b(0.0D, mc.field_71440_d, 0.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
        bufferbuilder.func_181662_b(mc.field_71443_c, mc.field_71440_d, 0.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
        bufferbuilder.func_181662_b(mc.field_71443_c, 0.0D, 0.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
        bufferbuilder.func_181662_b(0.0D, 0.0D, 0.0D).func_187315_a(0.0D, 1.0D).func_181675_d();

        tessellator.func_78381_a();
    }
}
