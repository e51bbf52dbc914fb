/*
 * Keeps a summoned, owned creature under one of the CommandState orders. The order is stored as an
 * ordinal in the entity's data parameter and saved to NBT together with the stay spot and the wait
 * timer. Orders arrive through setCommand and the helpers that first set stayPosition or
 * focusTarget, or as strings through executeSpecialAction. The server-side tick then acts on them:
 * recall movement and teleport, wait countdowns, forced attack, guarding and area defence. The
 * same tick checks that the owner's persisted active UUID for the skill still names this entity,
 * and drains the owner's dorrato every 40 ticks, dismissing with a full cooldown when it runs
 * short. Death and dismissal put the skill on cooldown for the owner, and removal clears the
 * active UUID key only if it still names this entity.
 */
package fr.dorrato.entity.invocation;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.packet.PacketUseSkill;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Base for summoned tameable entities driven by a CommandState; all command logic, dorrato drain and
 * owner cooldowns run only on the server side.
 */
public abstract class EntityInvocationBase extends EntityTameable {

    /**
     * The command is kept as CommandState.ordinal() in the entity's data manager, so reordering
     * the enum changes what stored and tracked values mean; getCommand maps any ordinal outside
     * the enum back to FOLLOW.
     */
    private static final DataParameter<Integer> COMMAND_ORDRE = EntityDataManager.func_187226_a(EntityInvocationBase.class, DataSerializers.field_187192_b);

    /**
     * Squared distances, compared in handleRecall with the squared distance to the owner: 4.0 is 2
     * blocks and 256.0 is 16 blocks.
     */
    private static final double RECALL_STOP_DISTANCE_SQ = 4.0D;
    private static final double RECALL_TELEPORT_DISTANCE_SQ = 256.0D;
    private static final double RECALL_SPEED = 1.65D;

    /**
     * Shared spot for WAIT_AT_POS, HOLD_POSITION and DEFEND_AREA. stayTimer only counts down in
     * the two WAIT states, and focusTarget serves ATTACK_TARGET, GUARD_ALLY and WAIT_AT_ENTITY.
     * None of the three is in the tracked data; only the command is.
     */
    public BlockPos stayPosition = null;
    public int stayTimer = 0;
    public EntityLivingBase focusTarget = null;
    /**
     * Ticks before handleRecall asks for a new path; it is reset to 0 when FOLLOW or RECALL is
     * set, so the first recall tick paths at once.
     */
    private int recallPathCooldown = 0;

    public EntityInvocationBase(World worldIn) {
        super(worldIn);
        this.func_70903_f(true);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(COMMAND_ORDRE, CommandState.FOLLOW.ordinal());
    }

    /**
     * Null is treated as FOLLOW. RECALL and FOLLOW wipe the stay spot, the timer, the focus, the
     * targets and the navigator's path. HOLD_POSITION pins stayPosition to the current block and
     * clears targets. Every other state only writes the new ordinal, so callers must set
     * stayPosition, focusTarget or stayTimer themselves, as setStayPosition and setFocusTarget do.
     */
    public void setCommand(CommandState state) {
        if (state == null) {
            state = CommandState.FOLLOW;
        }

        this.field_70180_af.func_187227_b(COMMAND_ORDRE, state.ordinal());

        if (state == CommandState.RECALL) {
            clearCurrentOrdersAndTargets(true);
            this.recallPathCooldown = 0;
            this.func_70904_g(false);
        } else if (state == CommandState.FOLLOW) {
            clearCurrentOrdersAndTargets(true);
            this.recallPathCooldown = 0;
            this.func_70904_g(false);
        } else if (state == CommandState.HOLD_POSITION) {
            // The three coordinate fields are floored into a BlockPos by its double constructor,
            // for example 10.7, 64.0, -3.2 gives 10, 64, -4.
            this.stayPosition = new BlockPos(this.field_70165_t, this.field_70163_u, this.field_70161_v);
            this.stayTimer = 0;
            this.focusTarget = null;
            this.func_70624_b(null);
            this.func_70604_c(null);
            this.func_70661_as().func_75499_g();
        }
    }

    public CommandState getCommand() {
        int id = this.field_70180_af.func_187225_a(COMMAND_ORDRE);
        if (id >= 0 && id < CommandState.values().length) {
            return CommandState.values()[id];
        }
        return CommandState.FOLLOW;
    }

