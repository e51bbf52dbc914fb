// Stand-in for Minecraft's BlockBush: a plant that stands on the ground, a block without a collision box.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Never drops when its ground goes, unlike Minecraft's plants.
 */
public class BlockBush extends Block {
    public BlockBush() {
        super(Material.field_151585_k);
    }
}
