// Stand-in for Minecraft's ItemStack: an item with a count, a damage (metadata) and an NBT tag, saved by registry name.
package net.minecraft.item;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Keeps counts, damage and tags much as the game's ItemStack does, but has no Forge capabilities,
 * works out emptiness on every call instead of caching it, and gives no statistics or break
 * effects.
 */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int amount) {
        this(block, amount, 0);
    }

    public ItemStack(Block block, int amount, int meta) {
        this(Item.func_150898_a(block), amount, meta);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int amount) {
        this(item, amount, 0);
    }

    public ItemStack(Item item, int amount, int meta) {
        this(item, amount, meta, null);
    }

    public ItemStack(Item item, int amount, int meta, @Nullable NBTTagCompound tag) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = Math.max(0, meta);
        this.stackTagCompound = tag;
    }

    /** Reads a stack written by writeToNBT: an unknown id gives an empty stack. */
    public ItemStack(NBTTagCompound compound) {
        Item found = Item.func_111206_d(compound.func_74779_i("id"));
        this.item = found == null ? Items.field_190931_a : found;
        this.stackSize = compound.func_74771_c("Count");
        this.itemDamage = Math.max(0, compound.func_74765_d("Damage"));
        if (compound.func_150297_b("tag", 10)) this.stackTagCompound = compound.func_74775_l("tag").func_74737_b();
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || stackSize <= 0 || itemDamage < -32768 || itemDamage > 65535;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : stackSize;
    }

    public void func_190920_e(int size) {
        this.stackSize = size;
    }

    public void func_190917_f(int quantity) {
        func_190920_e(stackSize + quantity);
    }

    public void func_190918_g(int quantity) {
        func_190917_f(-quantity);
    }

    public ItemStack func_77979_a(int amount) {
        int i = Math.min(amount, stackSize);
        ItemStack split = func_77946_l();
        split.func_190920_e(i);
        func_190918_g(i);
        return split;
    }

    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    // --- damage and metadata ---

    public int func_77960_j() {
        return func_77973_b().getMetadata(this);
    }

    public int func_77952_i() {
        return func_77973_b().getDamage(this);
    }

    public void func_77964_b(int meta) {
        func_77973_b().setDamage(this, meta);
    }

    public int func_77958_k() {
        return func_77973_b().getMaxDamage(this);
    }

    public boolean func_77984_f() {
        return !func_190926_b() && func_77973_b().func_77645_m();
    }

    public boolean func_77951_h() {
        return func_77984_f() && func_77973_b().isDamaged(this);
    }

    /** Wears the stack by an amount; past its durability it breaks (count goes down). Creative players never wear items. */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        // Unlike the game, Unbreaking never spares a point of wear, and a break plays no break
        // sound or particles and adds no statistic.
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) return;
        if (!func_77984_f()) return;
        func_77964_b(func_77952_i() + amount);
        if (func_77952_i() > func_77958_k()) {
            func_190918_g(1);
            func_77964_b(0);
        }
    }

    // --- NBT ---

    public boolean func_77942_o() {
        return !func_190926_b() && stackTagCompound != null;
    }

    @Nullable
    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    public void func_77982_d(@Nullable NBTTagCompound tag) {
        this.stackTagCompound = tag;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound compound) {
        // The id and count go through the empty check, so an empty stack that still holds a real
        // item is saved as "minecraft:air" with count 0, where the game writes the stack's own
        // item and count; the tag is saved as a copy, not shared.
        compound.func_74778_a("id", func_77973_b().getRegistryName() == null ? "minecraft:air" : func_77973_b().getRegistryName().toString());
        compound.func_74774_a("Count", (byte) func_190916_E());
        compound.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) compound.func_74782_a("tag", stackTagCompound.func_74737_b());
        return compound;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        return new ItemStack(item, stackSize, itemDamage, stackTagCompound == null ? null : stackTagCompound.func_74737_b());
    }

    // --- comparisons ---

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.item == b.item && a.stackSize == b.stackSize && a.itemDamage == b.itemDamage && func_77970_a(a, b);
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound);
    }

    public static boolean func_185132_d(ItemStack a, ItemStack b) {
        if (a == b) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.item == b.item && (a.func_77984_f() || a.itemDamage == b.itemDamage);
    }

    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && item == other.item && itemDamage == other.itemDamage;
    }

    // --- what the item does ---

    public ActionResult<ItemStack> func_77957_a(World worldIn, EntityPlayer playerIn, EnumHand hand) {
        return func_77973_b().func_77659_a(worldIn, playerIn, hand);
    }

    public EnumActionResult func_179546_a(EntityPlayer playerIn, World worldIn, BlockPos pos, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        return func_77973_b().func_180614_a(playerIn, worldIn, pos, hand, side, hitX, hitY, hitZ);
    }

    public ItemStack func_77950_b(World worldIn, EntityLivingBase entityLiving) {
        return func_77973_b().func_77654_b(this, worldIn, entityLiving);
    }

    public void func_77974_b(World worldIn, EntityLivingBase entityLiving, int timeLeft) {
        func_77973_b().func_77615_a(this, worldIn, entityLiving, timeLeft);
    }

    public int func_77988_m() {
        return func_77973_b().func_77626_a(this);
    }

    public EnumAction func_77975_n() {
        return func_77973_b().func_77661_b(this);
    }

    public void func_77961_a(EntityLivingBase target, EntityPlayer player) {
        func_77973_b().func_77644_a(this, target, player);
    }

    public boolean func_111282_a(EntityPlayer player, EntityLivingBase target, EnumHand hand) {
        return func_77973_b().func_111207_a(this, player, target, hand);
    }

    public float func_150997_a(IBlockState state) {
        return func_77973_b().func_150893_a(this, state);
    }

    public Multimap<String, AttributeModifier> func_111283_C(EntityEquipmentSlot slot) {
        return func_77973_b().getAttributeModifiers(slot, this);
    }

    // --- names ---

    /** Count, registry name, damage when there is one, and the tag: "1 × dorrato:rubilax {...}". */
    public String describe() {
        // The game's ItemStack has no describe method; this one returns French text, such as
        // "rien" for an empty stack.
        if (func_190926_b()) return "rien";
        StringBuilder s = new StringBuilder().append(func_190916_E()).append(" × ").append(func_77973_b());
        if (itemDamage != 0) s.append(func_77973_b().func_77614_k() ? " (variante " : " (usure ").append(itemDamage).append(func_77984_f() ? "/" + func_77958_k() : "").append(')');
        if (stackTagCompound != null) s.append(' ').append(stackTagCompound);
        return s.toString();
    }

    @Override
    public String toString() {
        return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + itemDamage;
    }
}
