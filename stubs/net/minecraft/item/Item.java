// Stand-in for Minecraft's Item: a kind of item, with its stack size, durability, tab, use and attack behaviour.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Keeps most of the game's Item defaults, such as a stack of 64, pass on use and a mining speed of
 * 1, but differs in id lookup, repair, the stack renderer and tool materials.
 */
public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_185050_h = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    protected int field_77777_bU = 64;
    private int maxDamage;
    protected boolean field_77787_bX;
    private CreativeTabs tab;
    private String unlocalizedName;
    private TileEntityItemStackRenderer stackRenderer;

    // --- registry ---

    @Nullable
    public static Item func_150899_d(int id) {
        // The id here is the item's position in registry iteration, counted on each call, not the
        // numeric id the game's registry assigns.
        int i = 0;
        for (Item it : ForgeRegistries.ITEMS) if (i++ == id) return it;
        return null;
    }

    /** By registry name ("minecraft:stone", "dorrato:rubilax", or a bare path for minecraft) or by id. */
    @Nullable
    public static Item func_111206_d(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        if (item != null) return item;
        try {
            return func_150899_d(Integer.parseInt(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Item func_150898_a(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? Items.field_190931_a : item;
    }

    // --- properties ---

    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    @Nullable
    public CreativeTabs func_77640_w() {
        return tab;
    }

    protected boolean func_194125_a(CreativeTabs targetTab) {
        CreativeTabs mine = func_77640_w();
        return mine != null && (targetTab == CreativeTabs.field_78027_g || targetTab == mine);
    }

    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) items.add(new ItemStack(this));
    }

    public Item func_77625_d(int size) {
        this.field_77777_bU = size;
        return this;
    }

    public int func_77639_j() {
        return field_77777_bU;
    }

    public int getItemStackLimit(ItemStack stack) {
        return func_77639_j();
    }

    public Item func_77656_e(int max) {
        this.maxDamage = max;
        return this;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    public int getMaxDamage(ItemStack stack) {
        return func_77612_l();
    }

    public Item func_77627_a(boolean hasSubtypes) {
        this.field_77787_bX = hasSubtypes;
        return this;
    }

    public boolean func_77614_k() {
        return field_77787_bX;
    }

    public int func_77647_b(int damage) {
        return 0;
    }

    public boolean func_77645_m() {
        return maxDamage > 0 && (!field_77787_bX || field_77777_bU == 1);
    }

    public int getDamage(ItemStack stack) {
        return stack.itemDamage;
    }

    public int getMetadata(ItemStack stack) {
        return stack.itemDamage;
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.itemDamage = Math.max(0, damage);
    }

    public boolean isDamaged(ItemStack stack) {
        return getDamage(stack) > 0;
    }

    public boolean showDurabilityBar(ItemStack stack) {
        return stack.func_77951_h();
    }

    public Item setNoRepair() {
        // Records nothing, unlike Forge's version, which sets a flag that stops the item being
        // repaired.
        return this;
    }

    public boolean func_77662_d() {
        return false;
    }

    public boolean isShield(ItemStack stack, @Nullable EntityLivingBase entity) {
        return stack.func_77973_b() == Items.field_185159_cQ;
    }

    // --- use ---

    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        return new ActionResult<>(EnumActionResult.PASS, playerIn.func_184586_b(handIn));
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    public boolean func_111207_a(ItemStack stack, EntityPlayer playerIn, EntityLivingBase target, EnumHand hand) {
        return false;
    }

    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE;
    }

    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
    }

    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
        return stack;
    }

    public void func_77615_a(ItemStack stack, World worldIn, EntityLivingBase entityLiving, int timeLeft) {
    }

    // --- attack and mining ---

    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        return false;
    }

    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        return false;
    }

    public boolean func_150897_b(IBlockState blockIn) {
        return false;
    }

    public float func_150893_a(ItemStack stack, IBlockState state) {
        return 1.0F;
    }

    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        return HashMultimap.create();
    }

    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        return func_111205_h(slot);
    }

    /** Draws this item's stacks in code (the base renderer unless one is set). */
    public Item setTileEntityItemStackRenderer(TileEntityItemStackRenderer renderer) {
        this.stackRenderer = renderer;
        return this;
    }

    public TileEntityItemStackRenderer getTileEntityItemStackRenderer() {
        // Builds a new renderer on each call when none is set, where Forge falls back to the
        // shared TileEntityItemStackRenderer instance.
        return stackRenderer != null ? stackRenderer : new TileEntityItemStackRenderer();
    }

    @Override
    public String toString() {
        return getRegistryName() == null ? super.toString() : getRegistryName().toString();
    }

    /** A kind of material for tools and weapons: its uses and damage. */
    public static final class ToolMaterial {
        /**
         * ToolMaterial is a plain class holding only a name, uses and damage, whereas the game's
         * is an enum that also carries harvest level, mining speed and enchantability.
         */
        private final String name;
        private final int maxUses;
        private final float attackDamage;

        public ToolMaterial(String name, int maxUses, float attackDamage) {
            this.name = name;
            this.maxUses = maxUses;
            this.attackDamage = attackDamage;
        }

        public String name() {
            return name;
        }

        public int func_77997_a() {
            return maxUses;
        }

        public float func_78000_c() {
            return attackDamage;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
