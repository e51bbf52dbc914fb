// Stand-in for Minecraft's EntityTNTPrimed: lit TNT that falls, counts down its fuse and bursts, hurting and pushing what is near.
package net.minecraft.entity.item;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public class EntityTNTPrimed extends Entity {
    private static final DataParameter<Integer> FUSE = EntityDataManager.func_187226_a(EntityTNTPrimed.class, DataSerializers.field_187192_b);
    @Nullable
    private EntityLivingBase tntPlacedBy;
    private int fuse = 80;

    public EntityTNTPrimed(World worldIn) {
        super(worldIn);
        this.field_70156_m = true;
        func_70105_a(0.98F, 0.98F);
    }

    public EntityTNTPrimed(World worldIn, double x, double y, double z, @Nullable EntityLivingBase igniter) {
        this(worldIn);
        func_70107_b(x, y, z);
        float angle = (float) (Math.random() * Math.PI * 2.0D);
        this.field_70159_w = -Math.sin(angle) * 0.02D;
        this.field_70181_x = 0.2D;
        this.field_70179_y = -Math.cos(angle) * 0.02D;
        func_184534_a(80);
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.tntPlacedBy = igniter;
    }

    @Override
    protected void func_70088_a() {
        field_70180_af.func_187214_a(FUSE, 80);
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public void func_70071_h_() {
        this.field_70169_q = field_70165_t;
        this.field_70167_r = field_70163_u;
        this.field_70166_s = field_70161_v;
        if (!func_189652_ae()) this.field_70181_x -= 0.04D;
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        this.field_70159_w *= 0.98D;
        this.field_70181_x *= 0.98D;
        this.field_70179_y *= 0.98D;
        if (field_70122_E) {
            this.field_70159_w *= 0.7D;
            this.field_70179_y *= 0.7D;
            this.field_70181_x *= -0.5D;
        }
        --fuse;
        if (fuse <= 0) {
            func_70106_y();
            if (!field_70170_p.field_72995_K) explode(field_70170_p, this, tntPlacedBy, field_70165_t, field_70163_u + field_70131_O / 16.0F, field_70161_v, 4.0F);
        }
        ++field_70173_aa;
    }

    /**
     * A burst of the given strength: every entity within twice the strength is hurt and pushed away, the more the
     * nearer. Blocks are left as they are.
     */
    public static void explode(World world, @Nullable Entity exploder, @Nullable Entity cause, double x, double y, double z, float strength) {
        double reach = strength * 2.0D;
        AxisAlignedBB area = new AxisAlignedBB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        DamageSource source = cause == null ? new DamageSource("explosion") : DamageSource.func_76356_a(exploder == null ? cause : exploder, cause);
        for (Entity e : world.func_72839_b(exploder, area)) {
            double dx = e.field_70165_t - x, dy = e.field_70163_u + e.func_70047_e() - y, dz = e.field_70161_v - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > reach) continue;
            // Damage here grows linearly with nearness and ignores cover; Minecraft scales
            // nearness by how much of the entity the blast can reach, then deals (i*i + i) / 2 * 7
            // * reach + 1. With strength 4 at half reach, this gives 0.5 * 8 * 4 + 1 = 17, while
            // an uncovered entity in Minecraft takes 0.375 * 7 * 8 + 1 = 22.
            double impact = 1.0D - dist / reach;
            e.func_70097_a(source, (float) (impact * reach * 4.0D + 1.0D));
            if (dist > 0.0D) {
                // Minecraft also lowers this push by the blast's exposure and, for living
                // entities, by blast protection.
                e.field_70159_w += dx / dist * impact;
                e.field_70181_x += dy / dist * impact;
                e.field_70179_y += dz / dist * impact;
                e.field_70133_I = true;
            }
        }
    }

    public void func_184534_a(int fuseIn) {
        field_70180_af.func_187227_b(FUSE, fuseIn);
        this.fuse = fuseIn;
    }

    public int func_184536_l() {
        return fuse;
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        if (FUSE.equals(key)) this.fuse = field_70180_af.func_187225_a(FUSE);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Fuse", (short) fuse);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        func_184534_a(compound.func_74765_d("Fuse"));
    }
}
