// Stand-in for Minecraft's EntityAINearestAttackableTarget: now and then targets the nearest suitable entity of a class.
package net.minecraft.entity.ai;

import java.util.List;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
    protected final Class<T> field_75307_b;
    private final int targetChance;
    @Nullable
    protected final Predicate<? super T> field_82643_g;
    protected T field_75309_a;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight) {
        this(creature, classTarget, checkSight, false);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight, boolean onlyNearby) {
        this(creature, classTarget, 10, checkSight, onlyNearby, null);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight, boolean onlyNearby, @Nullable Predicate<? super T> targetSelector) {
        super(creature, checkSight, onlyNearby);
        this.field_75307_b = classTarget;
        this.targetChance = chance;
        this.field_82643_g = targetSelector;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (targetChance > 0 && field_75299_d.func_70681_au().nextInt(targetChance) != 0) return false;
        double range = func_111175_f();
        AxisAlignedBB area = field_75299_d.func_174813_aQ().func_72314_b(range, 4.0D, range);
        // Minecraft also skips spectators and, for player targets, searches players with its own
        // sight rules; this stub treats every class alike.
        List<T> found = field_75299_d.field_70170_p.func_175647_a(field_75307_b, area,
                t -> (field_82643_g == null || field_82643_g.apply(t)) && func_75296_a(t, false));
        T nearest = null;
        double best = Double.MAX_VALUE;
        for (T t : found) {
            double d = field_75299_d.func_70068_e(t);
            // Minecraft keeps everything in the box; this stub also drops entities farther than
            // the follow range.
            if (d <= range * range && d < best) {
                best = d;
                nearest = t;
            }
        }
        this.field_75309_a = nearest;
        return nearest != null;
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75309_a);
        super.func_75249_e();
    }
}
