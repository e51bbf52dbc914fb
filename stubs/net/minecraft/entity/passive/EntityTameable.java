// Stand-in for Minecraft's EntityTameable: an animal that a player tames and owns; it can be told to sit.
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.base.Optional;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal implements IEntityOwnable {
    protected static final DataParameter<Byte> field_184755_bv = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187191_a);
    protected static final DataParameter<Optional<UUID>> field_184756_bw = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187203_m);

    public EntityTameable(World worldIn) {
        super(worldIn);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(field_184755_bv, (byte) 0);
        field_70180_af.func_187214_a(field_184756_bw, Optional.<UUID>absent());
    }

    private boolean flag(int bit) {
        return (field_70180_af.func_187225_a(field_184755_bv) & bit) != 0;
    }

    private void setFlag(int bit, boolean on) {
        byte b = field_70180_af.func_187225_a(field_184755_bv);
        field_70180_af.func_187227_b(field_184755_bv, (byte) (on ? b | bit : b & ~bit));
    }

    public boolean func_70909_n() {
        return flag(4);
    }

    public void func_70903_f(boolean tamed) {
        setFlag(4, tamed);
    }

    public boolean func_70906_o() {
        return flag(1);
    }

    public void func_70904_g(boolean sitting) {
        setFlag(1, sitting);
    }

    @Override
    @Nullable
    public UUID func_184753_b() {
        return field_70180_af.func_187225_a(field_184756_bw).orNull();
    }

    public void func_184754_b(@Nullable UUID owner) {
        field_70180_af.func_187227_b(field_184756_bw, Optional.fromNullable(owner));
    }

    /** The player who tamed it: it becomes tamed and his. */
    public void func_193101_c(EntityPlayer player) {
        // Minecraft's version also fires the tame-animal advancement trigger for a server player;
        // this stub only sets the flag and the owner.
        func_70903_f(true);
        func_184754_b(player.func_110124_au());
    }

    @Override
    @Nullable
    public EntityLivingBase func_70902_q() {
        UUID id = func_184753_b();
        return id == null ? null : field_70170_p.func_152378_a(id);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        UUID owner = func_184753_b();
        compound.func_74778_a("OwnerUUID", owner == null ? "" : owner.toString());
        compound.func_74757_a("Sitting", func_70906_o());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        String owner = compound.func_74779_i("OwnerUUID");
        if (!owner.isEmpty()) {
            try {
                func_184754_b(UUID.fromString(owner));
                func_70903_f(true);
            } catch (IllegalArgumentException e) {
                func_70903_f(false);
            }
        }
        // Only the flag is set here; Minecraft's tameable also updates its sit AI task so the
        // animal actually stays seated.
        func_70904_g(compound.func_74767_n("Sitting"));
    }
}
