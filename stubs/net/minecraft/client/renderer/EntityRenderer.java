// Stand-in for Minecraft's EntityRenderer: the frame's world pass (camera events, every entity through the render manager, particles, RenderWorldLastEvent, the first-person hands) and in-game overlay (Forge's overlay events); also holds the post-processing shader asked for, by name. Nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.shader.ShaderGroup;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

public class EntityRenderer {
    private static final float DEFAULT_FOV = 70.0F;
    private static final RenderGameOverlayEvent.ElementType[] OVERLAY_ELEMENTS = {
        RenderGameOverlayEvent.ElementType.HELMET,
        RenderGameOverlayEvent.ElementType.HOTBAR,
        RenderGameOverlayEvent.ElementType.CROSSHAIRS,
        RenderGameOverlayEvent.ElementType.TEXT
    };

    private ShaderGroup shaderGroup;

    /** getShaderGroup */
    @Nullable
    public ShaderGroup func_147706_e() {
        return shaderGroup;
    }

    /** loadShader: the group is kept under the location's name. */
    public void func_175069_a(ResourceLocation location) {
        shaderGroup = new ShaderGroup(location.toString());
    }

    /** stopUseShader */
    public void func_181022_b() {
        shaderGroup = null;
    }

    /**
     * The world as seen from the view entity: every entity of the client world (the viewer too, whatever the view), the particles,
     * RenderWorldLastEvent, then the hands in first person. The modelview holds no camera turn, so a translation is a camera-relative
     * world offset.
     */
    public void renderWorld(Minecraft mc, float partialTicks) {
        Entity viewer = mc.func_175606_aa();
        if (mc.field_71441_e == null || viewer == null) return;
        // The FOV is fixed at 70 here, where Minecraft starts from the player's FOV setting.
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.FOVModifier(viewer, partialTicks, DEFAULT_FOV));
        float yaw = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
        float pitch = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.CameraSetup(viewer, partialTicks, yaw + 180.0F, pitch, 0.0F));

        RenderManager renderManager = mc.func_175598_ae();
        renderManager.setupView(viewer, partialTicks);
        boolean firstPerson = mc.field_71474_y.field_74320_O == 0;
        for (Entity entity : new ArrayList<>(mc.field_71441_e.field_72996_f)) {
            GlStateManager.func_179094_E();
            renderManager.renderEntityStatic(entity, partialTicks);
            GlStateManager.func_179121_F();
        }
        mc.field_71452_i.renderParticles(viewer, partialTicks);
        GlStateManager.func_179094_E();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
        GlStateManager.func_179121_F();
        if (firstPerson && !mc.field_71474_y.field_74319_N && viewer instanceof EntityPlayer) renderHands((EntityPlayer) viewer, partialTicks);
    }

    private static void renderHands(EntityPlayer player, float partialTicks) {
        for (EnumHand hand : EnumHand.values()) {
            ItemStack stack = player.func_184586_b(hand);
            if (hand == EnumHand.OFF_HAND && (stack == null || stack.func_190926_b())) continue;
            GlStateManager.func_179094_E();
            MinecraftForge.EVENT_BUS.post(new RenderSpecificHandEvent(hand, partialTicks, stack));
            GlStateManager.func_179121_F();
        }
    }

    /** The in-game overlay: ALL around the elements the game draws (helmet, hotbar, crosshairs, text), each with Pre (cancelable) then Post. */
    public void renderOverlay(Minecraft mc, float partialTicks) {
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;
        if (mc.field_71474_y.field_74319_N && mc.field_71462_r == null) return;
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, new ScaledResolution(mc));
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, RenderGameOverlayEvent.ElementType.ALL))) return;
        for (RenderGameOverlayEvent.ElementType type : OVERLAY_ELEMENTS) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, type))) {
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, type));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
    }
}
