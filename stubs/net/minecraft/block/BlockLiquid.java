// Stand-in for Minecraft's BlockLiquid: water or lava, passed through, hit by ray traces only when asked.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockLiquid extends Block {
    public BlockLiquid(Material material) {
        super(material);
    }

    @Override
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        // Any level counts; Minecraft hits only a source block when asked.
        return hitIfLiquid;
    }
}
