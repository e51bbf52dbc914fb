// Stand-in for Minecraft's EntityAIAvoidEntity: runs away from the closest entity of a class that comes too near.
package net.minecraft.entity.ai;

import java.util.List;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class EntityAIAvoidEntity<T extends Entity> extends EntityAIBase {
    protected EntityCreature field_75380_a;
    private final double farSpeed, nearSpeed;
    protected T field_75376_d;
    private final float avoidDistance;
    private final Class<T> classToAvoid;
    private final Predicate<? super T> avoidTargetSelector;
    private Vec3d fleeTo;

    public EntityAIAvoidEntity(EntityCreature creature, Class<T> classToAvoid, float avoidDistance, double farSpeed, double nearSpeed) {
        this(creature, classToAvoid, Predicates.alwaysTrue(), avoidDistance, farSpeed, nearSpeed);
    }

    public EntityAIAvoidEntity(EntityCreature creature, Class<T> classToAvoid, Predicate<? super T> avoidTargetSelector, float avoidDistance, double farSpeed, double nearSpeed) {
        this.field_75380_a = creature;
        this.classToAvoid = classToAvoid;
        this.avoidTargetSelector = avoidTargetSelector;
        this.avoidDistance = avoidDistance;
        this.farSpeed = farSpeed;
        this.nearSpeed = nearSpeed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Minecraft also skips creative and spectator players and entities the creature cannot
        // see; this stub only asks that they are alive.
        List<T> list = field_75380_a.field_70170_p.func_175647_a(classToAvoid, field_75380_a.func_174813_aQ().func_72314_b(avoidDistance, 3.0D, avoidDistance),
                e -> e != field_75380_a && e.func_70089_S() && avoidTargetSelector.apply(e));
        T closest = null;
        double best = avoidDistance * avoidDistance;
        // Minecraft flees from the first entity in the list, wherever it is in the box; this stub
        // takes the nearest one, and only if it is closer than avoidDistance.
        for (T t : list) {
            double d = field_75380_a.func_70068_e(t);
            if (d < best) {
                best = d;
                closest = t;
            }
        }
        if (closest == null) return false;
        this.field_75376_d = closest;
        Vec3d away = RandomPositionGenerator.func_75461_b(field_75380_a, 16, 7, closest.func_174791_d());
        if (away == null || closest.func_70092_e(away.field_72450_a, away.field_72448_b, away.field_72449_c) < field_75380_a.func_70068_e(closest)) return false;
        this.fleeTo = away;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return !field_75380_a.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        field_75380_a.func_70661_as().func_75492_a(fleeTo.field_72450_a, fleeTo.field_72448_b, fleeTo.field_72449_c, farSpeed);
    }

    @Override
    public void func_75251_c() {
        this.field_75376_d = null;
    }

    @Override
    public void func_75246_d() {
        field_75380_a.func_70661_as().func_75489_a(field_75380_a.func_70068_e(field_75376_d) < 49.0D ? nearSpeed : farSpeed);
    }
}
