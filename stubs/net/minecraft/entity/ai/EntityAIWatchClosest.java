// Stand-in for Minecraft's EntityAIWatchClosest: now and then the mob watches the closest entity of a class for a while.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAIWatchClosest extends EntityAIBase {
    protected final EntityLiving field_75332_b;
    protected Entity field_75334_a;
    protected float field_75333_c;
    private int lookTime;
    private final float chance;
    protected final Class<? extends Entity> field_75329_f;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTargetClass, float maxDistance) {
        this(entity, watchTargetClass, maxDistance, 0.02F);
    }

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTargetClass, float maxDistance, float chance) {
        this.field_75332_b = entity;
        this.field_75329_f = watchTargetClass;
        this.field_75333_c = maxDistance;
        this.chance = chance;
        func_75248_a(2);
    }

    @Override
    public boolean func_75250_a() {
        if (field_75332_b.func_70681_au().nextFloat() >= chance) return false;
        if (field_75332_b.func_70638_az() != null) field_75334_a = field_75332_b.func_70638_az();
        else field_75334_a = closest();
        return field_75334_a != null;
    }

    private Entity closest() {
        Entity best = null;
        double bestDist = field_75333_c * field_75333_c;
        for (Entity e : field_75332_b.field_70170_p.func_72872_a(field_75329_f, field_75332_b.func_174813_aQ().func_72314_b(field_75333_c, 3.0D, field_75333_c))) {
            if (e == field_75332_b || !e.func_70089_S()) continue;
            if (e instanceof EntityPlayer && ((EntityPlayer) e).func_175149_v()) continue;
            double d = field_75332_b.func_70068_e(e);
            if (d <= bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    public boolean func_75253_b() {
        if (!field_75334_a.func_70089_S()) return false;
        if (field_75332_b.func_70068_e(field_75334_a) > field_75333_c * field_75333_c) return false;
        return lookTime > 0;
    }

    @Override
    public void func_75249_e() {
        this.lookTime = 40 + field_75332_b.func_70681_au().nextInt(40);
    }

    @Override
    public void func_75251_c() {
        this.field_75334_a = null;
    }

    @Override
    public void func_75246_d() {
        // Both turn limits are fixed here; Minecraft passes the mob's own face speeds, which some
        // mobs set to other values.
        field_75332_b.func_70671_ap().func_75650_a(field_75334_a.field_70165_t, field_75334_a.field_70163_u + field_75334_a.func_70047_e(), field_75334_a.field_70161_v, 10.0F, 40.0F);
        --lookTime;
    }
}
