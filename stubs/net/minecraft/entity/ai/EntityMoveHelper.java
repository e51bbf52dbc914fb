// Stand-in for Minecraft's EntityMoveHelper: turns a mob toward the point it was told to walk to and sets its forward input.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.math.MathHelper;

public class EntityMoveHelper {
    protected final EntityLiving field_75648_a;
    protected double field_75646_b, field_75647_c, field_75644_d;
    protected double field_75645_e;
    private boolean updating;

    public EntityMoveHelper(EntityLiving entity) {
        this.field_75648_a = entity;
    }

    public void func_75642_a(double x, double y, double z, double speed) {
        this.field_75646_b = x;
        this.field_75647_c = y;
        this.field_75644_d = z;
        this.field_75645_e = speed;
        this.updating = true;
    }

    /**
     * Each AI tick: faces the point asked for (at most 90 degrees a tick) and walks forward with the game's mob input,
     * speed factor times movement speed; jumps when a wall or a step is in the way. Nothing asked: it stands.
     */
    public void func_75641_c() {
        EntityLiving e = field_75648_a;
        e.field_191988_bg = 0.0F;
        if (!updating) return;
        updating = false;
        double dx = field_75646_b - e.field_70165_t;
        double dz = field_75644_d - e.field_70161_v;
        double dy = field_75647_c - e.field_70163_u;
        if (dx * dx + dz * dz < 2.5E-7D) return;
        float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
        e.field_70177_z = EntityLookHelper.turn(e.field_70177_z, yaw, 90.0F);
        e.field_70761_aq = e.field_70177_z;
        e.field_191988_bg = (float) (field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
        // Minecraft jumps only for a close rise above step height, not for walls.
        if (e.field_70122_E && (e.field_70123_F || (dy > 0.6D && dx * dx + dz * dz < 1.5D))) e.func_70637_d(true);
    }

}
