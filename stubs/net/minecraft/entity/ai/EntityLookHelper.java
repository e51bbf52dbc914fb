// Stand-in for Minecraft's EntityLookHelper: turns a mob's head (and, standing still, its body) toward a point.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

public class EntityLookHelper {
    private final EntityLiving entity;
    private float deltaLookYaw, deltaLookPitch;
    private boolean isLooking;
    private double posX, posY, posZ;

    public EntityLookHelper(EntityLiving entity) {
        this.entity = entity;
    }

    public void func_75651_a(Entity target, float deltaYaw, float deltaPitch) {
        double y = target instanceof EntityLivingBase ? target.field_70163_u + target.func_70047_e()
                : (target.func_174813_aQ().field_72338_b + target.func_174813_aQ().field_72337_e) / 2.0D;
        func_75650_a(target.field_70165_t, y, target.field_70161_v, deltaYaw, deltaPitch);
    }

    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.deltaLookYaw = deltaYaw;
        this.deltaLookPitch = deltaPitch;
        this.isLooking = true;
    }

    /** Each AI tick: the head turns toward the point asked for this tick, or back toward the body. */
    public void func_75649_a() {
        entity.field_70125_A = 0.0F;
        if (isLooking) {
            isLooking = false;
            double dx = posX - entity.field_70165_t;
            double dy = posY - (entity.field_70163_u + entity.func_70047_e());
            double dz = posZ - entity.field_70161_v;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
            float pitch = (float) -(MathHelper.func_181159_b(dy, horizontal) * (180D / Math.PI));
            entity.field_70125_A = turn(entity.field_70125_A, pitch, deltaLookPitch);
            entity.field_70759_as = turn(entity.field_70759_as, yaw, deltaLookYaw);
            // The body turns toward the head here when no path runs; in Minecraft the look helper
            // leaves body yaw alone and a separate body helper does this.
            if (entity.func_70661_as().func_75500_f()) {
                entity.field_70177_z = turn(entity.field_70177_z, entity.field_70759_as, 30.0F);
                entity.field_70761_aq = entity.field_70177_z;
            }
        } else {
            entity.field_70759_as = turn(entity.field_70759_as, entity.field_70761_aq, 10.0F);
        }
        // The head is held within 75 degrees of the body at all times here, while Minecraft clamps
        // it only while the navigator has a path.
        float diff = MathHelper.func_76142_g(entity.field_70759_as - entity.field_70761_aq);
        if (diff < -75.0F) entity.field_70759_as = entity.field_70761_aq - 75.0F;
        if (diff > 75.0F) entity.field_70759_as = entity.field_70761_aq + 75.0F;
    }

    static float turn(float from, float to, float maxStep) {
        float diff = MathHelper.func_76142_g(to - from);
        if (diff > maxStep) diff = maxStep;
        if (diff < -maxStep) diff = -maxStep;
        return from + diff;
    }

}
