// Stand-in for Minecraft's Template: a saved block structure; none is shipped, so a template is empty and places nothing.
package net.minecraft.world.gen.structure.template;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Template {
    private final BlockPos size = new BlockPos(0, 0, 0);

    public BlockPos func_186259_a() {
        return size;
    }

    public void func_186253_b(World worldIn, BlockPos pos, PlacementSettings settings) {
    }
}
