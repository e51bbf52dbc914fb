/*
 * Implements a needle projectile that moves through three synced states: waiting near its caster,
 * flying, and stuck in an entity or block. While waiting, a mode 1 needle takes a slot in a fan
 * around the caster's head and turns with the caster's yaw. A mode 2 needle hovers 12 blocks above
 * its AoE target. The server removes a waiting needle whose caster is missing or dead. In flight,
 * each tick ray-traces blocks and scans nearby entities, damages and tags the first collidable
 * entity other than the caster, or in mode 2 spawns a shockwave on a block hit, then switches to
 * the stuck state. Spawn data carries caster, mode, fan slot and AoE target to clients, while
 * state and animation choice travel through the data parameters read by the animation predicate.
 */
package fr.dorrato.entity.projectiles;

import fr.dorrato.entity.EntityEarthShockwave;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityAiguilleTemporelle extends Entity implements IAnimatable, IEntityAdditionalSpawnData {

    private AnimationFactory factory = new AnimationFactory(this);

    // Etat : 0 = en attente, 1 = en vol, 2 = plantée
    private static final DataParameter<Integer> ETAT = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);
    /**
     * Mode 1 is the fan that falls under gravity and deals 0.2 times force; mode 2 is the overhead
     * drop that deals 0.5 times force and raises a shockwave on a block hit.
     */
    private static final DataParameter<Integer> MODE = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> ANIM_ID = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);

    /**
     * INDEX is this needle's slot in the fan, meant to run from 0 to TOTAL - 1, and TOTAL is the
     * number of slots; only mode 1 reads them.
     */
    private static final DataParameter<Integer> INDEX = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> TOTAL = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);

    /**
     * Entity id of the caster, -1 when unset; the flight scan skips this id, and impact handling
     * refuses to damage the caster.
     */
    private static final DataParameter<Integer> CASTER_ID = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);

    /**
     * Set on the server when an entity is hit; -1 means the needle is stuck in a block or nothing,
     * so the stuck state does not follow anything.
     */
    private static final DataParameter<Integer> VICTIM_ID = EntityDataManager.<Integer>func_187226_a(EntityAiguilleTemporelle.class, DataSerializers.field_187192_b);


    /**
     * Base damage, scaled by the mode multiplier in onImpactEntity; it is saved to NBT but not
     * sent in spawn data.
     */
    private int forceCaster = 0;
    /**
     * Counts server ticks spent stuck; it is not saved, so it restarts at zero after a reload.
     */
    private int lifeTimer = 0;

    /**
     * Centre of the mode 2 hover column; Y is the target block's own Y, and the hover height is
     * added on top.
     */
    private double aoeTargetX, aoeTargetY, aoeTargetZ;

    /**
     * A 0.3-block box. It starts with no clipping, which the flight branch clears, and it is drawn
     * even outside the view frustum.
     */
    public EntityAiguilleTemporelle(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.3F, 0.3F);
        this.field_70145_X = true;
        this.field_70158_ak = true;
    }

    /**
     * The caster must be non-null because its id and position are read here; the needle always
     * starts in the waiting state.
     */
    public EntityAiguilleTemporelle(World worldIn, EntityLivingBase caster, int mode, int force, BlockPos targetPos) {
        this(worldIn);
        this.setCasterId(caster.func_145782_y());
        this.forceCaster = force;
        this.setMode(mode);
        this.setEtat(0);

        if (mode == 2 && targetPos != null) {
            // r is uniform in [0, 6), so points gather toward the centre; for example r = 3 and
            // theta = π/2 give X at block X + 0.5 and Z at block Z + 3.5.
            double r = field_70146_Z.nextDouble() * 6.0;
            double theta = field_70146_Z.nextDouble() * 2.0 * Math.PI;
            this.setAoETarget(targetPos.func_177958_n() + 0.5 + Math.cos(theta) * r, targetPos.func_177956_o(), targetPos.func_177952_p() + 0.5 + Math.sin(theta) * r);
            this.func_70107_b(this.aoeTargetX, this.aoeTargetY + 12.0, this.aoeTargetZ);
        } else {
            // Mode 1, or mode 2 without a target block, starts 0.6 above the caster's head, the
            // same height the fan uses.
            this.func_70107_b(caster.field_70165_t, caster.field_70163_u + caster.field_70131_O + 0.6, caster.field_70161_v);
        }
    }

    @Override
    protected void func_70088_a() {
        // Defaults mean waiting, mode 1, animation 1, a single-slot fan, and no caster or victim.
        this.field_70180_af.func_187214_a(ETAT, 0);
        this.field_70180_af.func_187214_a(MODE, 1);
        this.field_70180_af.func_187214_a(ANIM_ID, 1);
        this.field_70180_af.func_187214_a(INDEX, 0);
        this.field_70180_af.func_187214_a(TOTAL, 1);
        this.field_70180_af.func_187214_a(CASTER_ID, -1);
        this.field_70180_af.func_187214_a(VICTIM_ID, -1);
    }

    /**
     * Each getter and setter goes through the synced data manager, so values set on the server
     * reach clients.
     */
    public int getCasterId() { return this.field_70180_af.func_187225_a(CASTER_ID); }
    public void setCasterId(int id) { this.field_70180_af.func_187227_b(CASTER_ID, id); }

    public int getVictimId() { return this.field_70180_af.func_187225_a(VICTIM_ID); }
    public void setVictimId(int id) { this.field_70180_af.func_187227_b(VICTIM_ID, id); }

    public int getEtat() { return this.field_70180_af.func_187225_a(ETAT); }
    public void setEtat(int etat) { this.field_70180_af.func_187227_b(ETAT, etat); }

    public int getMode() { return this.field_70180_af.func_187225_a(MODE); }
    public void setMode(int mode) { this.field_70180_af.func_187227_b(MODE, mode); }

    public int getAnimId() { return this.field_70180_af.func_187225_a(ANIM_ID); }
    public void setAnimId(int id) { this.field_70180_af.func_187227_b(ANIM_ID, id); }

    public int getIndex() { return this.field_70180_af.func_187225_a(INDEX); }
    public void setIndex(int idx) { this.field_70180_af.func_187227_b(INDEX, idx); }

    public int getTotal() { return this.field_70180_af.func_187225_a(TOTAL); }
    public void setTotal(int t) { this.field_70180_af.func_187227_b(TOTAL, t); }

    public void setAoETarget(double x, double y, double z) {
        this.aoeTargetX = x; this.aoeTargetY = y; this.aoeTargetZ = z;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        int etat = this.getEtat();

        if (etat == 0) {
            // Motion is zeroed each waiting tick; position comes only from the caster or the hover
            // column.
            this.field_70159_w = 0.0D; this.field_70181_x = 0.0D; this.field_70179_y = 0.0D;

            Entity caster = this.field_70170_p.func_73045_a(this.getCasterId());

            // The client may not resolve the caster by id yet; it falls back to its own player
            // when the ids match.
            if (caster == null && this.field_70170_p.field_72995_K) {
                EntityPlayer localPlayer = clientPlayer();
                if (localPlayer != null && localPlayer.func_145782_y() == this.getCasterId()) {
                    caster = localPlayer;
                }
            }

            // A waiting needle whose caster is gone or dead (or whose caster id was lost with a
            // reload) is never fired, so the server removes it.
            if ((caster == null || !caster.func_70089_S()) && !this.field_70170_p.field_72995_K) {
                this.func_70106_y();
                return;
            }

            // On the client, an unresolved caster leaves the needle where it was last placed.
            if (caster != null) {
                // Copies the current position and rotation into the previous-tick values before
                // the needle is moved, so rendering interpolates between them.
                this.field_70169_q = this.field_70165_t;
                this.field_70167_r = this.field_70163_u;
                this.field_70166_s = this.field_70161_v;
                this.field_70126_B = this.field_70177_z;
                this.field_70127_C = this.field_70125_A;

                if (this.getMode() == 1) {
                    // With total 3, startAngle is -35, so slots 0, 1 and 2 sit at caster yaw -35,
                    // +0 and +35 degrees.
                    int total = Math.max(1, this.getTotal());
                    double radius = 1.0;
                    float spacing = 35.0f;
                    float startAngle = -((total - 1) * spacing) / 2.0f;
                    double yawRad = Math.toRadians(caster.field_70177_z + startAngle + (this.getIndex() * spacing));

                    // Places the needle on a circle of radius 1 around the caster at that angle;
                    // the yaw is in degrees, converted above.
                    double x = caster.field_70165_t + (Math.sin(yawRad) * radius);
                    double y = caster.field_70163_u + caster.field_70131_O + 0.6;
                    double z = caster.field_70161_v - (Math.cos(yawRad) * radius);

                    this.func_70107_b(x, y, z);
                    this.field_70177_z = caster.field_70177_z;
                    this.field_70125_A = caster.field_70125_A;
                } else {
                    // Bobs 0.4 up and down with a period of about 63 ticks; adding the entity id
                    // offsets the phase so that needles do not move in step.
                    this.func_70107_b(this.aoeTargetX, this.aoeTargetY + 12.0 + Math.sin((this.field_70173_aa + this.func_145782_y()) * 0.1) * 0.4, this.aoeTargetZ);
                    this.field_70125_A = 90.0f;
                    this.field_70177_z = 0.0f;
                }
            }
        }
        else if (etat == 2) {
            this.field_70159_w = 0.0D; this.field_70181_x = 0.0D; this.field_70179_y = 0.0D;

            // Needles stuck in a block keep the exact hit point set in the flight branch.
            int vId = this.getVictimId();
            if (vId != -1) {
                Entity victim = this.field_70170_p.func_73045_a(vId);
                if (victim != null && victim.func_70089_S()) {
                    // Pins the needle to half the victim's height; the server removes it once the
                    // victim is gone or dead.
                    this.func_70107_b(victim.field_70165_t, victim.field_70163_u + victim.field_70131_O / 2.0F, victim.field_70161_v);
                } else if (!this.field_70170_p.field_72995_K) {
                    this.func_70106_y();
                }
            }

            if (!this.field_70170_p.field_72995_K) {
                // The timer is checked after it is raised, so removal happens on the 101st stuck
                // tick.
                this.lifeTimer++;
                if (this.lifeTimer > 100) this.func_70106_y();
            }
        }
        else if (etat == 1) {
            this.field_70145_X = false;

            if (this.getMode() == 1) {
                // Gravity is applied before drag; from rest, the first tick gives motionY = -0.06
                // × 0.99 = -0.0594.
                this.field_70181_x -= 0.06D;
                this.field_70159_w *= 0.99D; this.field_70181_x *= 0.99D; this.field_70179_y *= 0.99D;
            }

            Vec3d currentPos = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
            Vec3d nextPos = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);

            // Ray-traces only blocks along this tick's motion; liquids do not stop it.
            RayTraceResult hitResult = this.field_70170_p.func_147447_a(currentPos, nextPos, false, true, false);
            if (hitResult != null) {
                nextPos = hitResult.field_72307_f;
            }

            // The box is swept by the motion and grown by 1 on every side, so entities near the
            // path also count; the needle itself is excluded by the call.
            List<Entity> list = this.field_70170_p.func_72839_b(this, this.func_174813_aQ().func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_186662_g(1.0D));

            // Entities are checked before the block hit, so an entity in the swept box wins even
            // when a block lies earlier on the path.
            for (Entity entity : list) {
                if (entity.func_70067_L() && entity.func_145782_y() != this.getCasterId()) {
                    this.onImpactEntity(entity);
                    this.setEtat(2);

                    if (!this.field_70170_p.field_72995_K) {
                        // Only the server picks animation 1 to 4; ANIM_ID carries it to clients
                        // for the stuck animation.
                        this.setAnimId(this.field_70146_Z.nextInt(4) + 1);
                    }
                    return;
                }
            }

            if (hitResult != null && hitResult.field_72313_a == RayTraceResult.Type.BLOCK) {
                this.onImpactBlock(hitResult.func_178782_a());
                // Snaps to the exact ray-trace hit point so the needle rests on the block surface.
                this.func_70107_b(hitResult.field_72307_f.field_72450_a, hitResult.field_72307_f.field_72448_b, hitResult.field_72307_f.field_72449_c);
                this.setEtat(2);

                if (!this.field_70170_p.field_72995_K) {
                    this.setAnimId(this.field_70146_Z.nextInt(4) + 1);
                }
                return;
            }

            // Movement is applied by hand here rather than through collision handling; the checks
            // above have already ruled out hits for this step.
            this.field_70169_q = this.field_70165_t;
            this.field_70167_r = this.field_70163_u;
            this.field_70166_s = this.field_70161_v;

            this.field_70165_t += this.field_70159_w;
            this.field_70163_u += this.field_70181_x;
            this.field_70161_v += this.field_70179_y;

            if (this.getMode() == 2) {
                this.field_70125_A = 90.0f;
                this.field_70177_z = 0.0f;
            } else {
                // Yaw is -atan2(mx, mz) in degrees and pitch is -atan2(my, horizontal speed). For
                // example, moving straight down gives f = 0 and a pitch of 90.
                float f = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y);
                this.field_70177_z = -((float)(MathHelper.func_181159_b(this.field_70159_w, this.field_70179_y) * (180D / Math.PI)));
                this.field_70125_A = -((float)(MathHelper.func_181159_b(this.field_70181_x, f) * (180D / Math.PI)));
            }
            // Resetting the position also moves the bounding box that the next tick's entity scan
            // uses.
            this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        }
    }

    /**
     * Runs only on the server; damage, victim and tags are never applied on the client.
     */
    private void onImpactEntity(Entity target) {
        if (!this.field_70170_p.field_72995_K) {
            Entity caster = this.field_70170_p.func_73045_a(this.getCasterId());

            if (caster != null) {
                if (target.func_145782_y() == caster.func_145782_y()) return;
                // Teammates of the caster are skipped without damage; the caller still marks the
                // needle as stuck.
                if (caster.func_184191_r(target)) return;
            }

            // With force 20, mode 2 deals 10 and mode 1 deals 4.
            float damageMultiplier = (this.getMode() == 2) ? 0.5f : 0.2f;

            this.setVictimId(target.func_145782_y());
            // Clearing hurt resistance lets several needles landing within a few ticks each deal
            // their damage.
            target.field_70172_ad = 0;

            // The needle is the direct source and the caster the indirect one; the caster may be
            // null here.
            target.func_70097_a(DamageSource.func_76354_b(this, caster), this.forceCaster * damageMultiplier);

            if (target instanceof EntityLivingBase) {
                NBTTagCompound tags = target.getEntityData();
                // Each hit adds 100 to the stored duration, so two hits give 200; mode 1 also adds
                // one stack per hit.
                tags.func_74768_a("dorrato_entrave_duration", tags.func_74762_e("dorrato_entrave_duration") + 100);

                if (this.getMode() == 1) {
                    tags.func_74768_a("dorrato_entrave_type", 1);
                    tags.func_74768_a("dorrato_entrave_stacks", tags.func_74762_e("dorrato_entrave_stacks") + 1);
                } else {
                    tags.func_74768_a("dorrato_entrave_type", 2);
                }
            }
        }
    }

    private void onImpactBlock(BlockPos pos) {
        // Only mode 2 needles on the server spawn a shockwave, centred one block above the hit
        // block's base.
        if (!this.field_70170_p.field_72995_K && this.getMode() == 2) {
            IBlockState state = this.field_70170_p.func_180495_p(pos);
            EntityEarthShockwave wave = new EntityEarthShockwave(
                    this.field_70170_p,
                    pos.func_177958_n() + 0.5D,
                    pos.func_177956_o() + 1.0D,
                    pos.func_177952_p() + 0.5D,
                    state, 5, 0.02F);
            this.field_70170_p.func_72838_d(wave);
        }
    }

    /**
     * Only force and the AoE target are saved. State, mode, index, total and the ids fall back to
     * their defaults after a reload, so a reloaded needle waits with no caster and is removed.
     */
    @Override protected void func_70037_a(NBTTagCompound compound) {
        // Reads the same keys that func_70014_b writes; a missing key reads back as zero.
        this.forceCaster = compound.func_74762_e("ForceCaster");
        this.aoeTargetX = compound.func_74769_h("TX"); this.aoeTargetY = compound.func_74769_h("TY"); this.aoeTargetZ = compound.func_74769_h("TZ");
    }
    @Override protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("ForceCaster", this.forceCaster);
        compound.func_74780_a("TX", this.aoeTargetX); compound.func_74780_a("TY", this.aoeTargetY); compound.func_74780_a("TZ", this.aoeTargetZ);
    }

    @Override
    public void writeSpawnData(ByteBuf buf) {
        buf.writeInt(this.getCasterId());
        buf.writeInt(this.getMode());
        buf.writeInt(this.getIndex());
        buf.writeInt(this.getTotal());

        // On synchronise les coordonnées de la cible AoE
        buf.writeDouble(this.aoeTargetX);
        buf.writeDouble(this.aoeTargetY);
        buf.writeDouble(this.aoeTargetZ);
    }

    @Override
    public void readSpawnData(ByteBuf buf) {
        // Fills the synced parameters on the client from spawn data, so the fan slot and mode are
        // known on the first tick.
        this.setCasterId(buf.readInt());
        this.setMode(buf.readInt());
        this.setIndex(buf.readInt());
        this.setTotal(buf.readInt());

        // On reçoit les coordonnées de la cible AoE
        this.aoeTargetX = buf.readDouble();
        this.aoeTargetY = buf.readDouble();
        this.aoeTargetZ = buf.readDouble();
    }

    /**
     * Always reports being within render distance, so the needle is drawn at any range.
     */
    @SideOnly(Side.CLIENT) @Override public boolean func_70112_a(double distance) { return true; }

    /**
     * The client's own player. Kept in a client-only method so the server never has to load the
     * client player class to check the tick.
     */
    @SideOnly(Side.CLIENT) private static EntityPlayer clientPlayer() { return Minecraft.func_71410_x().field_71439_g; }

    /**
     * A single controller with zero transition ticks, so each animation change takes effect
     * immediately.
     */
    @Override public void registerControllers(AnimationData data) { data.addAnimationController(new AnimationController<>(this, "controller", 0.0F, this::predicate)); }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        int etat = this.getEtat();
        // Flying plays "vitesse", stuck plays "aiguille_" plus the animation id (1 to 4), and any
        // other state plays "idle"; every animation loops.
        String anim = (etat == 1) ? "vitesse" : (etat == 2) ? "aiguille_" + this.getAnimId() : "idle";

        event.getController().setAnimation(new AnimationBuilder().addAnimation(anim, true));

        return PlayState.CONTINUE;
    }
    @Override public AnimationFactory getFactory() { return this.factory; }
}
