/*
 * Renders spell projectiles as one textured square turned by the render manager's view angles,
 * with its size and texture chosen by spell type. The mot_blessant type skips the square and uses
 * only the base class render; every other type draws the square and then also calls the base
 * render. func_110775_a supplies the per-element texture for mark types.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderProjectileEniripsa extends Render<EntityProjectileEniripsa> {

    private static final ResourceLocation TEXTURE_HEART = new ResourceLocation("dorrato", "textures/entity/golden_eni_hearth.png");
    private static final ResourceLocation TEXTURE_MARQUE_SOIN = new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/soin.png");

    public RenderProjectileEniripsa(RenderManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(EntityProjectileEniripsa entity, double x, double y, double z, float entityYaw, float partialTicks) {

        String type = entity.getSpellType();

        // mot_blessant returns here, so none of the matrix or blend state below is touched.
        if ("mot_blessant".equals(type)) {
            super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
            return;
        }

        GlStateManager.func_179094_E();
        // The square is raised a quarter block above the given position.
        GlStateManager.func_179109_b((float) x, (float) y + 0.25f, (float) z);
        GlStateManager.func_179091_B();

        // The square spans 0.5 units before scaling, so 2.0 makes it one block wide and 0.5 a
        // quarter block.
        float baseScale = 2.0f;

        if ("carbonabra".equals(type)) {
            // Two thirds gives carbonabra a square one third of a block wide.
            baseScale = 0.6666667f;
            this.func_110776_a(TEXTURE_HEART);
        }
        else if ("fontaine_salvatrice".equals(type)) {
            baseScale = 0.8f;
            this.func_110776_a(TEXTURE_MARQUE_SOIN);
        }
        else if (type.startsWith("marque_")) {
            baseScale = 0.5f;
            this.func_180548_c(entity);
        }
        else {
            this.func_110776_a(TEXTURE_HEART);
        }

        GlStateManager.func_179152_a(baseScale, baseScale, baseScale);

        GlStateManager.func_179114_b(-this.field_76990_c.field_78735_i, 0.0f, 1.0f, 0.0f);
        // The second angle's sign flips when field_74320_O is 2.
        GlStateManager.func_179114_b((field_76990_c.field_78733_k.field_74320_O == 2 ? -1 : 1) * field_76990_c.field_78732_j, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b(180.0f, 0.0f, 1.0f, 0.0f);

        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179140_f();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

        float uMin = 0.0f;
        float uMax = 1.0f;
        float vMin = 0.0f;
        float vMax = 1.0f;

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        bufferbuilder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
        // U runs from uMax at x -0.25 to uMin at +0.25, which together with the 180-degree turn
        // above decides which way the image reads.
        bufferbuilder.func_181662_b(-0.25, -0.25, 0.0).func_187315_a(uMax, vMax).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
        bufferbuilder.func_181662_b(0.25, -0.25, 0.0).func_187315_a(uMin, vMax).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
        bufferbuilder.func_181662_b(0.25, 0.25, 0.0).func_187315_a(uMin, vMin).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
        bufferbuilder.func_181662_b(-0.25, 0.25, 0.0).func_187315_a(uMax, vMin).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
        tessellator.func_78381_a();

        // Resets the state set before drawing before the base render runs.
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179101_C();
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityProjectileEniripsa entity) {
        String type = entity.getSpellType();

        if ("fontaine_salvatrice".equals(type)) return TEXTURE_MARQUE_SOIN;

        // replace strips every marque_ occurrence, so marque_air maps to eniripsa_marque/air.png.
        if (type.startsWith("marque_")) {
            String element = type.replace("marque_", "");
            return new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/" + element + ".png");
        }

        // Any other type, including carbonabra, uses the heart texture.
        return TEXTURE_HEART;
    }
}
