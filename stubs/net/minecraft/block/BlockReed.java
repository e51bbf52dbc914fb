// Stand-in for Minecraft's BlockReed: sugar cane, a block without a collision box.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Cane never breaks here when its water or ground goes, unlike Minecraft.
 */
public class BlockReed extends Block {
    public BlockReed() {
        super(Material.field_151585_k);
    }
}
