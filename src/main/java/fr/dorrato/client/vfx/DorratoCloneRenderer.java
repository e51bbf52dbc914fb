/*
 * Captures short-lived frozen copies of entities and draws them as fading, blue-tinted translucent
 * images at the spot where each was captured. The spawn methods add a GhostInstance to a shared
 * static list. updateGhosts counts each one down and drops it once expired, and renderAllGhosts
 * draws every remaining one. A ghost holds a reference to the live entity, not a copy, so each
 * draw writes the snapshot pose and animation times into that entity, renders it with its own
 * renderer, then writes the live values back. DorratoGhostEvents calls updateGhosts once per
 * client tick and renderAllGhosts once per frame.
 */
package fr.dorrato.client.vfx;

import fr.lansalin.AnimationInstance;
import fr.dorrato.DorratoMod;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GLAllocation;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public class DorratoCloneRenderer {
    
    /**
     * Shared by the tick-side update and the frame-side render. Entries stay in insertion order
     * and are removed only by updateGhosts.
     */
    private static final List<GhostInstance> activeGhosts = new ArrayList<>();
    
    /**
     * 32 rows of 4 bytes, which is the 32x32 bit pattern glPolygonStipple reads. It is reused on
     * every call, so it is cleared and flipped each time.
     */
    private static final ByteBuffer STIPPLE_BUFFER = GLAllocation.func_74524_c(32 * 4);
    private static final FloatBuffer COLOR_BUFFER = GLAllocation.func_74529_h(4);

    /**
     * Position and pose are fixed when the ghost is constructed. Only ticksRemaining changes
     * afterwards, counting down from maxLife, so each ghost lives for 10 calls of updateGhosts.
     */
    public static class GhostInstance {
        public final PlayerSnapshot snapshot;
        public final double x, y, z;
        public int ticksRemaining;
        public final int maxLife = 10; 
        public boolean hasScanlines;
        public boolean flashOnDeath;

        public GhostInstance(Entity entity, boolean hasScanlines, boolean flashOnDeath) {
            this.snapshot = new PlayerSnapshot(entity);
            this.x = entity.field_70165_t; 
            this.y = entity.field_70163_u; 
            this.z = entity.field_70161_v;
            this.ticksRemaining = maxLife;
            this.hasScanlines = hasScanlines;
            this.flashOnDeath = flashOnDeath;
        }
    }

    /**
     * Stores the entity reference plus the values renderSingleGhost swaps into it. The
     * living-entity fields stay 0 for entities that are not EntityLivingBase.
     */
    public static class PlayerSnapshot {
        public final Entity entity;
        public float yaw, pitch, headYaw, limbSwing, limbSwingAmount, renderYawOffset;
        public boolean isSneaking;
        public Map<AnimationInstance, Float> animationTimes = new HashMap<>();

        public PlayerSnapshot(Entity e) {
            this.entity = e;
            this.yaw = e.field_70177_z; 
            this.pitch = e.field_70125_A; 
            this.isSneaking = e.func_70093_af();
            if (e instanceof EntityLivingBase) {
                EntityLivingBase living = (EntityLivingBase) e;
                this.headYaw = living.field_70759_as; 
                this.limbSwing = living.field_184619_aG;
                this.limbSwingAmount = living.field_70721_aZ; 
                this.renderYawOffset = living.field_70761_aq;
            }
            
            // Records each running animation instance's exact tick so the ghost can show that
            // frame later; instances started after this point have no entry.
            List<AnimationInstance> anims = DorratoMod.proxy.getAnimationManager().getInstances(e.func_145782_y());
            if (anims != null) {
                for (AnimationInstance inst : anims) {
                    animationTimes.put(inst, inst.getExactTickCount());
                }
            }
        }
    }

    /**
     * Builds a scanline mask from the counter passed in. Integer division in the seed keeps the
     * random glitch rows the same for two ticks in a row, for example ticks 10 and 11 both seed 5.
     */
    private static void applyHologramStipple(int ticksExisted) {
        STIPPLE_BUFFER.clear();
        Random rand = new Random(ticksExisted / 2); 

        for (int y = 0; y < 32; y++) {
            byte rowMask;
            // Every eighth row is blank. Adding the tick shifts the blank rows by one row per
            // tick, so they scroll.
            if ((y + ticksExisted) % 8 == 0) {
                rowMask = 0;
            } else if (rand.nextInt(100) < 15) {
                int glitchType = rand.nextInt(3);
                if (glitchType == 0) rowMask = (byte) 0x55;
                else if (glitchType == 1) rowMask = (byte) 0xAA;
                else rowMask = (byte) 0xCC;
            } else {
                rowMask = (byte) 0xFF;
            }
            
            // The same mask is written to all 4 bytes, so a whole 32-pixel row shares one pattern.
            STIPPLE_BUFFER.put(rowMask);
            STIPPLE_BUFFER.put(rowMask);
            STIPPLE_BUFFER.put(rowMask);
            STIPPLE_BUFFER.put(rowMask);
        }
        STIPPLE_BUFFER.flip();

        GL11.glEnable(GL11.GL_POLYGON_STIPPLE); 
        GL11.glPolygonStipple(STIPPLE_BUFFER);
    }

    /**
     * Draws one ghost at its stored coordinates, offset by ix, iy and iz. Every entity field and
     * animation tick changed for the draw is restored before it returns, so the live entity is
     * left as it was.
     */
    private static void renderSingleGhost(GhostInstance ghost, double ix, double iy, double iz, float pt) {
        Minecraft mc = Minecraft.func_71410_x();
        
        // Ghosts of mc.field_71439_g are not drawn while that setting is 0.
        if (ghost.snapshot.entity == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0) {
            return;
        }

        Entity entity = ghost.snapshot.entity;
        if (entity == null) return; 

        Render<Entity> render = mc.func_175598_ae().func_78713_a(entity);
        if (render == null) return;

        // Alpha falls linearly with remaining life. At 10 of 10 ticks it is 0.5, at 5 it is 0.25,
        // and at 1 it is 0.05.
        float lifeRatio = (float) ghost.ticksRemaining / ghost.maxLife;
        float alpha = 0.5f * lifeRatio; 

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(ghost.x - ix, ghost.y - iy, ghost.z - iz);
        
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        
        GlStateManager.func_179132_a(false); 
        GlStateManager.func_179140_f(); 
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        // Texture combiner: colour and alpha are the texture modulated by the constant tint colour
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL13.GL_COMBINE);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_RGB, GL11.GL_MODULATE);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_RGB, GL13.GL_CONSTANT);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_RGB, GL11.GL_SRC_COLOR);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE1_RGB, GL11.GL_TEXTURE);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND1_RGB, GL11.GL_SRC_COLOR);
        
        COLOR_BUFFER.clear();
        // A fixed blue tint whose fourth component carries the fading alpha into the
        // constant-source combiner stage.
        COLOR_BUFFER.put(new float[]{0.2f, 0.6f, 1.0f, alpha}).flip();
        GL11.glTexEnv(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_COLOR, COLOR_BUFFER);

        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_ALPHA, GL11.GL_MODULATE);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_ALPHA, GL13.GL_CONSTANT);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_ALPHA, GL11.GL_SRC_ALPHA);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE1_ALPHA, GL11.GL_TEXTURE);
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND1_ALPHA, GL11.GL_SRC_ALPHA);

        if (ghost.hasScanlines) {
            applyHologramStipple(entity.field_70173_aa);
        }

        // Holds the live tick counts so they can be put back after the draw. Instances missing
        // from the snapshot keep their live time during the draw.
        Map<AnimationInstance, Float> originalTimes = new HashMap<>();
        List<AnimationInstance> currentAnims = DorratoMod.proxy.getAnimationManager().getInstances(entity.func_145782_y());
        if (currentAnims != null) {
            for (AnimationInstance inst : currentAnims) {
                originalTimes.put(inst, inst.getExactTickCount());
                if (ghost.snapshot.animationTimes.containsKey(inst)) {
                    inst.setTickCount(ghost.snapshot.animationTimes.get(inst));
                }
            }
        }

        float oldYaw = entity.field_70177_z; 
        float oldPitch = entity.field_70125_A; 
        // Defaults of 0 are never written back for non-living entities, because restoring also
        // checks instanceof.
        float oldHeadYaw = 0, oldLimbSwing = 0, oldLimbSwingAmount = 0, oldRenderYawOffset = 0;
        boolean oldSneak = entity.func_70093_af();

        entity.field_70177_z = ghost.snapshot.yaw; 
        entity.field_70125_A = ghost.snapshot.pitch; 
        entity.func_70095_a(ghost.snapshot.isSneaking);

        if (entity instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) entity;
            oldHeadYaw = living.field_70759_as; 
            oldLimbSwing = living.field_184619_aG;
            oldLimbSwingAmount = living.field_70721_aZ;
            oldRenderYawOffset = living.field_70761_aq;
            
            living.field_70759_as = ghost.snapshot.headYaw; 
            living.field_184619_aG = ghost.snapshot.limbSwing;
            living.field_70721_aZ = ghost.snapshot.limbSwingAmount; 
            living.field_70761_aq = ghost.snapshot.renderYawOffset;
        }

        // A partial tick of 1 makes the renderer take the swapped-in values as they are, not
        // blended with the live entity's previous-tick values, so the pose stays frozen.
        render.func_76986_a(entity, 0, 0, 0, ghost.snapshot.yaw, 1.0F);
        
        // Must run after the render call. Running it earlier would draw the live animation, and
        // skipping it would leave the entity stuck at the snapshot frame.
        if (currentAnims != null) {
            for (Map.Entry<AnimationInstance, Float> entry : originalTimes.entrySet()) {
                entry.getKey().setTickCount(entry.getValue());
            }
        }

        entity.field_70177_z = oldYaw; 
        entity.field_70125_A = oldPitch; 
        entity.func_70095_a(oldSneak);
        if (entity instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) entity;
            living.field_70759_as = oldHeadYaw; 
            living.field_184619_aG = oldLimbSwing; 
            living.field_70721_aZ = oldLimbSwingAmount; 
            living.field_70761_aq = oldRenderYawOffset;
        }

        // Undoes the state set above. The texture environment returns to plain GL_MODULATE,
        // because the combine setup would otherwise tint everything drawn afterwards.
        GL11.glDisable(GL11.GL_POLYGON_STIPPLE); 
        GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179131_c(1.f, 1.f, 1.f, 1.f);
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    public static void spawnTrailGhost(Entity entity) {
        activeGhosts.add(new GhostInstance(entity, false, false));
    }

    public static void spawnPhaseGhost(Entity entity, boolean hasScanlines) {
        activeGhosts.add(new GhostInstance(entity, hasScanlines, true));
    }

    /**
     * Each call takes one tick from every ghost and removes those reaching 0 in the same pass.
     * Phase ghosts first spawn a flash one block above their stored position.
     */
    public static void updateGhosts() {
        activeGhosts.removeIf(g -> {
            g.ticksRemaining--;
            if (g.ticksRemaining <= 0) {
                if (g.flashOnDeath) {
                    FlashVFXManager.spawnFlash(
                        new Vec3d(g.x, g.y + 1.0, g.z), 
                        150, 0.2f, 0.2f, 0.6f, 1.0f
                    );
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Reads the offset ix, iy and iz once per frame and shares it across all ghosts.
     */
    public static void renderAllGhosts(float partialTicks) {
        if (activeGhosts.isEmpty()) return;

        Minecraft mc = Minecraft.func_71410_x();
        double ix = mc.func_175598_ae().field_78730_l;
        double iy = mc.func_175598_ae().field_78731_m;
        double iz = mc.func_175598_ae().field_78728_n;

        for (GhostInstance ghost : activeGhosts) {
            renderSingleGhost(ghost, ix, iy, iz, partialTicks);
        }
    }
}
