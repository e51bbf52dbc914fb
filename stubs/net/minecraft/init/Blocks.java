// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered under their game ids.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;

/**
 * Constructs and registers each of its nine blocks in the static initializer, whereas the game's
 * Blocks only looks blocks up in the registry after they are registered.
 */
public class Blocks {
    public static final Block field_150350_a = register(0, "air", new BlockAir());
    public static final Block field_150348_b = register(1, "stone", new Block(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F));
    public static final Block field_150349_c = register(2, "grass", new Block(Material.field_151577_b).func_149711_c(0.6F));
    public static final Block field_150346_d = register(3, "dirt", new Block(Material.field_151578_c).func_149711_c(0.5F));
    public static final Block field_150357_h = register(7, "bedrock", new Block(Material.field_151576_e).func_149711_c(-1.0F).func_149752_b(6000000.0F));
    public static final Block field_150355_j = register(9, "water", new BlockLiquid(Material.field_151586_h).func_149711_c(100.0F));
    public static final Block field_150354_m = register(12, "sand", new Block(Material.field_151595_p).func_149711_c(0.5F));
    public static final Block field_150351_n = register(13, "gravel", new Block(Material.field_151595_p).func_149711_c(0.6F));
    public static final BlockChest field_150486_ae = register(54, "chest", new BlockChest());

    private static <T extends Block> T register(int id, String name, T block) {
        block.func_149663_c(name);
        Block.registerWithId(id, name, block);
        return block;
    }
}
