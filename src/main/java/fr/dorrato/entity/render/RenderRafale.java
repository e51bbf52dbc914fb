/*
 * Draws a flat animated streak for the entity, oriented by its interpolated yaw and pitch, rolled
 * by an id-based angle and growing over its first ticks. Frames are bands of one texture stacked
 * fifteen high along V, picked by age offset by the entity id so entities with different ids start
 * on different frames.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.projectiles.EntityRafale;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import org.lwjgl.opengl.GL11;

public class RenderRafale extends Render<EntityRafale> {

    private static final int TOTAL_FRAMES = 15;
    private static final ResourceLocation TEXTURE = new ResourceLocation("dorrato", "textures/entity/xelor_rafale.png");

    public RenderRafale(RenderManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(EntityRafale entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();

        GlStateManager.func_179109_b((float) x, (float) y, (float) z);

        // Blends previous and current angles by partialTicks; previous 10, current 20 and
        // partialTicks 0.25 give 12.5.
        float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;

        GlStateManager.func_179114_b(yaw + 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(-pitch, 0.0F, 0.0F, 1.0F);

        int idSeed = entity.func_145782_y();
        // Gives each entity a fixed roll; id 47 yields 47 % 30 - 15 = 2 degrees.
        float uniqueRoll = (idSeed % 30) - 15;
        GlStateManager.func_179114_b(uniqueRoll, 1.0F, 0.0F, 0.0F);

        float age = entity.field_70173_aa + partialTicks;
        // Scale grows 0.75 per tick and caps at 11.5 once age reaches about 13.3; at age 4 it is
        // 4.5.
        float currentScale = 1.5f + Math.min(age * 0.75f, 10.0f);

        GlStateManager.func_179152_a(currentScale, currentScale, currentScale);

        this.func_180548_c(entity);

        int frameOffset = entity.func_145782_y() % TOTAL_FRAMES;

        // Id 20 gives offset 5, so at age 12 the frame is 17 % 15 = 2 and V runs from 2/15 to
        // 3/15.
        int currentFrame = (entity.field_70173_aa + frameOffset) % TOTAL_FRAMES;

        float minU = 0.0f;
        float maxU = 1.0f;
        float minV = currentFrame / (float) TOTAL_FRAMES;
        float maxV = (currentFrame + 1) / (float) TOTAL_FRAMES;

        GlStateManager.func_179140_f();
        // Saved so the brightness set before this render can be put back after the 240 override.
        float lastBrightnessX = OpenGlHelper.lastBrightnessX;
        float lastBrightnessY = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179129_p();

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);

        double width = 0.5;
        double length = 0.15;

        // V changes along the 1-unit X length and U along the 0.3-unit Z width, so each frame band
        // runs along the long side.
        buffer.func_181662_b(-width, 0, -length).func_187315_a(maxU, maxV).func_181663_c(0, 1, 0).func_181675_d();
        buffer.func_181662_b(width, 0, -length).func_187315_a(maxU, minV).func_181663_c(0, 1, 0).func_181675_d();
        buffer.func_181662_b(width, 0, length).func_187315_a(minU, minV).func_181663_c(0, 1, 0).func_181675_d();
        buffer.func_181662_b(-width, 0, length).func_187315_a(minU, maxV).func_181663_c(0, 1, 0).func_181675_d();

        tessellator.func_78381_a();

        GlStateManager.func_179089_o();
        GlStateManager.func_179084_k();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lastBrightnessX, lastBrightnessY);
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityRafale entity) {
        return TEXTURE;
    }

    /**
     * Creates a fresh renderer for whichever manager it is given.
     */
    public static class Factory implements IRenderFactory<EntityRafale> {
        @Override
        public Render<? super EntityRafale> createRenderFor(RenderManager manager) {
            return new RenderRafale(manager);
        }
    }
}
