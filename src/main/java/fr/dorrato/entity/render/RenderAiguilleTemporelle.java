/*
 * Renders EntityAiguilleTemporelle through ModelAiguilleTemporelle. In mode 1 with state 0, the
 * needle is drawn on an arc above its caster rather than at its own position. The render method
 * first interpolates rotation, then may shift the render offset to the orbit slot. It then
 * translates, scales, applies yaw and pitch itself, and zeroes the entity's four rotation fields
 * around the parent render call. Those fields are restored afterwards, so the parent adds no
 * second rotation and the entity keeps its real values. All transforms sit between the opening and
 * closing matrix calls of the method.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.gecko.ModelAiguilleTemporelle;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoProjectilesRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

public class RenderAiguilleTemporelle extends GeoProjectilesRenderer<EntityAiguilleTemporelle> {

    public RenderAiguilleTemporelle(RenderManager renderManager) {
        super(renderManager, new ModelAiguilleTemporelle());
        this.field_76989_e = 0.15f;
    }

    @Override
    public void func_76986_a(EntityAiguilleTemporelle entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();

        // Interpolation rotation
        float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;

        // ── SHURIKEN : override position → en orbite au-dessus de la tête du caster ──
        if (entity.getMode() == 1 && entity.getEtat() == 0) {
            // The caster is looked up by id in the entity's world. If the lookup fails and
            // field_72995_K is set, it falls back to field_71439_g of the Minecraft instance, so
            // the orbit can still be drawn.
            Entity caster = entity.field_70170_p.func_73045_a(entity.getCasterId());
            if (caster == null && entity.field_70170_p.field_72995_K)
                caster = Minecraft.func_71410_x().field_71439_g;

            if (caster != null) {
                // Position interpolée du caster
                double cX = caster.field_70169_q + (caster.field_70165_t - caster.field_70169_q) * partialTicks;
                double cY = caster.field_70167_r + (caster.field_70163_u - caster.field_70167_r) * partialTicks;
                double cZ = caster.field_70166_s + (caster.field_70161_v - caster.field_70166_s) * partialTicks;
                float cYaw = caster.field_70126_B + (caster.field_70177_z - caster.field_70126_B) * partialTicks;
                float cPitch = caster.field_70127_C + (caster.field_70125_A - caster.field_70127_C) * partialTicks;

                // Clamping to 1 keeps startAngle at 0 when the total is 0 or negative; otherwise a
                // total of 0 would give +17.5 degrees.
                int total = Math.max(1, entity.getTotal());
                int i = entity.getIndex();

                // ── Position orbitale ──
                double radius = 1.0;
                float spacing = 35.0f;
                // Slots are centred on the caster's yaw. With a total of 3 and spacing 35,
                // startAngle is -35 and indices 0, 1 and 2 sit at -35, 0 and +35 degrees; a single
                // needle sits at 0.
                float startAngle = -((total - 1) * spacing) / 2.0f;
                double yawRad = Math.toRadians(cYaw + startAngle + i * spacing);

                // The slot is a point on a circle of radius 1 around the caster. With yawRad 0 the
                // offset is (0, -1) in X and Z.
                double tX = cX + Math.sin(yawRad) * radius;
                // The orbit height is the caster's interpolated Y plus field_70131_O, plus 0.6.
                double tY = cY + caster.field_70131_O + 0.6;
                double tZ = cZ - Math.cos(yawRad) * radius;

                // ── Delta depuis position réelle du projectile ──
                double eX = entity.field_70169_q + (entity.field_70165_t - entity.field_70169_q) * partialTicks;
                double eY = entity.field_70167_r + (entity.field_70163_u - entity.field_70167_r) * partialTicks;
                double eZ = entity.field_70166_s + (entity.field_70161_v - entity.field_70166_s) * partialTicks;

                // x, y and z are render offsets, not world positions. Adding the gap between the
                // orbit point and the needle's interpolated position moves only the drawing, never
                // the entity.
                x += tX - eX;
                y += tY - eY;
                z += tZ - eZ;

                // ── Rotation interpolée du caster ──
                yaw = cYaw;
                pitch = cPitch;
            }
        }

        // ── Render ──
        GlStateManager.func_179137_b(x, y, z);

        // Scale : shuriken plus petit que balle normale
        float scale = (entity.getMode() == 1) ? 0.35f : 1.0f;
        GlStateManager.func_179152_a(scale, scale, scale);

        // Yaw is applied about Y first, then pitch minus 90 about X. Swapping the order would tilt
        // the model about the wrong axis.
        GlStateManager.func_179114_b(-yaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(pitch - 90.0F, 1.0F, 0.0F, 0.0F);

        // ── Rotation déjà appliquée : on neutralise celle de l'entité pendant le rendu parent ──
        float oldYaw = entity.field_70177_z;
        float oldPitch = entity.field_70125_A;
        float oldPrevYaw = entity.field_70126_B;
        float oldPrevPitch = entity.field_70127_C;

        entity.field_70177_z = 0.0F;
        entity.field_70125_A = 0.0F;
        entity.field_70126_B = 0.0F;
        entity.field_70127_C = 0.0F;
        // The offset passed is zero because the translation was already applied above.
        super.func_76986_a(entity, 0.0, 0.0, 0.0, 0.0F, partialTicks);

        entity.field_70177_z = oldYaw;
        entity.field_70125_A = oldPitch;
        entity.field_70126_B = oldPrevYaw;
        entity.field_70127_C = oldPrevPitch;

        GlStateManager.func_179121_F();
    }
}
