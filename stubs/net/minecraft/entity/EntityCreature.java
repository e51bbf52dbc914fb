// Stand-in for Minecraft's EntityCreature: a mob that walks, with an optional home it stays near.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = new BlockPos(0, 0, 0);
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World worldIn) {
        super(worldIn);
    }

    /** How much the creature likes a spot when it picks where to wander. */
    public float func_180484_a(BlockPos pos) {
        return 0.0F;
    }

    public boolean func_110173_bK() {
        return func_180485_d(new BlockPos(this));
    }

    public boolean func_180485_d(BlockPos pos) {
        if (maximumHomeDistance == -1.0F) return true;
        double dx = pos.func_177958_n() - homePosition.func_177958_n(), dy = pos.func_177956_o() - homePosition.func_177956_o(), dz = pos.func_177952_p() - homePosition.func_177952_p();
        return dx * dx + dy * dy + dz * dz < maximumHomeDistance * maximumHomeDistance;
    }

    public BlockPos func_180486_cf() {
        return homePosition;
    }

    public boolean func_110175_bL() {
        return maximumHomeDistance != -1.0F;
    }
}
