// Stand-in for Minecraft's IBlockState: a block with one value for each of its properties.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IBlockState {
    Block func_177230_c();

    Collection<IProperty<?>> func_177227_a();

    Map<IProperty<?>, Comparable<?>> func_177228_b();

    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    Material func_185904_a();

    boolean func_185913_b();

    boolean func_185914_p();

    boolean func_185917_h();

    int func_185906_d();

    @Nullable
    AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos);

    /** Forge: whether that face is solid, here whether the block is a full solid cube. */
    default boolean isSideSolid(IBlockAccess world, BlockPos pos, net.minecraft.util.EnumFacing side) {
        return func_185917_h() && func_185904_a().func_76230_c();
    }
}