    /**
     * A ticks value of 0 or less makes the wait open-ended, since the tick loop only counts down a
     * positive stayTimer; a value of 100 reverts to FOLLOW after 100 server ticks.
     */
    public void setStayPosition(BlockPos pos, int ticks) {
        this.stayPosition = pos;
        this.stayTimer = ticks;
        this.focusTarget = null;
        this.func_70624_b(null);
        this.func_70604_c(null);
        this.func_70904_g(false);
        setCommand(CommandState.WAIT_AT_POS);
    }

    /**
     * The timer is set after setCommand because a FOLLOW or RECALL command would otherwise wipe
     * it; WAIT_AT_ENTITY gets 200 ticks before it drops back to FOLLOW. Passing FOLLOW or RECALL
     * also clears the focusTarget just stored.
     */
    public void setFocusTarget(EntityLivingBase target, CommandState commandType) {
        this.focusTarget = target;
        this.stayPosition = null;
        this.func_70624_b(null);
        this.func_70604_c(null);
        this.func_70904_g(false);
        setCommand(commandType);
        if (commandType == CommandState.WAIT_AT_ENTITY)
            this.stayTimer = 200;
        else
            this.stayTimer = 0;
    }

    /**
     * With focusTarget null, the GUARD_ALLY branch of the tick falls back to protecting the owner.
     */
    protected void setProactiveOwnerGuard() {
        this.focusTarget = null;
        this.stayPosition = null;
        this.stayTimer = 0;
        this.func_70624_b(null);
        this.func_70604_c(null);
        this.func_70904_g(false);
        setCommand(CommandState.GUARD_ALLY);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!this.field_70170_p.field_72995_K) {
            EntityLivingBase owner = this.func_70902_q();

            // Validation synchronisation proprio
            if (owner instanceof EntityPlayer) {
                NBTTagCompound playerData = owner.getEntityData();
                // Without a PlayerPersisted compound no check is made and the entity keeps
                // running.
                if (playerData.func_74764_b("PlayerPersisted")) {
                    NBTTagCompound persisted = playerData.func_74775_l("PlayerPersisted");
                    // The key is built from the skill id, so each skill has its own active summon
                    // slot. A mismatch removes this entity without any cooldown from this class,
                    // and the removal override leaves the key alone because it does not match.
                    String activeUUID = persisted.func_74779_i("active_" + getAssociatedSkillId() + "_uuid");
                    
                    // Si l'UUID actif ne correspond pas à cette entité, suicide
                    if (!activeUUID.equals(this.func_110124_au().toString())) {
                        this.func_70106_y();
                        return; // Sortir immédiatement
                    }
                }
            }

            // Every 40 ticks, which is two seconds at 20 ticks per second, matching
            // getDorratoDrainPerTwoSeconds.
            if (this.field_70173_aa % 40 == 0)
                this.drainOwnerDorrato();

            // cmd is read once, so a change made further down, such as the wait timer expiring
            // into FOLLOW, takes effect on the next tick; the later branches test other states, so
            // the stale value does not trigger them.
            CommandState cmd = getCommand();

        // RECALL returns early, so no targeting branch runs while the summon is returning.
        if (cmd == CommandState.RECALL) {
            handleRecall(owner);
            return;
        }

        // HOLD_POSITION and DEFEND_AREA never count stayTimer down, so a timer left from
        // WAIT_AT_POS stays frozen after an order turns it into DEFEND_AREA.
        if (cmd == CommandState.WAIT_AT_ENTITY || cmd == CommandState.WAIT_AT_POS) {
                if (this.stayTimer > 0) {
                    this.stayTimer--;
                    if (this.stayTimer <= 0)
                        setCommand(CommandState.FOLLOW);
                }
            }

            // While focusTarget is alive it is re-applied each tick whenever func_70638_az returns
            // something else. A null or dead focus ends the order, which is also what happens
            // after loading from NBT, since focusTarget is not saved.
            if (cmd == CommandState.ATTACK_TARGET) {
                if (focusTarget != null && focusTarget.func_70089_S()) {
                    if (this.func_70638_az() != focusTarget)
                        this.func_70624_b(focusTarget);
                } else {
                    setCommand(CommandState.FOLLOW);
                }
            }

            if (cmd == CommandState.GUARD_ALLY) {
                // focusTarget is protected while alive, otherwise the owner; when neither is alive
                // the order ends in FOLLOW.
                EntityLivingBase targetToProtect = (focusTarget != null && focusTarget.func_70089_S()) ? focusTarget
                        : (owner != null && owner.func_70089_S() ? owner : null);

                if (targetToProtect != null && targetToProtect.func_70089_S()) {
                    // The protected entity's aggressor from func_70643_av is taken at once unless
                    // it is this entity or the owner, so the summon never turns on its owner for
                    // hitting the ally.
                    EntityLivingBase aggressor = targetToProtect.func_70643_av();
                    if (aggressor != null && aggressor != this && aggressor != owner && aggressor.func_70089_S()) {
                        this.func_70624_b(aggressor);
                    }
                    // Every 10 ticks, when there is no live target, a scan of the box around the
                    // protected entity with the 10.0 margin picks the first EntityLiving that
                    // either has it as func_70638_az or is an IMob whose squared distance to it is
                    // under 25.0, that is, within 5 blocks.
                    if (this.field_70173_aa % 10 == 0) {
                        if (this.func_70638_az() == null || !this.func_70638_az().func_70089_S()) {
                            List<EntityLiving> threats = this.field_70170_p.func_175647_a(
                                    EntityLiving.class,
                                    targetToProtect.func_174813_aQ().func_186662_g(10.0D),
                                    e -> e != null
                                            && e != this
                                            && e != owner
                                            && e.func_70089_S()
                                            && (e.func_70638_az() == targetToProtect
                                            || (e instanceof IMob && e.func_70068_e(targetToProtect) < 25.0D)));
                            if (!threats.isEmpty())
                                this.func_70624_b(threats.get(0));
                        }
                    }
                } else {
                    setCommand(CommandState.FOLLOW);
                }
            }

            // This branch is skipped entirely when stayPosition is null. A target whose measure
            // from stayPosition passes 144.0 is dropped, so the summon does not chase far from the
            // mark.
            if (cmd == CommandState.DEFEND_AREA && stayPosition != null) {
                if (this.func_70638_az() != null && this.func_70638_az().func_174831_c(stayPosition) > 144.0D) {
                    this.func_70624_b(null);
                }
                // Every 10 ticks with no live target, the first entity near stayPosition (8.0
                // margin) that is an IMob, or that is the entity returned by the owner's
                // func_110144_aD, becomes the target; other creatures are left alone.
                if (this.field_70173_aa % 10 == 0) {
                    if (this.func_70638_az() == null || !this.func_70638_az().func_70089_S()) {
                        List<EntityLivingBase> hostiles = this.field_70170_p.func_175647_a(
                                EntityLivingBase.class,
                                new AxisAlignedBB(stayPosition).func_186662_g(8.0D),
                                e -> e != null
                                        && e != this
                                        && e != owner
                                        && e.func_70089_S()
                                        && (e instanceof IMob || (owner != null && owner.func_110144_aD() == e)));
                        if (!hostiles.isEmpty())
                            this.func_70624_b(hostiles.get(0));
                    }
                }
            }
        }
    }

    /**
     * Called every tick while RECALL holds. Orders and targets are cleared without touching the
     * navigator, so the path being followed survives between ticks.
     */
    private void handleRecall(EntityLivingBase owner) {
        clearCurrentOrdersAndTargets(false);
        this.func_70904_g(false);

        if (owner == null || !owner.func_70089_S()) {
            setCommand(CommandState.FOLLOW);
            return;
        }

        this.func_70671_ap().func_75651_a(owner, 30.0F, 30.0F);

        double distSq = this.func_70068_e(owner);
        // Within 2 blocks (4.0 squared) the summon drops its path, zeroes field_70159_w and
        // field_70179_y and returns to FOLLOW.
        if (distSq <= RECALL_STOP_DISTANCE_SQ) {
            this.func_70661_as().func_75499_g();
            this.field_70159_w = 0.0D;
            this.field_70179_y = 0.0D;
            setCommand(CommandState.FOLLOW);
            return;
        }

        // At 16 blocks or more a teleport is tried first; if no spot fits, the code falls through
        // to pathing.
        if (distSq >= RECALL_TELEPORT_DISTANCE_SQ && tryTeleportNearOwner(owner)) {
            this.func_70661_as().func_75499_g();
            setCommand(CommandState.FOLLOW);
            return;
        }

        // The cooldown is decremented before the check, so after a found path sets 5 the next
        // request comes on the fifth tick (4, 3, 2, 1, 0), or sooner if func_75500_f reports true.
        // A failed path waits 10 ticks and, beyond 8 blocks (64.0 squared), also tries a teleport.
        if (this.recallPathCooldown > 0)
            this.recallPathCooldown--;

        if (this.recallPathCooldown <= 0 || this.func_70661_as().func_75500_f()) {
            boolean pathFound = this.func_70661_as().func_75497_a(owner, RECALL_SPEED);
            this.recallPathCooldown = pathFound ? 5 : 10;
            if (!pathFound && distSq > 64.0D)
                tryTeleportNearOwner(owner);
        }
    }

    /**
     * Scans the 5 by 5 square at the owner's block height, x outer and z inner from -2 to 2,
     * skipping only the owner's own column. That gives 24 spots, starting from (-2, -2), and the
     * first one that passes canTeleportTo wins. The position is centred with +0.5 on x and z, the
     * velocities and field_70143_R are zeroed and the path is cleared; false means no spot fit.
     */
    private boolean tryTeleportNearOwner(EntityLivingBase owner) {
        BlockPos ownerPos = new BlockPos(owner);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) < 1 && Math.abs(z) < 1)
                    continue;
                BlockPos targetPos = ownerPos.func_177982_a(x, 0, z);
                if (canTeleportTo(targetPos)) {
                    this.func_70012_b(targetPos.func_177958_n() + 0.5D, targetPos.func_177956_o(), targetPos.func_177952_p() + 0.5D,
                            this.field_70177_z, this.field_70125_A);
                    this.field_70159_w = 0.0D;
                    this.field_70181_x = 0.0D;
                    this.field_70179_y = 0.0D;
                    this.field_70143_R = 0.0F;
                    this.func_70661_as().func_75499_g();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A spot fits when the block below has a solid top face and neither the body block nor the one
     * above it has a material whose func_76230_c is true, giving a gap two blocks tall.
     */
    private boolean canTeleportTo(BlockPos pos) {
        BlockPos floor = pos.func_177977_b();
        boolean solidFloor = this.field_70170_p.func_180495_p(floor).isSideSolid(this.field_70170_p, floor, EnumFacing.UP);
        boolean bodyFree = !this.field_70170_p.func_180495_p(pos).func_185904_a().func_76230_c();
        boolean headFree = !this.field_70170_p.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
        return solidFloor && bodyFree && headFree;
    }

    /**
     * Shared reset for setCommand and handleRecall; the flag decides whether the navigator's path
     * is also cleared.
     */
    private void clearCurrentOrdersAndTargets(boolean clearNavigator) {
        this.stayPosition = null;
        this.stayTimer = 0;
        this.focusTarget = null;
        this.func_70624_b(null);
        this.func_70604_c(null);

        if (clearNavigator)
            this.func_70661_as().func_75499_g();
    }

    /**
     * Calls on the client do nothing. Only an owner who is a server player with the skills
     * capability gets the cooldown, which is written to the capability and sent to that player
     * with a sync packet. The cast truncates, so 400 × 0.5 gives 200.
     */
    protected void applyCooldownToOwner(float multiplier) {
        if (this.field_70170_p.field_72995_K) return;
        EntityLivingBase owner = this.func_70902_q();
        if (owner instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) owner;
            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
            if (skills != null) {
                int baseCooldown = 400;
                if (this.getAssociatedSkillId().contains("lapino"))
                    baseCooldown = 400;

                int finalCooldown = (int) (baseCooldown * multiplier);
                skills.setCooldown(this.getAssociatedSkillId(), finalCooldown);
                DorratoNetwork.INSTANCE.sendTo(
                        PacketUseSkill.syncCooldown(this.getAssociatedSkillId(), finalCooldown),
                        player);
            }
        }
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        if (!this.field_70170_p.field_72995_K) {
            applyCooldownToOwner(1.0f);
        }
        super.func_70645_a(cause);
    }

    /**
     * A voluntary dismissal costs half the cooldown; forced dismissal (out of dorrato) costs the
     * full 400.
     */
    public void dismiss(boolean forceFullCooldown) {
        // onDismissed runs before func_70106_y, so subclasses act while the entity is not yet
        // removed.
        if (!this.field_70170_p.field_72995_K) {
            applyCooldownToOwner(forceFullCooldown ? 1.0f : 0.5f);
            this.onDismissed(forceFullCooldown);
            this.func_70106_y();
        }
    }

    /**
     * Removal from dismissal and removal from the tick's UUID check both pass through here.
     */
    @Override
    public void func_70106_y() {
        if (!this.field_70170_p.field_72995_K) {
            // Nettoyer l'UUID actif du joueur
            EntityLivingBase owner = this.func_70902_q();
            if (owner instanceof EntityPlayer) {
                NBTTagCompound playerData = owner.getEntityData();
                if (playerData.func_74764_b("PlayerPersisted")) {
                    NBTTagCompound persisted = playerData.func_74775_l("PlayerPersisted");
                    // Removing the key only on a match keeps a newer summon's entry when an older
                    // copy is removed.
                    String key = "active_" + getAssociatedSkillId() + "_uuid";
                    
                    // Ne supprimer que si c'est notre UUID
                    if (persisted.func_74779_i(key).equals(this.func_110124_au().toString())) {
                        persisted.func_82580_o(key);
                    }
                }
            }
        }
        super.func_70106_y();
    }

    protected abstract void onDismissed(boolean forceFullCooldown);

    public abstract float getDorratoDrainPerTwoSeconds();

    public abstract String getAssociatedSkillId();

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Only the command, stayPosition as a packed long and stayTimer are saved; focusTarget is
        // not, so orders tied to an entity lose their subject across a reload.
        compound.func_74768_a("CommandState", getCommand().ordinal());
        // The waiting and defended spot and the wait's timer go with the order that uses them.
        if (this.stayPosition != null) compound.func_74772_a("StayPos", this.stayPosition.func_177986_g());
        compound.func_74768_a("StayTimer", this.stayTimer);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        // setCommand runs before StayPos and StayTimer are read, because FOLLOW and RECALL clear
        // them and HOLD_POSITION re-pins stayPosition to the current location; the saved values
        // then overwrite that. A missing or out-of-range CommandState falls back to FOLLOW.
        super.func_70037_a(compound);
        if (compound.func_74764_b("CommandState")) {
            int id = compound.func_74762_e("CommandState");
            if (id >= 0 && id < CommandState.values().length) {
                setCommand(CommandState.values()[id]);
                if (compound.func_74764_b("StayPos"))
                    this.stayPosition = BlockPos.func_177969_a(compound.func_74763_f("StayPos"));
                this.stayTimer = compound.func_74762_e("StayTimer");
            } else
                setCommand(CommandState.FOLLOW);
        } else {
            setCommand(CommandState.FOLLOW);
        }
    }

    /**
     * "dismiss" costs the halved cooldown, any string starting with order_ goes to
     * executeContextualOrder, and anything else is ignored.
     */
    public void executeSpecialAction(String action) {
        if (action.equals("dismiss"))
            dismiss(false);
        else if (action.startsWith("order_"))
            executeContextualOrder(action);
    }

    /**
     * Both orders depend on the current state. From WAIT_AT_ENTITY with a live focus, attack
     * becomes ATTACK_TARGET and defense becomes GUARD_ALLY on that entity. From WAIT_AT_POS or
     * HOLD_POSITION both become DEFEND_AREA and keep stayPosition. In any other case the summon
     * guards the owner. Unknown order_ strings change nothing.
     */
    public void executeContextualOrder(String order) {
        CommandState current = getCommand();

        if (order.equals("order_attaque")) {
            if (current == CommandState.WAIT_AT_ENTITY && focusTarget != null && focusTarget.func_70089_S()) {
                setCommand(CommandState.ATTACK_TARGET);
            } else if (current == CommandState.WAIT_AT_POS || current == CommandState.HOLD_POSITION) {
                setCommand(CommandState.DEFEND_AREA);
            } else {
                setProactiveOwnerGuard();
            }
        } else if (order.equals("order_defense")) {
            if (current == CommandState.WAIT_AT_ENTITY && focusTarget != null && focusTarget.func_70089_S()) {
                setCommand(CommandState.GUARD_ALLY);
            } else if (current == CommandState.WAIT_AT_POS || current == CommandState.HOLD_POSITION) {
                setCommand(CommandState.DEFEND_AREA);
            } else {
                setProactiveOwnerGuard();
            }
        }
    }

    /**
     * Only player owners with the stats capability are charged, and the cost must be fully
     * available. With a cost of 2 and 5 dorrato, two drains leave 1, and the third dismisses with
     * the full cooldown instead of going negative.
     */
    protected void drainOwnerDorrato() {
        EntityLivingBase owner = this.func_70902_q();
        if (owner instanceof EntityPlayer) {
            IPlayerStats stats = owner
                    .getCapability(StatsProvider.PLAYER_STATS, null);
            if (stats != null) {
                float cost = getDorratoDrainPerTwoSeconds();
                if (stats.getCurrentDorrato() >= cost) {
                    stats.setCurrentDorrato(stats.getCurrentDorrato() - cost);
                } else {
                    this.dismiss(true);
                }
            }
        }
    }
}
