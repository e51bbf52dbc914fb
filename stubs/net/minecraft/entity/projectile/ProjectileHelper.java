// Stand-in for Minecraft's ProjectileHelper: what a projectile moving along its motion this tick runs into.
package net.minecraft.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public final class ProjectileHelper {
    private ProjectileHelper() {
    }

    /** The first block (world ray trace) or collidable entity (box grown by 0.3) on the way from here to here + motion. */
    @Nullable
    public static RayTraceResult trace(Entity projectile, Predicate<Entity> canHit) {
        Vec3d start = new Vec3d(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
        Vec3d end = new Vec3d(projectile.field_70165_t + projectile.field_70159_w, projectile.field_70163_u + projectile.field_70181_x, projectile.field_70161_v + projectile.field_70179_y);
        RayTraceResult result = projectile.field_70170_p.func_147447_a(start, end, false, true, false);
        if (result != null && result.field_72313_a == RayTraceResult.Type.MISS) result = null;
        if (result != null) end = result.field_72307_f;
        Entity hit = null;
        Vec3d hitVec = null;
        double best = 0.0D;
        AxisAlignedBB sweep = projectile.func_174813_aQ().func_72321_a(projectile.field_70159_w, projectile.field_70181_x, projectile.field_70179_y).func_186662_g(1.0D);
        for (Entity e : projectile.field_70170_p.func_72839_b(projectile, sweep)) {
            if (!e.func_70067_L() || !canHit.test(e)) continue;
            AxisAlignedBB box = e.func_174813_aQ().func_186662_g(0.3D);
            RayTraceResult r = box.func_72318_a(start) ? new RayTraceResult(e, start) : box.func_72327_a(start, end);
            if (r == null) continue;
            double d = start.func_72436_e(r.field_72307_f);
            if (hit == null || d < best) {
                hit = e;
                hitVec = r.field_72307_f;
                best = d;
            }
        }
        return hit != null ? new RayTraceResult(hit, hitVec) : result;
    }

    /** Sets the motion along the direction at the velocity, spread a little by the inaccuracy, and turns the projectile that way; false when there is no direction. */
    public static boolean shoot(Entity projectile, double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7D) return false;
        projectile.field_70159_w = (x / len + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        projectile.field_70181_x = (y / len + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        projectile.field_70179_y = (z / len + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        func_188803_a(projectile, 1.0F);
        return true;
    }

    /** Moves the projectile along its motion and turns it that way, then slows it (by the water drag in water) and pulls it down. */
    public static void fly(Entity projectile, float waterDrag, double gravity) {
        projectile.field_70165_t += projectile.field_70159_w;
        projectile.field_70163_u += projectile.field_70181_x;
        projectile.field_70161_v += projectile.field_70179_y;
        func_188803_a(projectile, 0.2F);
        float drag = projectile.func_70090_H() ? waterDrag : 0.99F;
        projectile.field_70159_w *= drag;
        projectile.field_70181_x *= drag;
        projectile.field_70179_y *= drag;
        if (!projectile.func_189652_ae()) projectile.field_70181_x -= gravity;
        projectile.func_70107_b(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
    }

    /** Turns the projectile to face along its motion. */
    public static void func_188803_a(Entity projectile, float rotationSpeed) {
        // The rotation speed is ignored: this stub turns the projectile at once, while the game
        // moves only that fraction of the way from the previous rotation.
        double mx = projectile.field_70159_w, my = projectile.field_70181_x, mz = projectile.field_70179_y;
        float horizontal = MathHelper.func_76133_a(mx * mx + mz * mz);
        projectile.field_70177_z = (float) (MathHelper.func_181159_b(mx, mz) * (180D / Math.PI));
        projectile.field_70125_A = (float) (MathHelper.func_181159_b(my, horizontal) * (180D / Math.PI));
    }
}
