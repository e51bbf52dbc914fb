/*
 * Draws a textured preview of an area for EntityAoEIndicator, seen only by the client whose player
 * id equals the indicator's caster id. For each block column in a square around the centre, it
 * clips a unit square to the box spanning radius on each side. It finds the column's ground height
 * with getSurfaceY, emits a top quad, and on unclipped edges adds vertical quads down to lower
 * neighbours. UV spans the whole diameter, so one texture stretches over the area. Afterwards it
 * outlines living entities inside the circle, excluding the caster, and resets the GL settings it
 * changed.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.EntityAoEIndicator;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import org.lwjgl.opengl.GL11;

/**
 * Rendu de l'aperçu de zone d'effet, visible uniquement par le caster.
 *
 *  Rayon           → entity.getRadius(), caster via entity.getCasterId().
 *  Hauteur Y       → parcours de haut en bas depuis y+4 jusqu'au premier bloc
 *                    solide → aperçu posé sur le terrain.
 *  Effet cascade   → faces verticales vers les voisins plus bas au bord de chaque bloc.
 *  Texture         → dorrato:textures/entity/aoe_warning.png.
 *  Cibles          → boîtes des entités vivantes dans la zone.
 */
public class RenderAoEIndicator extends Render<EntityAoEIndicator> {

    /**
     * func_110775_a returns this same location for every indicator.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("dorrato", "textures/entity/aoe_warning.png");

    // Surélévation avant dessin — évite le z-fighting avec la surface exacte.
    private static final double OFFSET = 0.02D;

    public RenderAoEIndicator(RenderManager renderManager) {
        super(renderManager);
    }

    /**
     * Retourne le Y du bloc solide à (x, z).
     * Parcourt de haut en bas depuis startY+4 jusqu'au premier bloc solide.
     * Fallback : startY-12.
     */
    private int getSurfaceY(World world, int x, int startY, int z) {
        // The scan covers 17 levels, from startY+4 down to startY-12 inclusive. For startY 64,
        // that is 68 down to 52. If none match, the result equals the lowest level checked, so the
        // column is drawn as if solid at startY-12.
        for (int yCheck = startY + 4; yCheck >= startY - 12; yCheck--) {
            IBlockState state = world.func_180495_p(new BlockPos(x, yCheck, z));
            if (state.func_185914_p() || state.func_185917_h())
                return yCheck;
        }
        return startY - 12;
    }

    @Override
    public void func_76986_a(EntityAoEIndicator entity, double x, double y, double z,
                         float entityYaw, float partialTicks) {

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;

        // Visible UNIQUEMENT par le caster
        if (player == null || player.func_145782_y() != entity.getCasterId())
            return;

        float radius = entity.getRadius();
        // The loops run from -rInt-1 to rInt+1, one column beyond rInt on each side. This covers
        // partial blocks at the rim when the centre is not block-aligned.
        int rInt = MathHelper.func_76123_f(radius);
        float diameter = radius * 2.0F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);
        func_180548_c(entity);

        // ── État GL pour l'overlay texturé ───────────────────────────────
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179140_f();
        // The settings from here to the colour call are reset in the restore block at the end. Any
        // new setting added here needs a matching reset there.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179129_p();
        GlStateManager.func_179131_c(0.20F, 0.60F, 1.0F, 0.80F);

