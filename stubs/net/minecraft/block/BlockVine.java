// Stand-in for Minecraft's BlockVine: vines on a wall, a block without a collision box.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Neither spreads nor falls without support here, unlike Minecraft's vines.
 */
public class BlockVine extends Block {
    public BlockVine() {
        super(Material.field_151582_l);
    }
}
