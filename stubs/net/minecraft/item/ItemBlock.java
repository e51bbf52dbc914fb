// Stand-in for Minecraft's ItemBlock: the item form of a block, which places the block it names.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        // The block is mapped to its item on creation here, where Forge maps it on registration.
        BLOCK_TO_ITEM.put(block, this);
    }

    /** Places the block against the face clicked, in the variant the stack's metadata names (the server places it; the client world shows the server's blocks). */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // This only places into the neighbouring air, while Minecraft can fill a replaceable
        // clicked block.
        BlockPos target = pos.func_177972_a(facing);
        if (stack.func_190926_b() || !worldIn.func_175623_d(target)) return EnumActionResult.FAIL;
        if (worldIn.field_72995_K) return EnumActionResult.SUCCESS;
        IBlockState state = field_150939_a.func_176203_a(func_77647_b(stack.func_77960_j()));
        worldIn.func_180501_a(target, state, 3);
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }

    @Override
    @Nullable
    public CreativeTabs func_77640_w() {
        return field_150939_a.func_149708_J();
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) field_150939_a.func_149666_a(tab, items);
    }
}
