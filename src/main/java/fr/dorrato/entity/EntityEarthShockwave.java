/*
 * A block-shaped entity that waits for a number of server ticks, is launched upward once with a
 * speed scaled by powerRatio, falls back under a fixed pull of 0.05 per tick, and removes itself
 * after a lifetime that also grows with powerRatio. The displayed block state is synced as an
 * integer state id and defaults to dirt's default state. The server decides the motion, while the
 * client only moves by the velocity it currently holds.
 */
package fr.dorrato.entity;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityEarthShockwave extends Entity {

    /**
     * Stored as an integer state id so it can travel through the entity data manager.
     */
    private static final DataParameter<Integer> BLOCK_STATE = EntityDataManager.func_187226_a(EntityEarthShockwave.class, DataSerializers.field_187192_b);
    private int delay;
    private int lifeTime;
    private float powerRatio;

    public EntityEarthShockwave(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.98F, 0.98F);
        this.field_70156_m = true;
    }

    public EntityEarthShockwave(World worldIn, double x, double y, double z, IBlockState state, int delay, float powerRatio) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        this.setBlockState(state);
        this.delay = delay;
        this.powerRatio = powerRatio;
        this.lifeTime = 0;
        this.field_70159_w = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70179_y = 0.0D;
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(BLOCK_STATE, Block.func_176210_f(Blocks.field_150346_d.func_176223_P()));
    }

    public IBlockState getBlockState() {
        return Block.func_176220_d(this.field_70180_af.func_187225_a(BLOCK_STATE));
    }

    public void setBlockState(IBlockState state) {
        this.field_70180_af.func_187227_b(BLOCK_STATE, Block.func_176210_f(state));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (this.field_70170_p.field_72995_K) {
            // The client returns here, before the delay and lifetime logic, so those counters only
            // change on the server.
            this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
            return;
        }

        if (this.delay > 0) {
            this.delay--;
            return;
        }

        if (this.lifeTime == 0) {
            // The launch happens once, on the first tick after the delay. For powerRatio 0.5 the
            // speed is 0.2 + 0.3 + a random value in [0, 0.1), giving 0.5 to 0.6. The flag set
            // next asks for the new velocity to be sent to clients.
            this.field_70181_x = 0.2D + this.powerRatio * 0.6D + this.field_70146_Z.nextDouble() * 0.1D;
            this.field_70133_I = true;
        }

        // The 0.05 pull applies on every active tick, including the launch tick.
        this.field_70181_x -= 0.05D;
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);

        this.lifeTime++;
        // For powerRatio 0.5 the limit is 25, so the entity is removed when lifeTime reaches 26.
        if (this.lifeTime > 15.0F + this.powerRatio * 20.0F) {
            this.func_70106_y();
        }
    }

    /**
     * Nothing is restored. A reloaded shockwave therefore has delay 0, powerRatio 0 and the dirt
     * default block. It launches at 0.2 to 0.3 and is removed after 16 ticks.
     */
    @Override
    protected void func_70037_a(NBTTagCompound compound) {
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
    }

    @Override
    public boolean func_70067_L() {
        // Returning false keeps the entity from being collided with.
        return false;
    }
}
