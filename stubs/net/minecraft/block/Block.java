// Stand-in for Minecraft's Block: a kind of block, its states, numeric id, material, light and collision.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    public static final AxisAlignedBB field_185506_k = null;
    /** Ids given to blocks registered without a vanilla id start here. */
    private static final int FIRST_FREE_ID = 256;
    private static final Map<Integer, Block> BY_ID = new HashMap<>();
    private static final Map<Block, Integer> IDS = new HashMap<>();

    static {
        ForgeRegistries.BLOCKS.onAdd(Block::giveId);
    }

    protected final BlockStateContainer field_176227_L;
    protected final Material field_149764_J;
    protected float field_149782_v;
    protected int field_149784_t;
    private IBlockState defaultState;
    private String unlocalizedName = "null";
    private CreativeTabs creativeTab;

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    // --- ids ---

    /** Registers a vanilla block under its game id. */
    public static void registerWithId(int id, String name, Block block) {
        IDS.put(block, id);
        BY_ID.put(id, block);
        block.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(block);
    }

    private static void giveId(Block block) {
        if (IDS.containsKey(block)) return;
        int id = FIRST_FREE_ID;
        while (BY_ID.containsKey(id)) id++;
        IDS.put(block, id);
        BY_ID.put(id, block);
    }

    public static int func_149682_b(Block block) {
        Integer id = IDS.get(block);
        return id == null ? -1 : id;
    }

    /** The block of that id, or null when no block has it. */
    @Nullable
    public static Block func_149729_e(int id) {
        // This stub returns null for an unknown id, and func_176220_d maps that to air itself.
        // Minecraft's getBlockById falls back to air on its own.
        return BY_ID.get(id);
    }

    /** Block id in the low 12 bits, metadata in the next 4. */
    public static int func_176210_f(IBlockState state) {
        Block block = state.func_177230_c();
        return func_149682_b(block) + (block.func_176201_c(state) << 12);
    }

    public static IBlockState func_176220_d(int id) {
        Block block = func_149729_e(id & 4095);
        if (block == null) return net.minecraft.init.Blocks.field_150350_a.func_176223_P();
        return block.func_176203_a(id >> 12 & 15);
    }

    // --- states ---

    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    public final IBlockState func_176223_P() {
        return defaultState;
    }

    protected final void func_180632_j(IBlockState state) {
        this.defaultState = state;
    }

    public IBlockState func_176203_a(int meta) {
        return func_176223_P();
    }

    public int func_176201_c(IBlockState state) {
        // This stub always returns 0. Minecraft's Block throws IllegalArgumentException for a
        // state that has properties, so blocks with properties must override it.
        return 0;
    }

    // --- what the block is ---

    public Material func_149688_o(IBlockState state) {
        return field_149764_J;
    }

    public boolean func_149730_j(IBlockState state) {
        return func_149662_c(state) && func_149686_d(state);
    }

    public boolean func_149662_c(IBlockState state) {
        return field_149764_J.func_76218_k();
    }

    public boolean func_149686_d(IBlockState state) {
        return field_149764_J.func_76230_c();
    }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return field_149764_J == Material.field_151579_a;
    }

    public int func_149750_m(IBlockState state) {
        return field_149784_t;
    }

    /** The box entities collide with, relative to the block's corner; null when they pass through. */
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // In this stub a non-solid material alone makes the box null. Minecraft's Block returns
        // the full cube unless a subclass such as BlockBush returns the null box.
        return field_149764_J.func_76230_c() ? field_185505_j : field_185506_k;
    }

    /** Whether a ray trace may stop on this block. */
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        return field_149764_J != Material.field_151579_a;
    }

    // --- properties set by the block's maker ---

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    @Nullable
    public CreativeTabs func_149708_J() {
        return creativeTab;
    }

    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        return this;
    }

    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        return field_149782_v;
    }

    public Block func_149752_b(float resistance) {
        // The value is dropped here. Minecraft's Block stores three times it as explosion
        // resistance.
        return this;
    }

    public Block func_149672_a(SoundType sound) {
        // The sound is dropped here, unlike Minecraft, which stores it on the block.
        return this;
    }

    public Block func_149715_a(float value) {
        this.field_149784_t = (int) (15.0F * value);
        return this;
    }

    // --- players and items ---

    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> list) {
        list.add(new ItemStack(this));
    }

    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        // Always true in this stub. Forge checks whether the material needs a tool and whether the
        // player holds a fitting one.
        return true;
    }

    public float func_180647_a(IBlockState state, EntityPlayer player, World worldIn, BlockPos pos) {
        float hardness = func_176195_g(state, worldIn, pos);
        if (hardness < 0.0F) return 0.0F;
        return hardness == 0.0F ? 1.0F : player.getDigSpeed(state, pos) / hardness / 30.0F;
    }

    @Nullable
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(this);
    }

    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        return new ItemStack(this, 1, func_176201_c(state));
    }

    // --- tile entities ---

    public boolean hasTileEntity(IBlockState state) {
        return false;
    }

    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        return null;
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
