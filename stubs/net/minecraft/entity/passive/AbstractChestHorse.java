// Stand-in for Minecraft's AbstractChestHorse: a horse (donkey, mule) that can carry a chest.
package net.minecraft.entity.passive;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class AbstractChestHorse extends AbstractHorse {
    private static final DataParameter<Boolean> DATA_ID_CHEST = EntityDataManager.func_187226_a(AbstractChestHorse.class, DataSerializers.field_187198_h);

    public AbstractChestHorse(World worldIn) {
        super(worldIn);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(DATA_ID_CHEST, false);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.175D);
        func_110148_a(field_110271_bv).func_111128_a(0.5D);
    }

    public boolean func_190695_dh() {
        return field_70180_af.func_187225_a(DATA_ID_CHEST);
    }

    public void func_110207_m(boolean chested) {
        field_70180_af.func_187227_b(DATA_ID_CHEST, chested);
    }

    /**
     * Only the chest flag is saved here; Minecraft's chest horse also writes the chest's contents
     * under "Items" when it carries one.
     */
    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("ChestedHorse", func_190695_dh());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_110207_m(compound.func_74767_n("ChestedHorse"));
    }
}
