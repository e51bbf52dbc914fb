// Stand-in for Minecraft's PathNavigateGround: the walking navigator; its door flags change nothing, as paths here are straight lines.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PathNavigateGround extends PathNavigate {

    public PathNavigateGround(EntityLiving entity, World world) {
        super(entity, world);
    }

    public void func_179691_c(boolean enterDoors) {
    }

    public void func_179688_b(boolean breakDoors) {
    }

}
