// Stand-in for Minecraft's EntityCreature: a mob that walks; no home is ever set, so it may go anywhere.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {

    public EntityCreature(World worldIn) {
        super(worldIn);
    }

    /** How much the creature likes a spot when it picks where to wander. */
    public float func_180484_a(BlockPos pos) {
        return 0.0F;
    }
}
