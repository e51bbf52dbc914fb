// Stand-in for Minecraft's EntityAIFollowOwner: a tamed creature walks after its owner, and jumps to him when far behind.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;

public class EntityAIFollowOwner extends EntityAIBase {
    private final EntityTameable tameable;
    private EntityLivingBase owner;
    private final double followSpeed;
    private int timeToRecalcPath;
    private final float maxDist, minDist;

    public EntityAIFollowOwner(EntityTameable tameable, double followSpeed, float minDist, float maxDist) {
        this.tameable = tameable;
        this.followSpeed = followSpeed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase o = tameable.func_70902_q();
        if (o == null || (o instanceof EntityPlayer && ((EntityPlayer) o).func_175149_v()) || tameable.func_70906_o()) return false;
        if (tameable.func_70068_e(o) < minDist * minDist) return false;
        this.owner = o;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return !tameable.func_70661_as().func_75500_f() && tameable.func_70068_e(owner) > maxDist * maxDist && !tameable.func_70906_o();
    }

    @Override
    public void func_75249_e() {
        // Minecraft also stops the creature from avoiding water while it follows and restores that
        // setting on reset; this stub leaves pathing unchanged.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void func_75251_c() {
        this.owner = null;
        tameable.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        tameable.func_70671_ap().func_75651_a(owner, 10.0F, tameable.func_70646_bf());
        if (tameable.func_70906_o() || --timeToRecalcPath > 0) return;
        this.timeToRecalcPath = 10;
        // Minecraft also never teleports a leashed creature; this stub checks only riding and
        // distance.
        if (!tameable.func_70661_as().func_75497_a(owner, followSpeed) && !tameable.func_184218_aH() && tameable.func_70068_e(owner) >= 144.0D) teleportNearOwner();
    }

    /** Somewhere free around the owner, two to three blocks away. */
    private void teleportNearOwner() {
        int x = MathHelper.func_76128_c(owner.field_70165_t) - 2;
        int z = MathHelper.func_76128_c(owner.field_70161_v) - 2;
        int y = MathHelper.func_76128_c(owner.func_174813_aQ().field_72338_b);
        for (int dx = 0; dx <= 4; ++dx) {
            for (int dz = 0; dz <= 4; ++dz) {
                if ((dx >= 1 && dz >= 1 && dx <= 3 && dz <= 3)) continue;
                double px = x + dx + 0.5D, pz = z + dz + 0.5D;
                double half = tameable.field_70130_N / 2.0D;
                AxisAlignedBB box = new AxisAlignedBB(px - half, y, pz - half, px + half, y + tameable.field_70131_O, pz + half);
                AxisAlignedBB below = new AxisAlignedBB(px - half, y - 0.5D, pz - half, px + half, y, pz + half);
                // Minecraft needs a solid top face under the spot and open blocks at the two spots
                // above it; this stub instead compares collision boxes.
                if (tameable.field_70170_p.func_184144_a(tameable, box).isEmpty() && !tameable.field_70170_p.func_184144_a(tameable, below).isEmpty()) {
                    tameable.func_70012_b(px, y, pz, tameable.field_70177_z, tameable.field_70125_A);
                    tameable.func_70661_as().func_75499_g();
                    return;
                }
            }
        }
    }
}
