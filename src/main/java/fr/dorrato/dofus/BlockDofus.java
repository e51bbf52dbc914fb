/*
 * Defines one block whose state holds a single EnumDofus value, stored as metadata, so one block
 * covers all twelve kinds. canHarvestBlock always returns false. The block is removed through
 * func_180639_a instead: for a main-hand click that passes the player check, it gives the matching
 * stack to the player's inventory, or drops it at the block when the inventory refuses it, and
 * then clears the block. The interaction, the pick-block result and the creative list all build
 * stacks from DofusRegistry.itemDofus, with the kind's meta as damage, so that field must already
 * be set when they run.
 */
package fr.dorrato.dofus;

import fr.dorrato.DorratoMod;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockDofus extends Block {
    /**
     * This is the only state property. Its values and their metadata come from EnumDofus, and
     * func_176203_a and func_176201_c convert between the two through byMetadata and getMeta.
     */
    public static final PropertyEnum<EnumDofus> TYPE = PropertyEnum.func_177709_a("type", EnumDofus.class);

    public BlockDofus() {
        super(Material.field_151576_e); // ROCK
        this.setRegistryName("dorrato", "dofus_block");
        this.func_149663_c("dorrato.dofus_block");
        this.func_149647_a(DorratoMod.getDorratoItemGroup());
        // Ne pas permettre casser : hardness negative and massive explosion resistance
        this.func_149711_c(-1.0f);
        this.func_149752_b(6000000.0f);
        this.func_149672_a(SoundType.field_185852_e);
        // Luminosité: niveau léger
        this.func_149715_a(0.7f);
        // The default state is IVOIRE, which is also the fallback that byMetadata returns for
        // unknown metadata.
        this.func_180632_j(field_176227_L.func_177621_b().func_177226_a(TYPE, EnumDofus.IVOIRE));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, TYPE);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Metadata outside 0–11 does not throw, because byMetadata falls back to IVOIRE. For
        // example, meta 12 reads back as the ivoire kind.
        return this.func_176223_P().func_177226_a(TYPE, EnumDofus.byMetadata(meta));
    }

    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public int func_176201_c(IBlockState state) {
        // This is the inverse of func_176203_a. Every kind's meta lies between 0 and 11, so every
        // state survives the trip through metadata unchanged.
        return state.func_177229_b(TYPE).getMeta();
    }

    @Override
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        // Adds one stack per enum constant, twelve in all, in declaration order. It reads
        // DofusRegistry.itemDofus, which stays null until the item registry event has run.
        for (EnumDofus d : EnumDofus.values()) {
            list.add(new ItemStack(DofusRegistry.itemDofus, 1, d.getMeta()));
        }
    }

    // Empêcher la récolte du bloc
    @Override
    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        return false;
    }

    @Override
    public float func_180647_a(IBlockState state, EntityPlayer player, World worldIn, BlockPos pos) {
        return 0.0f; // impossible à casser
    }

    /**
     * Override pour retirer les items drop (car on donne l'item via interaction).
     */
    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return null; // ne pas pop items normalement
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // When worldIn.field_72995_K is true, the method reports the click as handled and does
        // nothing else. The inventory change and the block removal happen only when it is false.
        if (worldIn.field_72995_K) return true;
        // Seulement si joueur accroupi et clique en main principale
        if (playerIn.func_70093_af() && hand == EnumHand.MAIN_HAND) {
            EnumDofus type = state.func_177229_b(TYPE);
            // The stack comes from the block state's meta. For example, a TURQUOISE block (meta 2)
            // gives a single itemDofus stack with damage 2.
            ItemStack stack = new ItemStack(DofusRegistry.itemDofus, 1, type.getMeta());
            boolean added = playerIn.field_71071_by.func_70441_a(stack);
            // If func_70441_a reports false, the same stack is spawned as an item entity at the
            // block's centre, offset by 0.5 on each axis.
            if (!added) {
                // Si inventaire plein, dropper item a position bloc
                EntityItem ei = new EntityItem(worldIn, pos.func_177958_n()+0.5, pos.func_177956_o()+0.5, pos.func_177952_p()+0.5, stack);
                worldIn.func_72838_d(ei);
            }
            // Enlever le bloc
            worldIn.func_175698_g(pos);
            return true;
        }
        // Any other hand, or a player who fails the check, falls through to false and leaves the
        // block in place.
        return false;
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        EnumDofus type = state.func_177229_b(TYPE);
        // Returns the same stack the interaction gives, so picking yields the item for this exact
        // kind.
        return new ItemStack(DofusRegistry.itemDofus, 1, type.getMeta());
    }
}
