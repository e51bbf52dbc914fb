// Stand-in for Minecraft's EntityAnimal: a peaceful creature.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityAgeable {

    public EntityAnimal(World worldIn) {
        super(worldIn);
    }

    /**
     * Minecraft gives 10.0 over grass; this stub never does.
     */
    @Override
    public float func_180484_a(BlockPos pos) {
        return field_70170_p.func_175724_o(pos) - 0.5F;
    }
}
