/*
 * A small marker entity that carries a radius and a caster id in synced entity data for clients to
 * read. On the server it removes itself once its tick age reaches maxLifespan. Only the radius is
 * saved to and restored from NBT.
 */
package fr.dorrato.entity;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityAoEIndicator extends Entity {

    /**
     * Radius defaults to 1.5 and caster id to -1. Both are registered in func_70088_a, so every
     * instance has them before any setter runs.
     */
    private static final DataParameter<Float> RADIUS = EntityDataManager.func_187226_a(EntityAoEIndicator.class, DataSerializers.field_187193_c);
    public static final DataParameter<Integer> CASTER_ID = EntityDataManager.func_187226_a(EntityAoEIndicator.class, DataSerializers.field_187192_b);

    private int maxLifespan;

    public EntityAoEIndicator(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.1F, 0.1F);
        this.field_70158_ak = true;
    }

    public EntityAoEIndicator(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.func_70107_b(x, y, z);
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(RADIUS, 1.5F);
        this.field_70180_af.func_187214_a(CASTER_ID, -1);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Expiry runs only off the client and only when maxLifespan is positive. With its default
        // of 0 this check never fires.
        if (!this.field_70170_p.field_72995_K && this.maxLifespan > 0 && this.field_70173_aa >= this.maxLifespan) {
            this.func_70106_y();
        }
    }

    public float getRadius() {
        return this.field_70180_af.func_187225_a(RADIUS);
    }

    public void setRadius(float radius) {
        this.field_70180_af.func_187227_b(RADIUS, radius);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // A missing key leaves the registered default of 1.5. The caster id is not stored, so
        // after a reload it reads -1.
        if (compound.func_74764_b("AoERadius")) {
            this.setRadius(compound.func_74760_g("AoERadius"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a("AoERadius", this.getRadius());
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_70112_a(double distance) {
        // Any distance argument below 65536.0 (256 squared) keeps the indicator rendered.
        return distance < 65536.0D;
    }

    public int getCasterId() {
        return this.field_70180_af.func_187225_a(CASTER_ID);
    }

    public void setCasterId(int id) {
        this.field_70180_af.func_187227_b(CASTER_ID, id);
    }
}
