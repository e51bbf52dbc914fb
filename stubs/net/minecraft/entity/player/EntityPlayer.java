// Stand-in for Minecraft's EntityPlayer: a named player with abilities and an inventory, who attacks and interacts, on either side.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    private final String name;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public float eyeHeight = getDefaultEyeHeight();
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    private final CooldownTracker cooldownTracker = new CooldownTracker();

    public EntityPlayer(World worldIn, String name, UUID id) {
        super(worldIn);
        this.name = name;
        this.field_96093_i = id;
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188790_f);
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }

    /**
     * Fixed at false in this stub; in Minecraft a player in spectator mode reports true.
     */
    public boolean func_175149_v() {
        return false;
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
    }

    /**
     * Empty here; Minecraft's player sets its open container back to its own inventory container.
     */
    public void func_71053_j() {
    }

    @Override
    public float func_70047_e() {
        return eyeHeight;
    }

    public float getDefaultEyeHeight() {
        return 1.62F;
    }

    // --- inventory, attacks and interactions ---

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        if (field_71071_by == null) return ItemStack.field_190927_a;
        if (slot == EntityEquipmentSlot.MAINHAND) return field_71071_by.func_70448_g();
        if (slot == EntityEquipmentSlot.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return field_71071_by.field_70460_b.get(slot.func_188454_b());
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot == EntityEquipmentSlot.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EntityEquipmentSlot.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
    }

    @Override
    public void copyEquipmentFrom(EntityLivingBase from) {
        if (!(from instanceof EntityPlayer)) {
            super.copyEquipmentFrom(from);
            return;
        }
        field_71071_by.copyFrom(((EntityPlayer) from).field_71071_by);
        cooldownTracker.copyFrom(((EntityPlayer) from).cooldownTracker);
    }

    public CooldownTracker func_184811_cZ() {
        return cooldownTracker;
    }

    /** Ticks for a full-strength attack: 20 divided by the attack speed. */
    public float func_184818_cX() {
        return (float) (20.0D / func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e());
    }

    public float func_184825_o(float adjustTicks) {
        return Math.max(0.0F, Math.min(1.0F, (field_184617_aD + adjustTicks) / func_184818_cX()));
    }

    public void func_184821_cY() {
        this.field_184617_aD = 0;
    }

    /** A melee hit with the main hand: the attack damage attribute, weaker while the attack is recharging; the held item then hits too. */
    public void func_71059_n(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack held = func_184614_ca();
        if (!held.func_190926_b() && held.func_77973_b().onLeftClickEntity(held, this, target)) return;
        if (!field_70170_p.field_72995_K) updateEquipmentModifiers();
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        float strength = func_184825_o(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        func_184821_cY();
        if (damage <= 0.0F) return;
        boolean knockback = func_70051_ag() && strength > 0.9F;
        // This stub leaves out enchantment damage, the sweeping strike, fire aspect and the hunger
        // cost, and its critical hit skips Minecraft's ladder, water and blindness checks.
        if (strength > 0.9F && field_70143_R > 0.0F && !field_70122_E && !func_184218_aH() && !func_70051_ag() && target instanceof EntityLivingBase) damage *= 1.5F;
        if (!target.func_70097_a(DamageSource.func_76365_a(this), damage)) return;
        if (knockback && target instanceof EntityLivingBase) {
            ((EntityLivingBase) target).func_70653_a(this, 0.5F, Math.sin(field_70177_z * 0.017453292D), -Math.cos(field_70177_z * 0.017453292D));
            field_70159_w *= 0.6D;
            field_70179_y *= 0.6D;
            func_70031_b(false);
        }
        if (target instanceof EntityLivingBase && !held.func_190926_b()) {
            held.func_77961_a((EntityLivingBase) target, this);
            if (held.func_190926_b()) func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        }
    }

    /** A right click on an entity: the entity's own reaction, else the held item's use on it. */
    public EnumActionResult func_190775_a(Entity entity, EnumHand hand) {
        if (func_175149_v()) return EnumActionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (entity.func_184230_a(this, hand)) return EnumActionResult.SUCCESS;
        ItemStack stack = func_184586_b(hand);
        if (!stack.func_190926_b() && entity instanceof EntityLivingBase && stack.func_111282_a(this, (EntityLivingBase) entity, hand)) {
            if (stack.func_190926_b()) func_184611_a(hand, ItemStack.field_190927_a);
            return EnumActionResult.SUCCESS;
        }
        return EnumActionResult.PASS;
    }

    /** A heavy blow lowers a raised shield, which cannot be raised again for 5 seconds. */
    public void func_190777_m(boolean sprinting) {
        if (field_70146_Z.nextFloat() < (sprinting ? 1.0F : 0.25F) && !field_184627_bm.func_190926_b()) {
            cooldownTracker.func_185145_a(field_184627_bm.func_77973_b(), 100);
            func_184602_cy();
        }
    }

    /** How fast the player breaks a block: the held item's speed, slower off the ground, then the BreakSpeed event (cancelled: 0). */
    public float getDigSpeed(IBlockState state, BlockPos pos) {
        // Unlike Minecraft, the speed here ignores the efficiency enchantment, haste, mining
        // fatigue and the underwater slowdown.
        float speed = field_71071_by.func_70448_g().func_150997_a(state);
        if (!field_70122_E) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
        return MinecraftForge.EVENT_BUS.post(event) ? 0.0F : Math.max(0.0F, event.getNewSpeed());
    }

    @Override
    public void func_70071_h_() {
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // Only abilities, inventory and the selected slot are saved; Minecraft's player also saves
        // experience, food, score and spawn point.
        super.func_70014_b(compound);
        field_71075_bZ.func_75091_a(compound);
        compound.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        compound.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        field_71075_bZ.func_75095_b(compound);
        field_71071_by.func_70443_b(compound.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = compound.func_74762_e("SelectedItemSlot");
    }
}
