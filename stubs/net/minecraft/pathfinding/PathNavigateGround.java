// Stand-in for Minecraft's PathNavigateGround: the walking navigator, with its door and water flags.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PathNavigateGround extends PathNavigate {
    private boolean enterDoors, breakDoors, avoidSun, canSwim;

    public PathNavigateGround(EntityLiving entity, World world) {
        super(entity, world);
    }

    public void func_179691_c(boolean enterDoors) {
        this.enterDoors = enterDoors;
    }

    public void func_179688_b(boolean breakDoors) {
        this.breakDoors = breakDoors;
    }

    public void func_179693_d(boolean canSwim) {
        this.canSwim = canSwim;
    }

}
