// Stand-in for Minecraft's RenderPlayer: a client player with the player model, arm poses from the held items, and Forge's RenderPlayerEvent around it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class RenderPlayer extends RenderLivingBase<AbstractClientPlayer> {
    private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/steve.png");

    public RenderPlayer(RenderManager renderManager) {
        this(renderManager, false);
    }

    public RenderPlayer(RenderManager renderManager, boolean useSmallArms) {
        super(renderManager, new ModelPlayer(0.0F, useSmallArms), 0.5F);
        // Only the held-item layer is added, whereas Minecraft's RenderPlayer also adds armour,
        // cape and other layers.
        func_177094_a(new LayerHeldItem(this));
    }

    @Override
    public ModelPlayer func_177087_b() {
        return (ModelPlayer) super.func_177087_b();
    }

    @Override
    public void func_76986_a(AbstractClientPlayer entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(entity, this, partialTicks, x, y, z))) return;
        ModelPlayer model = func_177087_b();
        model.isSneak = entity.func_70093_af();
        ModelBiped.ArmPose mainPose = poseFor(entity.func_184586_b(EnumHand.MAIN_HAND));
        ModelBiped.ArmPose offPose = poseFor(entity.func_184586_b(EnumHand.OFF_HAND));
        if (entity.func_184591_cq() == EnumHandSide.RIGHT) {
            model.field_187076_m = mainPose;
            model.field_187075_l = offPose;
        } else {
            model.field_187076_m = offPose;
            model.field_187075_l = mainPose;
        }
        super.func_76986_a(entity, x, entity.func_70093_af() ? y - 0.125D : y, z, entityYaw, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(entity, this, partialTicks, x, y, z));
    }

    private static ModelBiped.ArmPose poseFor(ItemStack stack) {
        return stack == null || stack.func_190926_b() ? ModelBiped.ArmPose.EMPTY : ModelBiped.ArmPose.ITEM;
    }

    @Override
    protected ResourceLocation func_110775_a(AbstractClientPlayer entity) {
        // Every player gets the same fixed skin, where Minecraft uses each player's own skin.
        return SKIN;
    }
}
