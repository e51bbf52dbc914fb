// Stand-in for Minecraft's BlockWeb: cobweb, a block without a collision box.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Entities pass at full speed here; Minecraft's web slows them.
 */
public class BlockWeb extends Block {
    public BlockWeb() {
        super(Material.field_151569_G);
    }
}
