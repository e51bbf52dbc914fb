// Stand-in for Minecraft's RenderLivingBase: poses the living entity's model for the frame (body turn, look, limb swing), then its layers; Forge's RenderLivingEvent comes before and after. Nothing is drawn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** addLayer */
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
        @SuppressWarnings("unchecked")
        LayerRenderer<T> l = (LayerRenderer<T>) layer;
        return field_177097_h.add(l);
    }

    /** getMainModel */
    public ModelBase func_177087_b() {
        return field_77045_g;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T>(entity, this, partialTicks, x, y, z))) return;
        GlStateManager.func_179094_E();
        ModelBase model = field_77045_g;
        // Takes the swing progress as it was at the last tick, where Minecraft's renderer eases it
        // between ticks with the partial ticks.
        model.swingProgress = entity.field_70733_aJ;
        model.isRiding = entity.func_184218_aH();
        model.isChild = entity.func_70631_g_();

        float bodyYaw = interpolateRotation(entity.field_70760_ar, entity.field_70761_aq, partialTicks);
        float headYaw = interpolateRotation(entity.field_70758_at, entity.field_70759_as, partialTicks);
        float netHeadYaw = headYaw - bodyYaw;
        float headPitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        float ageInTicks = entity.field_70173_aa + partialTicks;

        GlStateManager.func_179137_b(x, y, z);
        GlStateManager.func_179114_b(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
        if (entity.field_70725_aQ > 0) {
            float progress = Math.min(1.0F, (float) Math.sqrt((entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F));
            GlStateManager.func_179114_b(progress * 90.0F, 0.0F, 0.0F, 1.0F);
        }
        GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
        GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);

        float limbSwingAmount = Math.min(1.0F, entity.field_184618_aE + (entity.field_70721_aZ - entity.field_184618_aE) * partialTicks);
        float limbSwing = entity.field_184619_aG - entity.field_70721_aZ * (1.0F - partialTicks);
        if (model.isChild) limbSwing *= 3.0F;
        float scale = 0.0625F;

        model.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        model.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // An invisible entity's model is skipped outright here, whereas Minecraft draws it
        // see-through when the viewing player can still see it.
        if (!entity.func_82150_aj()) {
            func_180548_c(entity);
            model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
        for (LayerRenderer<T> layer : field_177097_h) {
            GlStateManager.func_179094_E();
            layer.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
            GlStateManager.func_179121_F();
        }
        GlStateManager.func_179121_F();
        // The base method draws nothing here, so no name tag is drawn, unlike Minecraft, whose
        // base doRender draws it.
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T>(entity, this, partialTicks, x, y, z));
    }

    protected float interpolateRotation(float previous, float current, float partialTicks) {
        float delta = current - previous;
        while (delta < -180.0F) delta += 360.0F;
        while (delta >= 180.0F) delta -= 360.0F;
        return previous + partialTicks * delta;
    }
}
