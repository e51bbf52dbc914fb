// Stand-in for Minecraft's Template: a saved block structure, its size and its blocks relative to a corner.
package net.minecraft.world.gen.structure.template;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Template {
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<IBlockState> states = new ArrayList<>();
    private BlockPos size = new BlockPos(0, 0, 0);

    public BlockPos func_186259_a() {
        return size;
    }

    /** Places the template's blocks with their corner at pos (mirrored along x, then turned about y). */
    public void func_186253_b(World worldIn, BlockPos pos, PlacementSettings settings) {
        for (int i = 0; i < positions.size(); i++) {
            BlockPos offset = transformed(positions.get(i), settings);
            worldIn.func_180501_a(pos.func_177982_a(offset.func_177958_n(), offset.func_177956_o(), offset.func_177952_p()), states.get(i), 2);
        }
    }

    private static BlockPos transformed(BlockPos p, PlacementSettings settings) {
        int x = p.func_177958_n(), y = p.func_177956_o(), z = p.func_177952_p();
        if (settings.func_186212_b() == Mirror.LEFT_RIGHT) z = -z;
        else if (settings.func_186212_b() == Mirror.FRONT_BACK) x = -x;
        Rotation r = settings.func_186215_c();
        if (r == Rotation.CLOCKWISE_90) return new BlockPos(-z, y, x);
        if (r == Rotation.CLOCKWISE_180) return new BlockPos(-x, y, -z);
        if (r == Rotation.COUNTERCLOCKWISE_90) return new BlockPos(z, y, -x);
        return new BlockPos(x, y, z);
    }
}
