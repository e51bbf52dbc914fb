/*
 * Draws an item stack by resolving the inventory model named after its metadata variant and
 * rendering that model twice: first at full lightmap brightness with lighting off and depth writes
 * disabled, then with lighting and depth writes restored. Both draws share the same blend setup,
 * and the GL changes sit between the opening call after the model lookup and the closing call at
 * the end.
 */
package fr.dorrato.client.render;

import fr.dorrato.dofus.EnumDofus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class DofusItemTESR extends TileEntityItemStackRenderer {

    private final Minecraft mc = Minecraft.func_71410_x();

    @Override
    public void func_192838_a(ItemStack stack, float partialTicks) {
        // A null stack exits before any GL state is touched, so nothing needs restoring.
        if (stack == null) return;

        System.out.println("[DofusTESR] renderByItem called meta=" + stack.func_77960_j());

        int meta = stack.func_77960_j();
        String variantName = getVariantNameFromMeta(meta);
        // If the metadata cannot be resolved, the location becomes dorrato:dofus_ivoire#inventory.
        ModelResourceLocation modelLoc = new ModelResourceLocation(new ResourceLocation("dorrato", "dofus_" + variantName), "inventory");
        IBakedModel baked = this.mc.func_175599_af().func_175037_a().func_178083_a().func_174953_a(modelLoc);
        // A missing model also exits before the GL state changes, keeping the open and close calls
        // paired.
        if (baked == null) return;

        GlStateManager.func_179094_E();

        // Disable depth writes so later passes are allowed to appear above the first pass
        GlStateManager.func_179132_a(false);

        GlStateManager.func_179126_j();
        GlStateManager.func_179147_l();
        // Colour is blended as source alpha over one minus source alpha, while the written alpha
        // is taken from the source alone.
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();

        // First pass at full brightness, without lighting
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        // White at full alpha leaves the model's texture colours unchanged.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.func_175599_af().func_180454_a(stack, baked);

        // Restore lightmap and lighting for the second pass
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 0.0F, 0.0F);
        GlStateManager.func_179145_e();
        RenderHelper.func_74519_b();
        GlStateManager.func_179084_k();

        GlStateManager.func_179132_a(true);
        // The same baked model is drawn again, now lit and writing depth, over the unlit first
        // pass.
        this.mc.func_175599_af().func_180454_a(stack, baked);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Any exception while mapping metadata to a name yields "ivoire", so bad metadata still
     * selects a model instead of aborting the render.
     */
    private String getVariantNameFromMeta(int meta) {
        try {
            return EnumDofus.byMetadata(meta).func_176610_l();
        } catch (Exception e) {
            return "ivoire";
        }
    }
}
