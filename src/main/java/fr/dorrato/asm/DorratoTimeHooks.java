/*
 * Scales game time inside spherical zones. getLocalTimeScale returns the scale of the first zone
 * in ACTIVE_ZONES that contains a point. getDeltaTime applies that scale to an entity unless an
 * immunity timestamp in its entity data is still in the future. Two accumulator gates,
 * shouldEntityLogicTick and shouldTileEntityTick, turn a fractional scale into whole ticks that
 * either run or are skipped. The remaining methods are static hooks called from code that
 * DorratoTransformer injects, and most of them answer whether the original update should return
 * early.
 */
package fr.dorrato.asm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class DorratoTimeHooks {

    /**
     * A sphere in one dimension. The radius is stored squared so that containment tests need no
     * square root; for example, radius 4 is stored as radiusSq 16.
     */
    public static class TimeZone {
        public double x, y, z, radiusSq;
        public float timeScale;
        public int dimension;

        public TimeZone(double x, double y, double z, double radius, float timeScale, int dimension) {
            this.x = x; this.y = y; this.z = z;
            this.radiusSq = radius * radius;
            this.timeScale = timeScale;
            this.dimension = dimension;
        }
    }

    /**
     * Zones are checked in list order, so when zones overlap the first containing zone wins. While
     * the list is empty, every lookup returns 1.
     */
    public static final List<TimeZone> ACTIVE_ZONES = new ArrayList<>();

    /**
     * Returns 1 for a null world, when there are no zones, or when the point lies outside every
     * zone in the world's dimension. Points on the boundary count as inside because the test uses
     * <=. Example: a zone at the origin with radius 4 and the point (2,2,2) give 4+4+4=12 <= 16,
     * so that zone's scale is returned.
     */
    public static float getLocalTimeScale(World world, double x, double y, double z) {
        if (world == null || ACTIVE_ZONES.isEmpty()) return 1.0f;
        int dim = world.field_73011_w.getDimension();
        for (TimeZone zone : ACTIVE_ZONES) {
            if (zone.dimension == dim) {
                double dx = x - zone.x;
                double dy = y - zone.y;
                double dz = z - zone.z;
                if ((dx * dx + dy * dy + dz * dz) <= zone.radiusSq) {
                    return zone.timeScale;
                }
            }
        }
        return 1.0f;
    }

    /**
     * Runs at the start of each onUpdate. On a tick where the entity's logic is gated off, it
     * writes back func_184536_l() plus one through func_184534_a. Calling shouldEntityLogicTick
     * here also advances the entity's accumulator.
     */
    public static void counteractTNTFuse(Entity entity) {
        if (entity instanceof EntityTNTPrimed && !shouldEntityLogicTick(entity)) {
            EntityTNTPrimed tnt = (EntityTNTPrimed) entity;
            tnt.func_184534_a(tnt.func_184536_l() + 1);
        }
    }

    /**
     * Returning true makes the injected onLivingUpdate code return at once. On those skipped ticks
     * the entity is still moved by its field_70159_w, field_70181_x and field_70179_y values
     * through func_70091_d, whose patched form also multiplies them by getDeltaTime.
     */
    public static boolean handleEntityPhysics(EntityLivingBase entity) {
        if (!shouldEntityLogicTick(entity)) {
            entity.func_70091_d(MoverType.SELF, entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);
            return true; 
        }
        return false; 
    }

    /**
     * Immunity is a millisecond timestamp stored under dorrato_time_master_end. While that
     * timestamp is later than the current time, the entity runs at scale 1.
     */
    public static float getDeltaTime(Entity entity) {
        if (entity == null || entity.field_70170_p == null) return 1.0f;
        long immunityEnd = entity.getEntityData().func_74763_f("dorrato_time_master_end");
        if (immunityEnd > System.currentTimeMillis()) return 1.0f; 
        return getLocalTimeScale(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    /**
     * Each map holds the fraction below 1 carried over for one object. Because the keys are weak,
     * an entry disappears once its tile or entity is no longer strongly referenced elsewhere.
     */
    private static final Map<TileEntity, Float> tileAccumulators = new WeakHashMap<>();
    private static final Map<Entity, Float> entityLogicAccumulators = new WeakHashMap<>();

    /**
     * A tile with no world (func_145830_o false) or a scale of at least 1 always ticks. Otherwise
     * the scale is added to the tile's accumulator, and a tick runs each time the total reaches 1.
     * Example at 0.4: 0.4 skip, 0.8 skip, 1.2 tick keeping 0.2, 0.6 skip, 1.0 tick keeping 0,
     * which is about two ticks in five.
     */
    public static boolean shouldTileEntityTick(TileEntity tile) {
        if (tile == null || !tile.func_145830_o()) return true;
        
        float scale = getLocalTimeScale(tile.func_145831_w(), tile.func_174877_v().func_177958_n(), tile.func_174877_v().func_177956_o(), tile.func_174877_v().func_177952_p());
        
        if (scale >= 1.0f) return true;

        float accum = tileAccumulators.getOrDefault(tile, 0f) + scale;
        if (accum >= 1.0f) {
            tileAccumulators.put(tile, accum - 1.0f);
            return true;
        } else {
            tileAccumulators.put(tile, accum);
            return false;
        }
    }

    /**
     * Returning true ends onUpdate early. On a gated-off tick the projectile is advanced by motion
     * times dt and placed with func_70107_b. On a tick that runs, it is first pulled back by
     * motion times (1 - dt). Example with dt 0.25 and x motion 4: a skipped tick moves +1, and a
     * running tick moves -3 before the original update.
     */
    public static boolean handleProjectilePhysics(Entity projectile) {
        float dt = getDeltaTime(projectile);
        if (dt >= 1.0f) return false;
        if (!shouldEntityLogicTick(projectile)) {
            projectile.field_70165_t += projectile.field_70159_w * dt;
            projectile.field_70163_u += projectile.field_70181_x * dt;
            projectile.field_70161_v += projectile.field_70179_y * dt;
            projectile.func_70107_b(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
            return true; 
        } else {
            projectile.field_70165_t -= projectile.field_70159_w * (1.0f - dt);
            projectile.field_70163_u -= projectile.field_70181_x * (1.0f - dt);
            projectile.field_70161_v -= projectile.field_70179_y * (1.0f - dt);
            projectile.func_70107_b(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
        }
        return false; 
    }

    /**
     * Uses getDeltaTime, so immune entities and entities outside every zone tick on every call.
     * Each call advances the accumulator, so calling it twice in one game tick uses up two steps.
     */
    public static boolean shouldEntityLogicTick(Entity entity) {
        if (entity == null || entity.field_70170_p == null) return true;
        float scale = getDeltaTime(entity);
        if (scale >= 1.0f) return true;
        float accum = entityLogicAccumulators.getOrDefault(entity, 0f) + scale;
        if (accum >= 1.0f) {
            entityLogicAccumulators.put(entity, accum - 1.0f);
            return true;
        } else {
            entityLogicAccumulators.put(entity, accum);
            return false;
        }
    }

    /**
     * Looks up a public getAnimatable method on the controller by reflection. If that method
     * yields an Entity, the speed is multiplied by the entity's delta time. Any failure, including
     * a null controller or a missing method, returns the speed unchanged.
     */
    public static double getModifiedGeckoSpeed(Object controllerObj, double originalSpeed) {
        try {
            Method getAnimatable = controllerObj.getClass().getMethod("getAnimatable");
            Object animatable = getAnimatable.invoke(controllerObj);
            if (animatable instanceof Entity) {
                float dt = getDeltaTime((Entity) animatable);
                return originalSpeed * dt; 
            }
        } catch (Exception e) {}
        return originalSpeed;
    }
}
