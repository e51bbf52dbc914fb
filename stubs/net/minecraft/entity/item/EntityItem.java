// Stand-in for Minecraft's EntityItem: a stack lying in the world, which a player walking over picks up.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(EntityItem.class, DataSerializers.field_187196_f);
    private int age;
    private int pickupDelay;
    public int lifespan = 6000;

    public EntityItem(World worldIn) {
        super(worldIn);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
        this.field_70177_z = (float) (Math.random() * 360.0D);
        this.field_70159_w = Math.random() * 0.2D - 0.1D;
        this.field_70181_x = 0.2D;
        this.field_70179_y = Math.random() * 0.2D - 0.1D;
    }

    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
        this(worldIn, x, y, z);
        func_92058_a(stack);
    }

    @Override
    protected void func_70088_a() {
        field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a);
    }

    public ItemStack func_92059_d() {
        return field_70180_af.func_187225_a(ITEM);
    }

    public void func_92058_a(ItemStack stack) {
        field_70180_af.func_187227_b(ITEM, stack);
        field_70180_af.func_187217_b(ITEM);
    }

    @Override
    public void func_70071_h_() {
        if (func_92059_d().func_190926_b()) {
            func_70106_y();
            return;
        }
        // There is no merging here; in Minecraft, items also join nearby items of the same kind
        // into one stack.
        super.func_70071_h_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (!func_189652_ae()) this.field_70181_x -= 0.04D;
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        // Ground friction is fixed at 0.6 here; Minecraft uses the slipperiness of the block
        // below, so items slide farther on ice.
        double friction = field_70122_E ? 0.6D * 0.98D : 0.98D;
        this.field_70159_w *= friction;
        this.field_70181_x *= 0.98D;
        this.field_70179_y *= friction;
        if (field_70122_E) this.field_70181_x *= -0.5D;
        if (++age >= lifespan && !field_70170_p.field_72995_K) func_70106_y();
        // Pickup is driven from the item's own tick here; in Minecraft the player's update touches
        // nearby items, and an item with an owner waits for that owner until near the end of its
        // life.
        if (!field_70170_p.field_72995_K && pickupDelay == 0) {
            for (EntityPlayer player : field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D))) func_70100_b_(player);
        }
    }

    /** A player touching it takes what fits in his inventory. */
    public void func_70100_b_(EntityPlayer player) {
        if (field_70170_p.field_72995_K || pickupDelay > 0 || field_70128_L || !player.func_70089_S()) return;
        ItemStack stack = func_92059_d();
        int before = stack.func_190916_E();
        player.field_71071_by.func_70441_a(stack);
        if (stack.func_190926_b()) func_70106_y();
        else if (stack.func_190916_E() != before) field_70180_af.func_187217_b(ITEM);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Age", (short) age);
        compound.func_74777_a("PickupDelay", (short) pickupDelay);
        if (!func_92059_d().func_190926_b()) compound.func_74782_a("Item", func_92059_d().func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        this.age = compound.func_74765_d("Age");
        if (compound.func_74764_b("PickupDelay")) this.pickupDelay = compound.func_74765_d("PickupDelay");
        if (compound.func_74764_b("Item")) func_92058_a(new ItemStack(compound.func_74775_l("Item")));
        if (func_92059_d().func_190926_b()) func_70106_y();
    }
}
