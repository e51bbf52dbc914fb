/*
 * A rideable mount built on the vanilla mule, in seven colour variants that each carry a base
 * speed and a stamina cap; the variant is rolled from the spawn biome and saved to NBT. Type, gear
 * (0 idle, 1 walk, 2 trot, 3 gallop) and stamina live in the synced data manager, so client
 * animation sees what the server decides. On each ridden travel tick the server moves the gear
 * with the rider's forward input and drains or refills stamina, and both sides then set movement
 * speed from the gear. Up to two passengers ride, the first one steering, each placed at its own
 * offset rotated by the body yaw.
 */
package fr.dorrato.entity.mount;

import fr.dorrato.entity.IMultiSeatEntity;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityMule;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityDragodinde extends EntityMule implements IAnimatable, IMultiSeatEntity {

    /**
     * Three synced values: the variant id byte, the current gear byte and the stamina float, given
     * defaults 0, 0 and 100 in entityInit.
     */
    private static final DataParameter<Byte> DRAGO_TYPE = EntityDataManager.<Byte>func_187226_a(EntityDragodinde.class, DataSerializers.field_187191_a);
    private static final DataParameter<Byte> CURRENT_GEAR = EntityDataManager.<Byte>func_187226_a(EntityDragodinde.class, DataSerializers.field_187191_a);
    private static final DataParameter<Float> STAMINA = EntityDataManager.<Float>func_187226_a(EntityDragodinde.class, DataSerializers.field_187193_c);

    private AnimationFactory factory = new AnimationFactory(this);

    /**
     * The id is the value stored in sync data and NBT, and ids do not follow declaration order
     * (DOREE is 3, VERTE is 2), so lookups must go through fromId and never through ordinal().
     */
    public enum DragoType {
        ROUSSE(0, 0.24F, 110.0F), AMANDE(1, 0.20F, 130.0F), DOREE(3, 0.23F, 120.0F), VERTE(2, 0.22F, 90.0F),
        INDIGO(4, 0.19F, 160.0F), EBENE(6, 0.30F, 100.0F), PRUNE(5, 0.27F, 170.0F);

        public final byte id;
        public final float baseSpeed;
        public final float maxStamina;

        DragoType(int id, float baseSpeed, float maxStamina) {
            this.id = (byte) id;
            this.baseSpeed = baseSpeed;
            this.maxStamina = maxStamina;
        }

        /**
         * Linear search over the seven values; any unknown byte falls back to ROUSSE, so a bad
         * saved id still yields a usable type.
         */
        public static DragoType fromId(byte id) {
            for (DragoType t : values()) if (t.id == id) return t;
            return ROUSSE;
        }
    }

    public EntityDragodinde(World worldIn) {
        super(worldIn);
        // Seat arrays are sized from SEAT_BONES, two slots, which matches the two-passenger limit
        // in canFitPassenger and processInteract.
        this.func_70105_a(1.4F, 1.6F);
        this.initSeats(SEAT_BONES.length);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(DRAGO_TYPE, (byte) 0);
        this.field_70180_af.func_187214_a(CURRENT_GEAR, (byte) 0);
        // Stamina 100 is only a placeholder until setDragoType replaces it with the variant's cap.
        this.field_70180_af.func_187214_a(STAMINA, 100.0F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
        // This 0.28 speed is replaced by setDragoType and again on every ridden tick, so it only
        // matters for a mount that has never had a type set.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.28D);
        this.func_110148_a(field_110271_bv).func_111128_a(0.7D);
    }

    public DragoType getDragoType() {
        return DragoType.fromId(this.field_70180_af.func_187225_a(DRAGO_TYPE));
    }

    /**
     * Besides the id, this resets the speed attribute to the base speed and refills stamina to the
     * variant's cap, so any call also restores full stamina.
     */
    public void setDragoType(DragoType type) {
        this.field_70180_af.func_187227_b(DRAGO_TYPE, type.id);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(type.baseSpeed);
        this.field_70180_af.func_187227_b(STAMINA, type.maxStamina);
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        // Mounts only when the player is not sneaking, the mule is tame and saddled, fewer than
        // two ride and the player is not already aboard; riding starts on the server only, yet
        // true is returned on both sides so the click is consumed everywhere.
        if (!player.func_70093_af() && this.func_110248_bS() && this.func_110257_ck() && this.func_184188_bt().size() < 2 && !this.func_184196_w(player)) {
            if (!this.field_70170_p.field_72995_K) player.func_184220_m(this);
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    /**
     * Gear climbs one step per request: 2 from 0 or 1, and 3 only from 2 with stamina above a
     * tenth of the cap, e.g. INDIGO (cap 160) needs more than 16. Any other request is ignored.
     */
    public void requestGear(byte requestedGear) {
        byte current = this.field_70180_af.func_187225_a(CURRENT_GEAR);
        if (requestedGear == 2 && (current == 0 || current == 1)) {
            this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 2);
        } else if (requestedGear == 3 && current == 2 && this.field_70180_af.func_187225_a(STAMINA) > this.getDragoType().maxStamina * 0.1F) {
            this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 3);
        }
    }

    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        // Runs the gear logic only while ridden, steerable by the controlling passenger and
        // saddled.
        if (this.func_184207_aI() && this.func_82171_bF() && this.func_110257_ck()) {
            EntityLivingBase rider = (EntityLivingBase) this.func_184179_bs();
            float riderForward = rider.field_191988_bg;
            DragoType type = this.getDragoType();
            byte gear = this.field_70180_af.func_187225_a(CURRENT_GEAR);
            float stamina = this.field_70180_af.func_187225_a(STAMINA);

            if (!this.field_70170_p.field_72995_K) {
                // Releasing or reversing forward drops straight to 0; pressing forward from 0
                // starts at walk, while trot and gallop are kept as long as forward is held.
                if (riderForward <= 0.0F) {
                    if (gear != 0) {
                        this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 0);
                        gear = 0;
                    }
                } else if (gear == 0) {
                    this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 1);
                    gear = 1;
                }

                // Gallop costs 0.5 per tick and every other gear regains 0.2; a full PRUNE (170)
                // gallops 340 ticks, falls back to trot on the next tick, and needs 850 ticks to
                // refill. The clamp keeps stamina within 0 and the cap.
                if (gear == 3) {
                    if (stamina > 0.0F) stamina -= 0.5F;
                    else { stamina = 0.0F; this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 2); gear = 2; }
                } else {
                    if (stamina < type.maxStamina) stamina += 0.2F;
                }
                this.field_70180_af.func_187227_b(STAMINA, MathHelper.func_76131_a(stamina, 0.0F, type.maxStamina));
            }

            // Speed multipliers are 0.4 for idle and walk, 0.8 for trot, 1.5 for gallop; EBENE
            // (0.30) gets 0.12, 0.24 and 0.45. The client runs this with the synced gear it last
            // received.
            float actualSpeed = type.baseSpeed * 0.4F;
            if (gear == 2) actualSpeed = type.baseSpeed * 0.8F;
            if (gear == 3) actualSpeed = type.baseSpeed * 1.5F;
            this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(actualSpeed);
        } else {
            // Without a rider or saddle the server resets the gear, so the idle animation plays
            // and the next ride starts from 0.
            if (!this.field_70170_p.field_72995_K && this.field_70180_af.func_187225_a(CURRENT_GEAR) != 0) {
                this.field_70180_af.func_187227_b(CURRENT_GEAR, (byte) 0);
            }
        }
        super.func_191986_a(strafe, vertical, forward);
    }

    @Override
    public boolean func_184219_q(Entity passenger) {
        // The limit is two passengers whatever kind of entity asks.
        return this.func_184188_bt().size() < 2;
    }

    @Override
    public Entity func_184179_bs() {
        // The first passenger in the list steers; null when nobody rides.
        return this.func_184188_bt().isEmpty() ? null : this.func_184188_bt().get(0);
    }

    private static final String[] SEAT_BONES = { "place", "place2" };

    /**
     * Offsets are indexed by passenger order and hold unrotated positions relative to the mount;
     * the flags mark which seats the client has already reported.
     */
    private Vec3d[] seatOffsets;  // Rempli par le Serveur
    private boolean[] syncedSeats; // Rempli par le Client

    /**
     * Crée les emplacements de siège avec leur position par défaut.
     */
    public void initSeats(int seatCount) {
        this.seatOffsets = new Vec3d[seatCount];
        this.syncedSeats = new boolean[seatCount];
        for (int i = 0; i < seatCount; i++) {
            this.seatOffsets[i] = Vec3d.field_186680_a; // Position par défaut
            this.syncedSeats[i] = false;  // État de synchronisation
        }
    }

    @Override
    public String getSeatBone(Entity passenger) {
        // The bone follows the passenger's index in the list; a passenger not found, or beyond the
        // second, gets the first bone.
        int index = this.func_184188_bt().indexOf(passenger);
        if (index >= 0 && index < SEAT_BONES.length) {
            return SEAT_BONES[index];
        }
        return SEAT_BONES[0];
    }

    @Override
    public void setServerSeatOffset(int index, double x, double y, double z) {
        // Indices outside the seat array are ignored rather than resized.
        if (index >= 0 && index < seatOffsets.length) {
            seatOffsets[index] = new Vec3d(x, y, z);
        }
    }

    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData livingdata) {
        livingdata = super.func_180482_a(difficulty, livingdata);
        // Biome checks run in order, so a biome tagged both mountain and plains yields a mountain
        // variant, and jungle or dense wins over all others.
        Biome biome = this.field_70170_p.func_180494_b(func_180425_c());

        DragoType finalType = DragoType.ROUSSE;
        // One shared roll: jungle or dense gives EBENE below 2% else VERTE, mesa gives EBENE below
        // 5% else AMANDE; mountain and plains use a separate coin flip instead.
        float chance = field_70146_Z.nextFloat();

        if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.JUNGLE) || BiomeDictionary.hasType(biome, BiomeDictionary.Type.DENSE)) {
            if (chance < 0.02F) finalType = DragoType.EBENE; else finalType = DragoType.VERTE;
        } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.MOUNTAIN)) {
            finalType = field_70146_Z.nextBoolean() ? DragoType.DOREE : DragoType.INDIGO;
        } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.MESA)) {
            if (chance < 0.05F) finalType = DragoType.EBENE; else finalType = DragoType.AMANDE;
        } else if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.PLAINS)) {
            finalType = field_70146_Z.nextBoolean() ? DragoType.PRUNE : DragoType.AMANDE;
        } else {
            finalType = DragoType.ROUSSE;
        }
        this.setDragoType(finalType);
        return livingdata;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Gear is not saved, so a reloaded mount starts at the default gear 0.
        compound.func_74774_a("DragoType", this.field_70180_af.func_187225_a(DRAGO_TYPE));
        compound.func_74776_a("DragoStamina", this.field_70180_af.func_187225_a(STAMINA));
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Type is restored first because setDragoType refills stamina; the saved stamina written
        // afterwards overrides that refill.
        if (compound.func_74764_b("DragoType")) this.setDragoType(DragoType.fromId(compound.func_74771_c("DragoType")));
        if (compound.func_74764_b("DragoStamina")) this.field_70180_af.func_187227_b(STAMINA, compound.func_74760_g("DragoStamina"));
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean isSeatSynced(int index) {
        // The index is the same seat index used for seatOffsets and SEAT_BONES.
        return syncedSeats[index];
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void setSeatSynced(int index, boolean synced) {
        syncedSeats[index] = synced;
    }

    @Override
    public void func_184232_k(Entity passenger) {
        // The stored offset is turned about the vertical axis by 180 minus body yaw: yaw 0 gives
        // cos -1 and sin 0, so x and z both flip sign; yaw 90 gives cos 0 and sin 1, so rx = z and
        // rz = -x.
        if (this.func_184196_w(passenger)) {
            int seatIndex = this.func_184188_bt().indexOf(passenger);
            if (seatIndex >= 0 && seatIndex < seatOffsets.length) {
                double xOff = seatOffsets[seatIndex].field_72450_a;
                double yOff = seatOffsets[seatIndex].field_72448_b;
                double zOff = seatOffsets[seatIndex].field_72449_c;

                float visualYaw = 180.0F - this.field_70761_aq;
                float angle = visualYaw * ((float)Math.PI / 180F);
                float cos = MathHelper.func_76134_b(angle);
                float sin = MathHelper.func_76126_a(angle);

                double rx = xOff * cos + zOff * sin;
                double rz = -xOff * sin + zOff * cos;

                passenger.func_70107_b(this.field_70165_t + rx, this.field_70163_u + yOff, this.field_70161_v + rz);

                // Copying current and previous body yaw keeps a living rider facing the same way
                // as the mount between frames.
                if (passenger instanceof EntityLivingBase) {
                    ((EntityLivingBase)passenger).field_70761_aq = this.field_70761_aq;
                    ((EntityLivingBase)passenger).field_70760_ar = this.field_70760_ar;
                }
            }
        }
    }

    public float getStamina() { return this.field_70180_af.func_187225_a(STAMINA); }
    public byte getCurrentGear() { return this.field_70180_af.func_187225_a(CURRENT_GEAR); }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller with a 5-tick blend between animations, driven by predicate.
        data.addAnimationController(new AnimationController<>(this, "movement_controller", 5, this::predicate));
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        byte gear = this.field_70180_af.func_187225_a(CURRENT_GEAR);

        // Ridden, the animation follows the synced gear; riderless, it walks only when moving with
        // limb swing above 0.05, which keeps tiny drifts on idle.
        if (this.func_184207_aI()) {
            if (gear == 3) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("gallop", true));
            } else if (gear == 2) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("trot", true));
            } else if (gear == 1) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("marche", true));
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
            }
        } else {
            if (event.isMoving() && this.field_70721_aZ > 0.05F) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("marche", true));
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() { return this.factory; }
}
