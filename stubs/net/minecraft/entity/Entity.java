// Stand-in for Minecraft's Entity: position, motion, rotation, size and box, entity data tag, capabilities, saving.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World field_70170_p;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70133_I;
    public boolean field_70160_al;
    public boolean field_70128_L;
    public boolean field_70145_X;
    public boolean field_70156_m;
    public boolean field_70158_ak;
    public float field_70143_R;
    public int field_70173_aa;
    public int field_70172_ad;
    public int field_71093_bK;
    public Random field_70146_Z = new Random();
    protected net.minecraft.network.datasync.EntityDataManager field_70180_af;
    protected UUID field_96093_i = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private NBTTagCompound customEntityData;
    private CapabilityDispatcher capabilities;
    private int fire;
    private boolean sneaking, sprinting, noGravity;
    private final List<Entity> riddenByEntities = new ArrayList<>();
    private Entity ridingEntity;

    public Entity(World worldIn) {
        this.field_70170_p = worldIn;
        if (worldIn != null) this.field_71093_bK = worldIn.field_73011_w.getDimension();
        func_70107_b(0.0D, 0.0D, 0.0D);
        this.field_70180_af = new net.minecraft.network.datasync.EntityDataManager(this);
        func_70088_a();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities().isEmpty() ? null : new CapabilityDispatcher(event.getCapabilities());
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound compound);

    protected abstract void func_70014_b(NBTTagCompound compound);

    public int func_145782_y() {
        return entityId;
    }

    public void func_145769_d(int id) {
        this.entityId = id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public void func_184221_a(UUID uuid) {
        this.field_96093_i = uuid;
    }

    /**
     * Gives the registry name untranslated and ignores any custom name, unlike Minecraft, which
     * returns the custom name or the translated entity name.
     */
    @Override
    public String func_70005_c_() {
        String name = EntityList.func_75621_b(this);
        return name == null ? "generic" : name;
    }

    @Override
    public World func_130014_f_() {
        return field_70170_p;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    @Override
    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
    }

    @Override
    public Vec3d func_174791_d() {
        return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    @Override
    public Entity func_174793_f() {
        return this;
    }

    /** The Forge data tag kept with the entity and saved with it. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    // --- position and size ---

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        float half = field_70130_N / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = this.field_70142_S = x;
        this.field_70167_r = this.field_70137_T = y;
        this.field_70166_s = this.field_70136_U = z;
        this.field_70177_z = this.field_70126_B = yaw;
        this.field_70125_A = this.field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public AxisAlignedBB func_174813_aQ() {
        return boundingBox;
    }

    public void func_174826_a(AxisAlignedBB bb) {
        this.boundingBox = bb;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /**
     * partialTicks is ignored here, unlike Minecraft, which blends with the previous position when
     * it is not 1.
     */
    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
    }

    public Vec3d func_70040_Z() {
        return func_70676_i(1.0F);
    }

    /**
     * partialTicks is ignored here, unlike Minecraft, which blends with the previous rotation when
     * it is not 1.
     */
    public Vec3d func_70676_i(float partialTicks) {
        float yaw = field_70177_z * 0.017453292F;
        float pitch = field_70125_A * 0.017453292F;
        double cosPitch = Math.cos(pitch);
        return new Vec3d(-Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    public double func_174831_c(BlockPos pos) {
        return func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    // --- motion ---

    public void func_70024_g(double x, double y, double z) {
        this.field_70159_w += x;
        this.field_70181_x += y;
        this.field_70179_y += z;
        this.field_70160_al = true;
    }

    /** Moves by the given amounts, stopped by the world's solid blocks unless noClip. */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        // No step-up happens here, unlike Minecraft, where an entity climbs ledges up to its step
        // height; block collision effects and stopping at edges while sneaking are left out too.
        if (field_70145_X) {
            func_174826_a(func_174813_aQ().func_72317_d(x, y, z));
        } else {
            double wantedX = x, wantedY = y, wantedZ = z;
            List<AxisAlignedBB> boxes = field_70170_p.func_184144_a(this, func_174813_aQ().func_72321_a(x, y, z));
            AxisAlignedBB box = func_174813_aQ();
            for (AxisAlignedBB b : boxes) y = b.func_72323_b(box, y);
            box = box.func_72317_d(0.0D, y, 0.0D);
            for (AxisAlignedBB b : boxes) x = b.func_72316_a(box, x);
            box = box.func_72317_d(x, 0.0D, 0.0D);
            for (AxisAlignedBB b : boxes) z = b.func_72322_c(box, z);
            box = box.func_72317_d(0.0D, 0.0D, z);
            func_174826_a(box);
            this.field_70123_F = wantedX != x || wantedZ != z;
            this.field_70122_E = wantedY != y && wantedY < 0.0D;
            if (wantedX != x) field_70159_w = 0.0D;
            if (wantedY != y) field_70181_x = 0.0D;
            if (wantedZ != z) field_70179_y = 0.0D;
            if (field_70122_E) {
                if (field_70143_R > 0.0F) func_180430_e(field_70143_R, 1.0F);
                field_70143_R = 0.0F;
            } else if (y < 0.0D) {
                field_70143_R -= (float) y;
            }
        }
        AxisAlignedBB box = func_174813_aQ();
        this.field_70165_t = (box.field_72340_a + box.field_72336_d) / 2.0D;
        this.field_70163_u = box.field_72338_b;
        this.field_70161_v = (box.field_72339_c + box.field_72334_f) / 2.0D;
    }

    public void func_180430_e(float distance, float damageMultiplier) {
    }

    public boolean func_189652_ae() {
        return noGravity;
    }

    public void func_189654_d(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // --- state ---

    public void func_70071_h_() {
        func_70030_z();
    }

    /**
     * Only keeps the previous position and rotation, burns every 20 ticks and counts age, unlike
     * Minecraft's update, which also handles water, lava and portals.
     */
    public void func_70030_z() {
        this.field_70169_q = field_70165_t;
        this.field_70167_r = field_70163_u;
        this.field_70166_s = field_70161_v;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        if (fire > 0) {
            if (fire % 20 == 0 && !field_70170_p.field_72995_K) func_70097_a(DamageSource.field_76370_b, 1.0F);
            --fire;
        }
        ++field_70173_aa;
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public boolean func_70067_L() {
        return false;
    }

    /** A player's right click on this entity, at a point of its box (relative to its position). */
    public net.minecraft.util.EnumActionResult func_184199_a(net.minecraft.entity.player.EntityPlayer player, Vec3d vec, net.minecraft.util.EnumHand hand) {
        return net.minecraft.util.EnumActionResult.PASS;
    }

    /** A player's right click on this entity: true when the entity made something of it. */
    public boolean func_184230_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return false;
    }

    public net.minecraft.network.datasync.EntityDataManager func_184212_Q() {
        return field_70180_af;
    }

    /** A synced value changed (on the client: the server's value arrived). */
    public void func_184206_a(net.minecraft.network.datasync.DataParameter<?> key) {
    }

    /** The volume group of the sounds it makes: players play in PLAYERS, the rest in NEUTRAL. */
    public net.minecraft.util.SoundCategory func_184176_by() {
        return this instanceof net.minecraft.entity.player.EntityPlayer ? net.minecraft.util.SoundCategory.PLAYERS : net.minecraft.util.SoundCategory.NEUTRAL;
    }

    /** A status byte the server sent with World.setEntityState. */
    public void func_70103_a(byte id) {
    }

    public boolean func_70112_a(double distanceSq) {
        AxisAlignedBB b = func_174813_aQ();
        double d = ((b.field_72336_d - b.field_72340_a) + (b.field_72337_e - b.field_72338_b) + (b.field_72334_f - b.field_72339_c)) / 3.0D * 64.0D;
        return distanceSq < d * d;
    }

    protected void func_174815_a(EntityLivingBase attacker, Entity target) {
    }

    /** Forge: the entity was just added to a world. */
    public void onAddedToWorld() {
    }

    /** Forge: the entity was just taken out of its world. */
    public void onRemovedFromWorld() {
    }

    public float func_70111_Y() {
        return 0.0F;
    }

    public void func_70015_d(int seconds) {
        this.fire = Math.max(fire, seconds * 20);
    }

    public void func_70066_B() {
        this.fire = 0;
    }

    public boolean func_70027_ad() {
        return fire > 0;
    }

    /**
     * Always false here, unlike Minecraft, which tracks whether the entity is in water.
     */
    public boolean func_70090_H() {
        return false;
    }

    /**
     * Always false here, unlike Minecraft, which checks the entity's box for lava.
     */
    public boolean func_180799_ab() {
        return false;
    }

    /**
     * Always false here, unlike Minecraft, which reports water or rain on the entity.
     */
    public boolean func_70026_G() {
        return false;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean func_70051_ag() {
        return sprinting;
    }

    public void func_70031_b(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Always false here, unlike Minecraft, which reads the entity's invisible flag.
     */
    public boolean func_82150_aj() {
        return false;
    }

    /**
     * Always false here, unlike Minecraft, which compares the two entities' teams.
     */
    public boolean func_184191_r(Entity other) {
        return false;
    }

    // --- riding ---

    public List<Entity> func_184188_bt() {
        return riddenByEntities;
    }

    @Nullable
    public Entity func_184187_bx() {
        return ridingEntity;
    }

    public boolean func_184218_aH() {
        return ridingEntity != null;
    }

    public boolean func_184207_aI() {
        return !riddenByEntities.isEmpty();
    }

    public boolean func_184196_w(Entity entity) {
        return riddenByEntities.contains(entity);
    }

    @Nullable
    public Entity func_184179_bs() {
        return riddenByEntities.isEmpty() ? null : riddenByEntities.get(0);
    }

    protected boolean func_184219_q(Entity passenger) {
        return riddenByEntities.isEmpty();
    }

    public boolean func_184220_m(Entity vehicle) {
        if (vehicle == this || !vehicle.func_184219_q(this)) return false;
        if (ridingEntity != null) func_184210_p();
        ridingEntity = vehicle;
        vehicle.riddenByEntities.add(this);
        vehicle.func_184232_k(this);
        return true;
    }

    public void func_184210_p() {
        if (ridingEntity != null) {
            ridingEntity.riddenByEntities.remove(this);
            ridingEntity = null;
        }
    }

    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger)) {
            passenger.func_70107_b(field_70165_t, field_70163_u + field_70131_O * 0.75D, field_70161_v);
        }
    }

    // --- saving ---

    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        // Saves only these keys, unlike Minecraft, which also saves air, custom name,
        // invulnerability, portal cooldown, tags and passengers.
        compound.func_74782_a("Pos", newDoubleList(field_70165_t, field_70163_u, field_70161_v));
        compound.func_74782_a("Motion", newDoubleList(field_70159_w, field_70181_x, field_70179_y));
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(field_70125_A));
        compound.func_74782_a("Rotation", rotation);
        compound.func_74776_a("FallDistance", field_70143_R);
        compound.func_74777_a("Fire", (short) fire);
        compound.func_74757_a("OnGround", field_70122_E);
        compound.func_74768_a("Dimension", field_71093_bK);
        compound.func_186854_a("UUID", field_96093_i);
        if (customEntityData != null) compound.func_74782_a("ForgeData", customEntityData);
        if (capabilities != null) compound.func_74782_a("ForgeCaps", capabilities.serializeNBT());
        func_70014_b(compound);
        return compound;
    }

    public void func_70020_e(NBTTagCompound compound) {
        NBTTagList pos = compound.func_150295_c("Pos", 6);
        NBTTagList motion = compound.func_150295_c("Motion", 6);
        NBTTagList rotation = compound.func_150295_c("Rotation", 5);
        this.field_70159_w = motion.func_150309_d(0);
        this.field_70181_x = motion.func_150309_d(1);
        this.field_70179_y = motion.func_150309_d(2);
        func_70012_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2), rotation.func_150308_e(0), rotation.func_150308_e(1));
        this.field_70143_R = compound.func_74760_g("FallDistance");
        this.fire = compound.func_74765_d("Fire");
        this.field_70122_E = compound.func_74767_n("OnGround");
        this.field_71093_bK = compound.func_74762_e("Dimension");
        if (compound.func_186855_b("UUID")) this.field_96093_i = compound.func_186857_a("UUID");
        if (compound.func_150297_b("ForgeData", 10)) customEntityData = compound.func_74775_l("ForgeData");
        if (capabilities != null && compound.func_150297_b("ForgeCaps", 10)) capabilities.deserializeNBT(compound.func_74775_l("ForgeCaps"));
        func_70037_a(compound);
    }

    protected NBTTagList newDoubleList(double... numbers) {
        NBTTagList list = new NBTTagList();
        for (double d : numbers) list.func_74742_a(new NBTTagDouble(d));
        return list;
    }

    @Override
    public String toString() {
        // The world shows as ClientLevel or ServerLevel here, unlike Minecraft, which prints the
        // world's name.
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_70005_c_(), entityId,
                field_70170_p == null ? "~NULL~" : (field_70170_p.field_72995_K ? "ClientLevel" : "ServerLevel"), field_70165_t, field_70163_u, field_70161_v);
    }
}
