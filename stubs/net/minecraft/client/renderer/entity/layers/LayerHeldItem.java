// Stand-in for Minecraft's LayerHeldItem: moves to each hand that holds something and draws the item there through its stack renderer (drawing does nothing).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;

public class LayerHeldItem implements LayerRenderer<EntityLivingBase> {
    protected final RenderLivingBase<?> field_177206_a;

    public LayerHeldItem(RenderLivingBase<?> livingEntityRenderer) {
        this.field_177206_a = livingEntityRenderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        EnumHandSide mainSide = entity.func_184591_cq();
        EnumHandSide offSide = mainSide == EnumHandSide.RIGHT ? EnumHandSide.LEFT : EnumHandSide.RIGHT;
        ItemStack main = entity.func_184586_b(EnumHand.MAIN_HAND);
        ItemStack off = entity.func_184586_b(EnumHand.OFF_HAND);
        func_188358_a(entity, main, mainSide == EnumHandSide.RIGHT ? ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND : ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, mainSide);
        func_188358_a(entity, off, offSide == EnumHandSide.RIGHT ? ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND : ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, offSide);
    }

    /** renderHeldItem */
    protected void func_188358_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType transform, EnumHandSide handSide) {
        if (stack == null || stack.func_190926_b()) return;
        // No upward shift is made for a sneaking entity, unlike Minecraft.
        GlStateManager.func_179094_E();
        this.func_191361_a(handSide);
        GlStateManager.func_179114_b(-90.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179109_b((handSide == EnumHandSide.LEFT ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        // Draws through the item's own stack renderer and passes neither the transform nor the
        // side on, unlike Minecraft, which draws through its item renderer with both.
        stack.func_77973_b().getTileEntityItemStackRenderer().func_179022_a(stack);
        GlStateManager.func_179121_F();
    }

    /** translateToHand */
    protected void func_191361_a(EnumHandSide handSide) {
        if (field_177206_a.func_177087_b() instanceof ModelBiped) {
            ((ModelBiped) field_177206_a.func_177087_b()).func_187073_a(0.0625F, handSide);
        }
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
