// Stand-in for Minecraft's AbstractHorse: a mount that is tamed by riding it, saddled, and steered by its rider.
package net.minecraft.entity.passive;

import java.util.ArrayList;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.base.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityAnimal implements IEntityOwnable {
    protected static final IAttribute field_110271_bv = new RangedAttribute(null, "horse.jumpStrength", 0.7D, 0.0D, 2.0D);
    private static final DataParameter<Byte> STATUS = EntityDataManager.func_187226_a(AbstractHorse.class, DataSerializers.field_187191_a);
    private static final DataParameter<Optional<UUID>> OWNER_UNIQUE_ID = EntityDataManager.func_187226_a(AbstractHorse.class, DataSerializers.field_187203_m);
    private static final ResourceLocation SADDLE = new ResourceLocation("minecraft", "saddle");
    private static final int TAME = 2, SADDLED = 4;

    public AbstractHorse(World worldIn) {
        super(worldIn);
        func_70105_a(1.3964844F, 1.6F);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(STATUS, (byte) 0);
        field_70180_af.func_187214_a(OWNER_UNIQUE_ID, Optional.<UUID>absent());
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 1.2D));
        field_70714_bg.func_75776_a(6, new EntityAIWanderAvoidWater(this, 0.7D));
        field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 6.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(field_110271_bv);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(53.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.225D);
    }

    private boolean flag(int bit) {
        return (field_70180_af.func_187225_a(STATUS) & bit) != 0;
    }

    private void setFlag(int bit, boolean on) {
        byte b = field_70180_af.func_187225_a(STATUS);
        field_70180_af.func_187227_b(STATUS, (byte) (on ? b | bit : b & ~bit));
    }

    public boolean func_110248_bS() {
        return flag(TAME);
    }

    public void func_110234_j(boolean tame) {
        setFlag(TAME, tame);
    }

    public boolean func_110257_ck() {
        return flag(SADDLED);
    }

    public void setHorseSaddled(boolean saddled) {
        setFlag(SADDLED, saddled);
    }

    @Override
    @Nullable
    public UUID func_184753_b() {
        return field_70180_af.func_187225_a(OWNER_UNIQUE_ID).orNull();
    }

    public void func_184779_b(@Nullable UUID owner) {
        field_70180_af.func_187227_b(OWNER_UNIQUE_ID, Optional.fromNullable(owner));
    }

    @Override
    @Nullable
    public Entity func_70902_q() {
        UUID id = func_184753_b();
        return id == null ? null : field_70170_p.func_152378_a(id);
    }

    public boolean func_110263_g(EntityPlayer player) {
        func_184779_b(player.func_110124_au());
        func_110234_j(true);
        return true;
    }

    /**
     * A right click: an untamed horse is tamed by the player, who gets on; a saddle (or, sneaking with an empty hand,
     * the saddle the horse inventory would give) saddles a tamed one; otherwise the player gets on.
     */
    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        boolean saddleItem = !held.func_190926_b() && SADDLE.equals(held.func_77973_b().getRegistryName());
        // In this stub a sneaking, empty-handed player saddles a tamed horse, where Minecraft's
        // horse opens its inventory screen instead.
        if (func_110248_bS() && !func_110257_ck() && (saddleItem || (player.func_70093_af() && held.func_190926_b()))) {
            if (!field_70170_p.field_72995_K) {
                setHorseSaddled(true);
                if (saddleItem && !player.func_184812_l_()) held.func_190918_g(1);
            }
            return true;
        }
        if (player.func_70093_af() || func_70631_g_() || !func_184219_q(player)) return false;
        if (!field_70170_p.field_72995_K) {
            // Here the first mount tames at once; Minecraft's horse raises its temper with each
            // mount, tames only by chance and otherwise throws the rider off.
            if (!func_110248_bS()) func_110263_g(player);
            player.field_70177_z = field_70177_z;
            player.field_70125_A = field_70125_A;
            player.func_184220_m(this);
        }
        return true;
    }

    @Override
    public boolean func_82171_bF() {
        return func_184179_bs() instanceof EntityLivingBase;
    }

    /** Ridden, saddled and steered: it goes where its rider looks, at the rider's forward and strafe input. */
    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        // This stub has no rider jump; Minecraft's horse also leaps with its jump strength when
        // the rider charges a jump.
        if (func_184207_aI() && func_82171_bF() && func_110257_ck()) {
            EntityLivingBase rider = (EntityLivingBase) func_184179_bs();
            this.field_70177_z = rider.field_70177_z;
            this.field_70126_B = field_70177_z;
            this.field_70125_A = rider.field_70125_A * 0.5F;
            this.field_70761_aq = field_70177_z;
            this.field_70759_as = field_70177_z;
            strafe = rider.field_70702_br * 0.5F;
            forward = rider.field_191988_bg;
            if (forward <= 0.0F) forward *= 0.25F;
        }
        super.func_191986_a(strafe, vertical, forward);
    }

    /** A sneaking rider gets off. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) {
            for (Entity passenger : new ArrayList<>(func_184188_bt())) if (passenger.func_70093_af()) passenger.func_184210_p();
        }
    }

    @Override
    public void func_70106_y() {
        for (Entity passenger : new ArrayList<>(func_184188_bt())) passenger.func_184210_p();
        super.func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("Tame", func_110248_bS());
        UUID owner = func_184753_b();
        if (owner != null) compound.func_74778_a("OwnerUUID", owner.toString());
        compound.func_74757_a("Saddle", func_110257_ck());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_110234_j(compound.func_74767_n("Tame"));
        String owner = compound.func_74779_i("OwnerUUID");
        if (!owner.isEmpty()) {
            try {
                func_184779_b(UUID.fromString(owner));
            } catch (IllegalArgumentException ignored) {
            }
        }
        setHorseSaddled(compound.func_74767_n("Saddle"));
    }
}
