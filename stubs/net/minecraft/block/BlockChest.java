// Stand-in for Minecraft's BlockChest: a chest, whose tile entity holds its items.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockChest extends Block {
    public BlockChest() {
        super(Material.field_151575_d);
        func_149711_c(2.5F);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityChest();
    }

    /** A right click opens the chest's screen: the server sends it to the player's client. */
    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        TileEntity te = worldIn.func_175625_s(pos);
        // Here only this chest's tile entity opens. Minecraft's BlockChest merges an adjacent
        // chest into one inventory and opens nothing when the chest is blocked from above.
        if (!worldIn.field_72995_K && te instanceof TileEntityChest && playerIn instanceof EntityPlayerMP) ((EntityPlayerMP) playerIn).field_71135_a.openChest((TileEntityChest) te);
        return true;
    }
}
