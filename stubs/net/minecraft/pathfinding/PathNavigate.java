// Stand-in for Minecraft's PathNavigate: walks the entity straight toward an entity or a point, without a path search.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class PathNavigate {
    protected final EntityLiving field_75515_a;
    private Entity targetEntity;
    private Vec3d targetPos;
    private double speed;
    private boolean noPath = true;

    public PathNavigate(EntityLiving entity, World world) {
        this.field_75515_a = entity;
    }

    /** How far a goal may be: the entity's follow range; farther, no path is found. */
    public float func_111269_d() {
        IAttributeInstance range = field_75515_a.func_110148_a(SharedMonsterAttributes.field_111265_b);
        // A missing follow-range attribute gives 16 here, while Minecraft's navigator reads the
        // attribute and has no such fallback.
        return range == null ? 16.0F : (float) range.func_111126_e();
    }

    public boolean func_75492_a(double x, double y, double z, double speedIn) {
        Vec3d goal = new Vec3d(x, y, z);
        if (!reachable(goal)) return false;
        this.targetEntity = null;
        this.targetPos = goal;
        this.speed = speedIn;
        this.noPath = false;
        return true;
    }

    public boolean func_75497_a(Entity entity, double speedIn) {
        if (entity == null || !entity.func_70089_S() || !reachable(entity.func_174791_d())) return false;
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speedIn;
        this.noPath = false;
        return true;
    }

    private boolean reachable(Vec3d goal) {
        double range = func_111269_d();
        return field_75515_a.func_174791_d().func_72436_e(goal) <= range * range;
    }

    public void func_75489_a(double speedIn) {
        this.speed = speedIn;
    }

    public void func_75499_g() {
        this.noPath = true;
        this.targetEntity = null;
        this.targetPos = null;
    }

    public boolean func_75500_f() {
        return noPath;
    }

    @Nullable
    public Vec3d getGoal() {
        if (noPath) return null;
        // A target entity is tracked where it stands at each call, while Minecraft's navigator
        // follows the path it built when the move was asked for.
        return targetEntity != null ? targetEntity.func_174791_d() : targetPos;
    }

    @Nullable
    public BlockPos getGoalPos() {
        Vec3d goal = getGoal();
        return goal == null ? null : new BlockPos(goal);
    }

    /** Each tick: hands the next step to the move helper, and stops once the goal is reached. */
    public void func_75501_e() {
        if (noPath) return;
        if (targetEntity != null && (!targetEntity.func_70089_S() || targetEntity.field_70170_p != field_75515_a.field_70170_p)) {
            func_75499_g();
            return;
        }
        Vec3d goal = getGoal();
        double dx = goal.field_72450_a - field_75515_a.field_70165_t;
        double dz = goal.field_72449_c - field_75515_a.field_70161_v;
        double reach = field_75515_a.field_70130_N * 0.5D + (targetEntity != null ? targetEntity.field_70130_N * 0.5D + 0.2D : 0.3D);
        if (dx * dx + dz * dz <= reach * reach && Math.abs(goal.field_72448_b - field_75515_a.field_70163_u) < 3.0D) {
            func_75499_g();
            return;
        }
        field_75515_a.func_70605_aq().func_75642_a(goal.field_72450_a, goal.field_72448_b, goal.field_72449_c, speed);
    }
}