        // ── Quads texturés format POSITION_TEX ───────────────────────────
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);

        // These are the block coordinates of the indicator. startY is the reference height for
        // every surface scan.
        int centerX = MathHelper.func_76128_c(entity.field_70165_t);
        int centerZ = MathHelper.func_76128_c(entity.field_70161_v);
        int startY  = MathHelper.func_76128_c(entity.field_70163_u);

        // Un quad par bloc couvert, découpé aux bords de la zone
        for (int dx = -rInt - 1; dx <= rInt + 1; dx++) {
            for (int dz = -rInt - 1; dz <= rInt + 1; dz++) {
                double worldStartX = centerX + dx;
                double worldEndX   = worldStartX + 1.0D;
                double worldStartZ = centerZ + dz;
                double worldEndZ   = worldStartZ + 1.0D;

                // Each column is clipped to the square around the indicator, not to a circle. With
                // x at 10.5 and radius 2, the range is 8.5 to 12.5: column 8 keeps 8.5 to 9,
                // column 12 keeps 12 to 12.5, and column 7 comes out empty and is skipped below.
                double renderStartX = Math.max(worldStartX, entity.field_70165_t - radius);
                double renderEndX   = Math.min(worldEndX,   entity.field_70165_t + radius);
                double renderStartZ = Math.max(worldStartZ, entity.field_70161_v - radius);
                double renderEndZ   = Math.min(worldEndZ,   entity.field_70161_v + radius);

                if (renderStartX >= renderEndX || renderStartZ >= renderEndZ) continue;

                int realX = MathHelper.func_76128_c(worldStartX);
                int realZ = MathHelper.func_76128_c(worldStartZ);
                int myY = getSurfaceY(entity.field_70170_p, realX, startY, realZ);
                // The quad is lifted to the top of the surface block plus OFFSET, relative to the
                // indicator's Y because the origin was moved to it. With a surface at 63 and the
                // entity at 64.0, drawY is 0.02.
                double drawY = myY + 1.0D + OFFSET - entity.field_70163_u;

                // UV is the clipped edge's fraction of the diameter. With x at 10.5 and radius 2,
                // an edge at 8.5 maps to 0 and one at 12.5 maps to 1.
                double minU = (renderStartX - entity.field_70165_t + radius) / diameter;
                double maxU = (renderEndX   - entity.field_70165_t + radius) / diameter;
                double minV = (renderStartZ - entity.field_70161_v + radius) / diameter;
                double maxV = (renderEndZ   - entity.field_70161_v + radius) / diameter;

                // Vertices are relative to the indicator's position, matching the translation
                // applied earlier.
                double drawStartX = renderStartX - entity.field_70165_t;
                double drawEndX   = renderEndX   - entity.field_70165_t;
                double drawStartZ = renderStartZ - entity.field_70161_v;
                double drawEndZ   = renderEndZ   - entity.field_70161_v;

                // ── Face supérieure du bloc ──
                buffer.func_181662_b(drawStartX, drawY, drawStartZ).func_187315_a(minU, minV).func_181675_d();
                buffer.func_181662_b(drawStartX, drawY, drawEndZ  ).func_187315_a(minU, maxV).func_181675_d();
                buffer.func_181662_b(drawEndX,   drawY, drawEndZ  ).func_187315_a(maxU, maxV).func_181675_d();
                buffer.func_181662_b(drawEndX,   drawY, drawStartZ).func_187315_a(maxU, minV).func_181675_d();

                // ── Latérale Est : descente vers un voisin plus bas ──
                if (renderEndX == worldEndX) {
                    int eastY = getSurfaceY(entity.field_70170_p, realX + 1, startY, realZ);
                    if (eastY < myY) {
                        double yEast = eastY + 1.0D + OFFSET - entity.field_70163_u;
                        double eastEdge = drawEndX + OFFSET;
                        buffer.func_181662_b(eastEdge, drawY,   drawStartZ).func_187315_a(maxU, minV).func_181675_d();
                        buffer.func_181662_b(eastEdge, yEast,   drawStartZ).func_187315_a(maxU, minV).func_181675_d();
                        buffer.func_181662_b(eastEdge, yEast,   drawEndZ  ).func_187315_a(maxU, maxV).func_181675_d();
                        buffer.func_181662_b(eastEdge, drawY,   drawEndZ  ).func_187315_a(maxU, maxV).func_181675_d();
                    }
                }

                // ── Latérale Ouest : descente vers un voisin plus bas ──
                if (renderStartX == worldStartX) {
                    int westY = getSurfaceY(entity.field_70170_p, realX - 1, startY, realZ);
                    if (westY < myY) {
                        double yWest = westY + 1.0D + OFFSET - entity.field_70163_u;
                        double westEdge = drawStartX - OFFSET;
                        buffer.func_181662_b(westEdge, drawY,   drawEndZ  ).func_187315_a(minU, maxV).func_181675_d();
                        buffer.func_181662_b(westEdge, yWest,   drawEndZ  ).func_187315_a(minU, maxV).func_181675_d();
                        buffer.func_181662_b(westEdge, yWest,   drawStartZ).func_187315_a(minU, minV).func_181675_d();
                        buffer.func_181662_b(westEdge, drawY,   drawStartZ).func_187315_a(minU, minV).func_181675_d();
                    }
                }

                // ── Latérale Sud : descente vers un voisin plus bas ──
                if (renderEndZ == worldEndZ) {
                    int southY = getSurfaceY(entity.field_70170_p, realX, startY, realZ + 1);
                    if (southY < myY) {
                        double ySouth = southY + 1.0D + OFFSET - entity.field_70163_u;
                        double southEdge = drawEndZ + OFFSET;
                        buffer.func_181662_b(drawStartX, drawY, southEdge).func_187315_a(minU, maxV).func_181675_d();
                        buffer.func_181662_b(drawStartX, ySouth, southEdge).func_187315_a(minU, maxV).func_181675_d();
                        buffer.func_181662_b(drawEndX,   ySouth, southEdge).func_187315_a(maxU, maxV).func_181675_d();
                        buffer.func_181662_b(drawEndX,   drawY, southEdge).func_187315_a(maxU, maxV).func_181675_d();
                    }
                }

                // ── Latérale Nord : descente vers un voisin plus bas ──
                if (renderStartZ == worldStartZ) {
                    int northY = getSurfaceY(entity.field_70170_p, realX, startY, realZ - 1);
                    if (northY < myY) {
                        double yNorth = northY + 1.0D + OFFSET - entity.field_70163_u;
                        double northEdge = drawStartZ - OFFSET;
                        buffer.func_181662_b(drawEndX,   drawY, northEdge).func_187315_a(maxU, minV).func_181675_d();
                        buffer.func_181662_b(drawEndX,   yNorth, northEdge).func_187315_a(maxU, minV).func_181675_d();
                        buffer.func_181662_b(drawStartX, yNorth, northEdge).func_187315_a(minU, minV).func_181675_d();
                        buffer.func_181662_b(drawStartX, drawY, northEdge).func_187315_a(minU, minV).func_181675_d();
                    }
                }
            }
        }

        // All top and wall quads are drawn in this single call, after the loops end.
        tessellator.func_78381_a();

        // ── Hitbox visible — boîtes de tous les joueurs/mobs dans la zone ──
        GlStateManager.func_179090_x();
        // The candidate box is the indicator's bounding box grown by radius in X and Z and by 10
        // in Y. The circle test below narrows it further.
        List<EntityLivingBase> targets = entity.field_70170_p.func_72872_a(
            EntityLivingBase.class,
            entity.func_174813_aQ().func_72314_b(radius, 10.0, radius)
        );

        // Offset monde → espace relatif à l'entité (cohérent avec le rendu terrain)
        double myX = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
        double myY = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
        double myZ = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;

        for (EntityLivingBase target : targets) {
            // The caster is never outlined, even when standing inside the area.
            if (target.func_145782_y() == entity.getCasterId()) continue;
            // Test 2D circulaire (X+Z)
            double dx = target.field_70165_t - entity.field_70165_t;
            double dz = target.field_70161_v - entity.field_70161_v;
            // The circle test uses current positions, not interpolated ones. With radius 3, a
            // target at dx 2 and dz 2 gives 8, which is at most 9, so it is kept.
            if (dx * dx + dz * dz > radius * radius) continue;
            double tX = target.field_70142_S + (target.field_70165_t - target.field_70142_S) * partialTicks;
            double tY = target.field_70137_T + (target.field_70163_u - target.field_70137_T) * partialTicks;
            double tZ = target.field_70136_U + (target.field_70161_v - target.field_70136_U) * partialTicks;
            double relX = tX - myX;
            double relY = tY - myY;
            double relZ = tZ - myZ;
            // The box is centred on the target's interpolated feet. It is half of field_70130_N
            // wide on each side and field_70131_O tall.
            float w = target.field_70130_N / 2.0f;
            float h = target.field_70131_O;
            AxisAlignedBB box = new AxisAlignedBB(
                relX - w, relY, relZ - w,
                relX + w, relY + h, relZ + w
            );
            // The box is drawn filled at alpha 0.35, then outlined at alpha 0.8, in the same
            // colour.
            RenderGlobal.func_189696_b(box, 0.2f, 0.6f, 1.0f, 0.35f);
            RenderGlobal.func_189697_a(box, 0.2f, 0.6f, 1.0f, 0.8f);
        }

        // ── Restaurer l'état GL ───────────────────────────────────────────
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    @Override
    protected ResourceLocation func_110775_a(EntityAoEIndicator entity) {
        return TEXTURE;
    }

    /** Factory pour l'enregistrement via IRenderFactory. */
    public static class Factory implements IRenderFactory<EntityAoEIndicator> {
        @Override
        public Render<? super EntityAoEIndicator> createRenderFor(RenderManager manager) {
            return new RenderAoEIndicator(manager);
        }
    }
}
