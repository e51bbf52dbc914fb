/*
 * Draws a ground mark as a flat textured square around the entity, cut along block-grid cells so
 * each piece rests on its own surface height. The render method clips each nearby cell to the
 * square, trims fontaine marks to a circle, finds the surface with getSurfaceY and batches one
 * quad per kept cell into a single draw. Visibility and alpha depend on the mark kind, its age and
 * the local player.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.EntityMarqueTrap;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderMarqueTrap extends Render<EntityMarqueTrap> {

    /**
     * Lifts each quad just above the top face of the block it rests on.
     */
    private static final double OFFSET = 0.02;

    public RenderMarqueTrap(RenderManager renderManager) {
        super(renderManager);
    }

    /**
     * Scans from four above startY down to twelve below it and returns the first Y whose block
     * state passes either check, else startY minus 12; for startY 64 it tests 68 down to 52.
     */
    private int getSurfaceY(World world, int x, int startY, int z) {
        for (int yCheck = startY + 4; yCheck >= startY - 12; yCheck--) {
            BlockPos pos = new BlockPos(x, yCheck, z);
            IBlockState state = world.func_180495_p(pos);
            if (state.func_185914_p() || state.func_185917_h()) {
                return yCheck;
            }
        }
        return startY - 12;
    }

    @Override
    public void func_76986_a(EntityMarqueTrap entity, double x, double y, double z, float entityYaw, float partialTicks) {
        Minecraft mc = Minecraft.func_71410_x();

        boolean isFontaine = entity.isFontaineSalvatrice();
        float alpha = isFontaine ? 0.7f : 1.0f;

        // After 100 ticks, a trap is only shown (faded) to its caster or to players of level 50 or more
        if (!isFontaine && entity.field_70173_aa > 100) {
            // Ownership matches the local player's entity id against the mark's caster id; with no
            // local player both flags stay false and the mark is skipped.
            boolean isOwner = mc.field_71439_g != null && mc.field_71439_g.func_145782_y() == entity.getCasterId();
            boolean isHighEni = false;

            if (mc.field_71439_g != null) {
                IPlayerStats stats = mc.field_71439_g.getCapability(StatsProvider.PLAYER_STATS, null);
                if (stats != null && stats.getLevel() >= 50) {
                    isHighEni = true;
                }
            }

            if (!isOwner && !isHighEni) {
                return;
            }
            alpha = 0.4f;
        }

        // The 0.1 floor keeps diameter above zero, since every UV below divides by it.
        float radius = Math.max(0.1f, entity.getRadius());
        int rInt = MathHelper.func_76123_f(radius);
        float diameter = radius * 2.0f;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        func_180548_c(entity);

        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179140_f();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
        GlStateManager.func_179132_a(false);

        GlStateManager.func_179129_p();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, alpha);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);

        int centerX = MathHelper.func_76128_c(entity.field_70165_t);
        int centerZ = MathHelper.func_76128_c(entity.field_70161_v);
        int startY = MathHelper.func_76128_c(entity.field_70163_u);

        // The loops reach one cell past rInt on each side so edge cells that the square only
        // partly covers are still visited.
        for (int dx = -rInt - 1; dx <= rInt + 1; dx++) {
            for (int dz = -rInt - 1; dz <= rInt + 1; dz++) {
                double worldStartX = centerX + dx;
                double worldEndX = worldStartX + 1.0;
                double worldStartZ = centerZ + dz;
                double worldEndZ = worldStartZ + 1.0;

                // Clips the cell to the square; at X 10.5 with radius 1.2 the square spans 9.3 to
                // 11.7, so the cell 9 to 10 becomes 9.3 to 10.
                double renderStartX = Math.max(worldStartX, entity.field_70165_t - radius);
                double renderEndX = Math.min(worldEndX, entity.field_70165_t + radius);
                double renderStartZ = Math.max(worldStartZ, entity.field_70161_v - radius);
                double renderEndZ = Math.min(worldEndZ, entity.field_70161_v + radius);

                if (renderStartX >= renderEndX || renderStartZ >= renderEndZ) continue;

                // Only fontaine marks are trimmed, keeping each clipped cell that touches the
                // circle, so their edge steps by cell; other marks fill the whole square.
                if (isFontaine && !intersectsCircle(renderStartX, renderEndX, renderStartZ, renderEndZ, entity.field_70165_t, entity.field_70161_v, radius)) {
                    continue;
                }

                int realX = MathHelper.func_76128_c(worldStartX);
                int realZ = MathHelper.func_76128_c(worldStartZ);

                // Each cell gets its own surface height, so the mark follows steps in the terrain.
                int myY = getSurfaceY(entity.field_70170_p, realX, startY, realZ);

                // Heights are relative to the entity, as the matrix sits at the render offset; a
                // surface at 63 under an entity at Y 64.0 gives drawY 0.02.
                double drawY = (myY + 1.0 + OFFSET) - entity.field_70163_u;

                // UVs map the mark's square onto 0 to 1; with radius 2, a cell clipped to start at
                // centre minus 1 gets minU (-1 + 2) / 4 = 0.25.
                double minU = (renderStartX - entity.field_70165_t + radius) / diameter;
                // For that 9.3 to 10 cell with radius 1.2, U runs from 0 to 0.7 / 2.4, about 0.29.
                double maxU = (renderEndX - entity.field_70165_t + radius) / diameter;
                double minV = (renderStartZ - entity.field_70161_v + radius) / diameter;
                double maxV = (renderEndZ - entity.field_70161_v + radius) / diameter;

                double drawStartX = renderStartX - entity.field_70165_t;
                double drawEndX = renderEndX - entity.field_70165_t;
                double drawStartZ = renderStartZ - entity.field_70161_v;
                double drawEndZ = renderEndZ - entity.field_70161_v;

                buffer.func_181662_b(drawStartX, drawY, drawStartZ).func_187315_a(minU, minV).func_181675_d();
                buffer.func_181662_b(drawStartX, drawY, drawEndZ).func_187315_a(minU, maxV).func_181675_d();
                buffer.func_181662_b(drawEndX, drawY, drawEndZ).func_187315_a(maxU, maxV).func_181675_d();
                buffer.func_181662_b(drawEndX, drawY, drawStartZ).func_187315_a(maxU, minV).func_181675_d();
            }
        }

        // All cells go out in one draw, after which the state set before the loops is reset.
        tessellator.func_78381_a();

        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Clamps the centre into the rectangle to get its nearest point and compares squared
     * distances, avoiding a square root; for X 9.3 to 10 and centre 10.5, the nearest X is 10 and
     * dx is -0.5.
     */
    private boolean intersectsCircle(double minX, double maxX, double minZ, double maxZ, double centerX, double centerZ, double radius) {
        double closestX = clamp(centerX, minX, maxX);
        double closestZ = clamp(centerZ, minZ, maxZ);

        double dx = closestX - centerX;
        double dz = closestZ - centerZ;

        return (dx * dx + dz * dz) <= (radius * radius);
    }
    private double clamp(double value, double min, double max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * A fontaine mark takes its element from the text after marque_ in its state, or soin
     * otherwise, so marque_air gives air.png.
     */
    @Override
    protected ResourceLocation func_110775_a(EntityMarqueTrap entity) {
        String element = entity.getElement();
        if (entity.isFontaineSalvatrice()) {
            String state = entity.getFontaineState();
            if (state != null && state.startsWith("marque_")) {
                element = state.substring("marque_".length());
            } else {
                element = "soin";
            }
        }

        // Null, empty or fontaine_salvatrice names fall back to soin, so a texture path is always
        // built.
        if (element == null || element.isEmpty()) element = "soin";

        if ("fontaine_salvatrice".equals(element)) element = "soin";

        return new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/" + element + ".png");
    }
}
