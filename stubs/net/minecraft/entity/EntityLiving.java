// Stand-in for Minecraft's EntityLiving: a mob with AI task lists, navigator, look and move helpers, attack target and persistence.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    private static final UUID SPAWN_BONUS_ID = UUID.fromString("6f1b0b4e-1d7a-4c59-9d3a-2f0f6a1c3e11");

    public final EntityAITasks field_70714_bg;
    public final EntityAITasks field_70715_bh;
    protected EntityLookHelper field_70749_g;
    protected EntityMoveHelper field_70765_h;
    protected PathNavigate field_70699_by;
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired;

    public EntityLiving(World worldIn) {
        super(worldIn);
        this.field_70714_bg = new EntityAITasks();
        this.field_70715_bh = new EntityAITasks();
        this.field_70749_g = new EntityLookHelper(this);
        this.field_70765_h = new EntityMoveHelper(this);
        this.field_70699_by = func_175447_b(worldIn);
        if (worldIn != null && !worldIn.field_72995_K) func_184651_r();
    }

    protected void func_184651_r() {
    }

    protected PathNavigate func_175447_b(World worldIn) {
        return new PathNavigateGround(this, worldIn);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    public PathNavigate func_70661_as() {
        return field_70699_by;
    }

    public EntityLookHelper func_70671_ap() {
        return field_70749_g;
    }

    public EntityMoveHelper func_70605_aq() {
        return field_70765_h;
    }

    public int func_70646_bf() {
        return 40;
    }

    public java.util.Random func_70681_au() {
        return field_70146_Z;
    }

    @Nullable
    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(@Nullable EntityLivingBase target) {
        // The game's Forge build also posts LivingSetAttackTargetEvent here; this stub only stores
        // the target.
        this.attackTarget = target;
    }

    /** An entity that rides it and is a living one steers it. */
    public boolean func_82171_bF() {
        return false;
    }

    public boolean func_70601_bi() {
        return true;
    }

    /** Called once when the mob is spawned by the game (natural spawn, egg or /summon). */
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        IAttributeInstance range = func_110148_a(SharedMonsterAttributes.field_111265_b);
        if (range != null && range.func_111127_a(SPAWN_BONUS_ID) == null) {
            // The game gives this modifier a new random UUID on every call and also makes about
            // one mob in twenty left-handed; here a fixed UUID blocks a second add and no hand is
            // chosen.
            range.func_111121_a(new AttributeModifier(SPAWN_BONUS_ID, "Random spawn bonus", field_70146_Z.nextGaussian() * 0.05D, 1));
        }
        return livingdata;
    }

    // --- interaction and attacks ---

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        // The game handles leads here, tying or untying a leash, before func_184645_a; this stub
        // skips leads.
        return func_70089_S() && func_184645_a(player, hand);
    }

    protected boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        return false;
    }

    /** A melee hit on the target: this mob's own damage, if it has any. */
    public boolean func_70652_k(Entity target) {
        func_130011_c(target);
        return false;
    }

    // --- update: AI, then motion ---

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        this.field_70761_aq = field_70177_z;
        double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
        float swing = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        this.field_70721_aZ += (swing - field_70721_aZ) * 0.4F;
        this.field_184619_aG += field_70721_aZ;
        for (Entity passenger : new ArrayList<>(func_184188_bt())) func_184232_k(passenger);
    }

    @Override
    public void func_70636_d() {
        if (!field_70170_p.field_72995_K && func_110143_aJ() > 0.0F) func_70626_be();
        super.func_70636_d();
    }

    /** The server's AI step: target tasks, tasks, navigator, then the move and look helpers. */
    protected void func_70626_be() {
        // Unlike the game, this step runs no despawn check, sensing cache or jump helper, so
        // nothing here despawns the mob.
        func_70637_d(false);
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        boolean steered = func_82171_bF() && func_184207_aI();
        if (!steered) {
            field_70699_by.func_75501_e();
            field_70765_h.func_75641_c();
        }
        field_70749_g.func_75649_a();
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        field_70699_by.func_75499_g();
    }

    // --- saving ---

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // The game also saves equipment, drop chances, leash, left-handedness, loot table and
        // NoAI; this stub saves only this flag.
        compound.func_74757_a("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.persistenceRequired = compound.func_74767_n("PersistenceRequired");
    }

    /** Its target, running tasks, where it walks and who rides it, for the console. */
    public String describeAI() {
        StringBuilder b = new StringBuilder();
        if (attackTarget != null) b.append(", cible id ").append(attackTarget.func_145782_y());
        List<String> running = field_70715_bh.runningNames();
        running.addAll(field_70714_bg.runningNames());
        if (!running.isEmpty()) b.append(", tâches ").append(running);
        BlockPos goal = field_70699_by.getGoalPos();
        if (goal != null) b.append(", va vers ").append(goal.func_177958_n()).append(' ').append(goal.func_177956_o()).append(' ').append(goal.func_177952_p());
        if (func_184207_aI()) {
            b.append(", monté par");
            for (Entity p : func_184188_bt()) b.append(" id ").append(p.func_145782_y());
        }
        return b.toString();
    }
}
