/*
 * A straight-flying gust shot from a living thrower that travels at most 10 blocks from the
 * thrower's eyes. Each server tick it breaks web, bush, reed and vine blocks inside its box,
 * dropping them as items. It also clashes with arrows and fireballs that come near: whichever side
 * has the lower damage is removed, and the gust loses ties. On hitting anything it deals 3 damage
 * with a light push, skipping the thrower, and is then removed.
 */
package fr.dorrato.entity.projectiles;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockReed;
import net.minecraft.block.BlockVine;
import net.minecraft.block.BlockWeb;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityRafale extends EntityThrowable {

    /**
     * Thrower eye position at launch, the origin for the range limit; only the thrower constructor
     * sets it.
     */
    private double startX, startY, startZ;
    private static final double RAFALE_DAMAGE = 3.0;

    public EntityRafale(World worldIn) {
        super(worldIn);
    }

    public EntityRafale(World worldIn, EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
        this.startX = throwerIn.field_70165_t;
        this.startY = throwerIn.field_70163_u + throwerIn.func_70047_e();
        this.startZ = throwerIn.field_70161_v;
        // Launched along the thrower's pitch and yaw at velocity 2.5 with 0.5 inaccuracy.
        this.func_184538_a(throwerIn, throwerIn.field_70125_A, throwerIn.field_70177_z, 0.0F, 2.5F, 0.5F);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The parent tick can already have removed the gust, for example through an impact.
        if(this.field_70128_L) return;

        if(!field_70170_p.field_72995_K) {
            // Squared distance, so 100 means a radius of 10 blocks.
            if(this.func_70092_e(startX, startY, startZ) > 100) {
                this.func_70106_y();
                return;
            }

            // Floored bounds are scanned inclusively, so every block the box touches is checked.
            int minX = MathHelper.func_76128_c(func_174813_aQ().field_72340_a);
            int maxX = MathHelper.func_76128_c(func_174813_aQ().field_72336_d);
            int minY = MathHelper.func_76128_c(func_174813_aQ().field_72338_b);
            int maxY = MathHelper.func_76128_c(func_174813_aQ().field_72337_e);
            int minZ = MathHelper.func_76128_c(func_174813_aQ().field_72339_c);
            int maxZ = MathHelper.func_76128_c(func_174813_aQ().field_72334_f);

            for(int x = minX; x <= maxX; x++) {
                for(int y = minY; y <= maxY; y++) {
                    for(int z = minZ; z <= maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        IBlockState state = field_70170_p.func_180495_p(pos);
                        Block block = state.func_177230_c();
                        if(block instanceof BlockWeb
                                || block instanceof BlockBush
                                || block instanceof BlockReed
                                || block instanceof BlockVine) {
                            field_70170_p.func_175655_b(pos, true);
                        }
                    }
                }
            }

            // The box is grown by 0.5 so projectiles passing close by are caught as well.
            List<Entity> nearbyEntities = field_70170_p.func_72839_b(this, func_174813_aQ().func_186662_g(0.5));
            for(Entity entity : nearbyEntities) {
                if(entity instanceof EntityArrow
                        || entity instanceof EntityFireball) {
                    double otherDamage = 0;
                    if(entity instanceof EntityArrow) {
                        otherDamage = ((EntityArrow) entity).func_70242_d();
                    } else if(entity instanceof EntitySmallFireball) {
                        otherDamage = 5.0;
                    } else if(entity instanceof EntityLargeFireball) {
                        otherDamage = ((EntityLargeFireball) entity).field_92057_e * 3.0;
                    } else {
                        otherDamage = 4.0;
                    }

                    // An arrow at the default damage 2.0 is destroyed; a small fireball at 5, a
                    // large fireball with power 1 (3.0, a tie) or any other fireball at 4 destroys
                    // the gust instead.
                    if(RAFALE_DAMAGE > otherDamage) {
                        entity.func_70106_y();
                    } else {
                        this.func_70106_y();
                        // Once the gust is gone, the remaining entities are not checked.
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        if(this.field_70170_p.field_72995_K) return;
        // Block hits and hits on the thrower do no damage, but every impact still removes the
        // gust.
        if(result.field_72308_g != null && result.field_72308_g != this.field_70192_c) {
            // Resetting the hurt timer lets this hit land even during the target's invulnerability
            // after a recent hit.
            result.field_72308_g.field_70172_ad = 0;
            result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, this.field_70192_c), (float) RAFALE_DAMAGE);
            double kbStrength = 0.2;
            // Pushes the target 0.2 times the gust's horizontal motion, plus a 0.1 lift.
            result.field_72308_g.func_70024_g(this.field_70159_w * kbStrength, 0.1, this.field_70179_y * kbStrength);
            result.field_72308_g.field_70133_I = true;
        }
        this.func_70106_y();
    }

    @Override
    protected float func_70185_h() {
        // Zero gravity keeps the flight path straight.
        return 0.0F;
    }
}
