/*
 * Implements a ground-slam skill that the player charges and then releases. Activation stores the
 * skill ID and a tick counter in the player's entity data. onPlayerTick raises that counter up to
 * getMaxChargeTicks and holds the player's motion fields while charging. On the server, release
 * turns the charge into damage, radius and duration and queues a ChocTask in the shared
 * activeTasks list. The release also spawns EntityEarthShockwave entities over the radius.
 * onServerTick then damages and launches non-allied entities around the cast point and drops each
 * task when its animation time runs out.
 */
package fr.pritador.race.iop;

import fr.lansalin.PacketAnimationControl;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.dorrato.allies.AllyUtils;
import fr.dorrato.entity.EntityEarthShockwave;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillChocSismique {

    public static final String ID = "dorrato:choc_sismique";
    public static final String NAME = "Choc Sismique";

    /**
     * Charge time grows with the level-based radius. The radius starts at 5 and gains 2 per 10
     * levels, capped at 30, and every block above 5 adds 1.5 ticks. For example, level 1 gives
     * radius 5.2 and (int)0.3 = 0 extra, so 60 ticks. Level 10 gives radius 7 and 3 extra, so 63.
     * From level 125 the radius is capped at 30 and the charge at 60 + (int)37.5 = 97. With no
     * stats capability, level 1 is used.
     */
    public static int getMaxChargeTicks(EntityPlayer player) {
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        int playerLevel = stats != null ? stats.getLevel() : 1;

        double calculatedMaxRadius = 5.0D + (playerLevel / 10.0D) * 2.0D;
        double maxRadius = Math.min(30.0D, calculatedMaxRadius);
        int extraTicks = (int) ((maxRadius - 5.0D) * 1.5D);

        return 60 + extraTicks;
    }

    // --- GESTION SERVEUR DES DÉGÂTS ET DE LA PROJECTION ---
    private static class ChocTask {
        EntityPlayer caster;
        double x, y, z;
        float damage;
        double radius;
        int ticksExisted = 0;
        int maxAnimationTicks;

        /**
         * Stores the caster's coordinates at release time, so the hit area stays centred there
         * even if the caster moves afterwards.
         */
        ChocTask(EntityPlayer caster, float damage, double radius, int maxAnimationTicks) {
            this.caster = caster;
            this.x = caster.field_70165_t;
            this.y = caster.field_70163_u;
            this.z = caster.field_70161_v;
            this.damage = damage;
            this.radius = radius;
            this.maxAnimationTicks = maxAnimationTicks;
        }
    }
    /**
     * Static and shared by all players; onRelease adds to it on the server, and onServerTick alone
     * walks it and removes from it.
     */
    private static final List<ChocTask> activeTasks = new ArrayList<>();

    /**
     * Does nothing unless field_72995_K is false and the player is an EntityPlayerMP, so calls
     * made on the other side send no packet.
     */
    private static void playAnimation(EntityPlayer player, String animName, PacketAnimationControl.Type type) {
        if (!player.field_70170_p.field_72995_K && player instanceof EntityPlayerMP) {
            PacketAnimationControl packet = new PacketAnimationControl(
                    player.func_145782_y(),
                    animName,
                    1.0f,
                    false,
                    new ArrayList<>(),
                    type
            );

            // 1. On l'envoie à tous ceux qui le regardent
            DorratoNetwork.INSTANCE.sendToAllTracking(packet, player);
            // 2. On l'envoie aussi au joueur lui-même
            DorratoNetwork.INSTANCE.sendTo(packet, (EntityPlayerMP) player);
        }
    }
    public static void register() {
        Skill chocSismique = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:iop")
                .icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/onde_de_choc.png"))
                .cooldownSeconds(12)
                .dorratoCost(15)
                .staminaCost(20)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .showRelease(SkillChocSismique::getMaxChargeTicks)
                .onActiveUse((caster, target) -> {
                    // Only players can use the skill, which matches usableByEntities(false).
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    // Casting is refused when field_70122_E is false, and the ground message is
                    // sent only where field_72995_K is false.
                    if (!player.field_70122_E) {
                        if (!player.field_70170_p.field_72995_K) player.func_146105_b(new TextComponentString("§cVous devez être au sol pour provoquer un séisme !"), true);
                        return false;
                    }

                    Skill thisSkill = SkillRegistry.getSkill(ID);
                    if (thisSkill != null && !thisSkill.checkConditions(player)) return false;

                    // These two keys are the charge state: onPlayerTick counts only while
                    // "dorrato_charging_skill" holds this ID.
                    player.getEntityData().func_74778_a("dorrato_charging_skill", ID);
                    player.getEntityData().func_74768_a("dorrato_charge_ticks", 0);

                    // On lance l'anim de charge
                    playAnimation(player, "choc_sismique_release", PacketAnimationControl.Type.START);

                    // Returns false even after the charge has started; the release handler is the
                    // one that can return true.
                    return false;
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;
                    // Clears the charge keys before any check, so every exit path below ends the
                    // charge, including the refusals.
                    player.getEntityData().func_82580_o("dorrato_charging_skill");
                    player.getEntityData().func_74768_a("dorrato_charge_ticks", 0);

                    // Field_70122_E is checked again, because it may have changed during the
                    // charge; the charge animation is stopped before returning.
                    if (!player.field_70122_E) {
                        if (!player.field_70170_p.field_72995_K) {
                            player.func_146105_b(new TextComponentString("§cAction annulée : Vous n'êtes plus au sol !"), true);
                            // On coupe force l'anim si annulation
                            playAnimation(player, "choc_sismique_release", PacketAnimationControl.Type.STOP);
                        }
                        return false;
                    }

                    Skill thisSkill = SkillRegistry.getSkill(ID);
                    if (thisSkill != null && !thisSkill.checkConditions(player)) {
                        if (!player.field_70170_p.field_72995_K) {
                            // On coupe force l'anim si les conditions ne sont plus remplies
                            playAnimation(player, "choc_sismique_release", PacketAnimationControl.Type.STOP);
                        }
                        return false;
                    }

                    // Everything from here on runs only where field_72995_K is false: the
                    // animation swap, the task queue and the wave entities.
                    if (!player.field_70170_p.field_72995_K) {
                        // BASCULEMENT D'ANIMATION : On coupe la charge, on lance la frappe !
                        playAnimation(player, "choc_sismique_release", PacketAnimationControl.Type.STOP);
                        playAnimation(player, "choc_sismique", PacketAnimationControl.Type.START);

                        int maxChargeTicks = getMaxChargeTicks(player);
                        // getMaxChargeTicks is at least 60, so the division is safe; a charge
                        // longer than the maximum is clamped to ratio 1.
                        float ratio = Math.min(1.0F, (float) chargeTicks / maxChargeTicks);

                        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                        int playerLevel = stats != null ? stats.getLevel() : 1;
                        int playerForce = stats != null ? stats.getForce() : 10;

                        double maxDamage = playerForce / 2.0;
                        double minDamage = maxDamage * 0.2;
                        // Damage scales from 20% to 100% of half the force stat. With the default
                        // force 10 and ratio 0.5, the maximum is 5, the minimum 1, and the damage
                        // 1 + 4 × 0.5 = 3.
                        float finalDamage = (float) (minDamage + ((maxDamage - minDamage) * ratio));

                        double calculatedMaxRadius = 5.0D + (playerLevel / 10.0D) * 2.0D;
                        double maxRadius = Math.min(30.0D, calculatedMaxRadius);
                        double minRadius = maxRadius * 0.2D;
                        // Uses the same level-based radius as getMaxChargeTicks, scaled from 20%
                        // to 100%. At level 1 the maximum is 5.2 and the minimum 1.04, so ratio
                        // 0.5 gives 1.04 + 4.16 × 0.5 = 3.12.
                        double finalRadius = minRadius + ((maxRadius - minRadius) * ratio);

                        // Calcul de la durée de l'animation de frappe
                        // Rayon * 2 (délai spawn) + 15 ticks + 0.7 ticks par bloc de rayon
                        int maxBlockDelay = (int)(finalRadius * 2.0);
                        int blockLifeTime = (int)(15 + (finalRadius * 0.7));
                        // For radius 3.12 this is (int)6.24 = 6 plus (int)17.18 = 17, so 23 ticks.
                        // The smallest radius, 1.04, still gives 2 + 15 = 17, so a task always
                        // lasts past its 10 launch ticks.
                        int totalAnimationTime = maxBlockDelay + blockLifeTime;

                        // The task is queued before the waves spawn, so it gets its first tick,
                        // the damage tick, on the next server tick end.
                        activeTasks.add(new ChocTask(player, finalDamage, finalRadius, totalAnimationTime));
                        spawnEarthWave(player, finalRadius, ratio);
                    }

                    // Any release that passes the ground and condition checks returns true, on
                    // either side.
                    return true;
                })
                .build();

        SkillRegistry.register(chocSismique);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase, on whichever side posts the event.
        if (event.phase != TickEvent.Phase.END) return;
        EntityPlayer player = event.player;

        if (player.getEntityData().func_74764_b("dorrato_charging_skill")
                && player.getEntityData().func_74779_i("dorrato_charging_skill").equals(ID)) {

            int currentCharge = player.getEntityData().func_74762_e("dorrato_charge_ticks");
            int maxChargeTicks = getMaxChargeTicks(player);

            // The counter stops at the current maximum, and that maximum can change mid-charge if
            // the level changes.
            if (currentCharge < maxChargeTicks) {
                player.getEntityData().func_74768_a("dorrato_charge_ticks", currentCharge + 1);
            }

            // While charging, field_70159_w and field_70179_y are zeroed and field_70181_x is only
            // allowed to be zero or negative, every tick.
            player.field_70159_w = 0;
            player.field_70179_y = 0;
            if (player.field_70181_x > 0) player.field_70181_x = 0;
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The early return skips the iterator when no slam is active.
        if (event.phase != TickEvent.Phase.END || activeTasks.isEmpty()) return;

        Iterator<ChocTask> iterator = activeTasks.iterator();
        while (iterator.hasNext()) {
            ChocTask task = iterator.next();

            // If the caster is null or func_70089_S returns false, the task is dropped at once and
            // its strike animation is stopped if there is a caster.
            if (task.caster == null || !task.caster.func_70089_S()) {
                if (task.caster != null) playAnimation(task.caster, "choc_sismique", PacketAnimationControl.Type.STOP);
                iterator.remove();
                continue;
            }

            // Dégâts au premier tick, projection pendant les 10 premiers ticks
            if (task.ticksExisted < 10) {
                // The box is 2 × radius wide and spans from 3 below to 4 above the cast point; the
                // circle test below trims its corners.
                AxisAlignedBB aabb = new AxisAlignedBB(
                        task.x - task.radius, task.y - 3.0, task.z - task.radius,
                        task.x + task.radius, task.y + 4.0, task.z + task.radius
                );

                List<EntityLivingBase> targets = task.caster.field_70170_p.func_72872_a(EntityLivingBase.class, aabb);

                for (EntityLivingBase target : targets) {
                    // Allies of the caster are never damaged or launched.
                    if (AllyUtils.isEntityAlliedToPlayer(target, task.caster)) continue;

                    double dx = target.field_70165_t - task.x;
                    double dz = target.field_70161_v - task.z;
                    // The distance is horizontal only (x and z), so any entity inside the box's
                    // height band and within the radius counts.
                    if (dx * dx + dz * dz <= task.radius * task.radius) {
                        // Damage and the outward push happen only on tick 0; the push adds 0.6
                        // along the unit vector away from the centre.
                        if (task.ticksExisted == 0) {
                            DamageSource shockSource = DamageSource.func_76365_a(task.caster).func_76348_h().func_151518_m();
                            target.func_70097_a(shockSource, task.damage);
                            double distance = Math.sqrt(dx * dx + dz * dz);
                            // An entity exactly on the centre has no direction, so it is not
                            // pushed; this also avoids dividing by zero.
                            if (distance > 0) {
                                target.field_70159_w += (dx / distance) * 0.6D;
                                target.field_70179_y += (dz / distance) * 0.6D;
                            }
                        }
                        // Set, not added, on each of ticks 0 to 9, so targets keep field_70181_x
                        // at 0.9 for the whole launch phase.
                        target.field_70181_x = 0.9D;
                        target.field_70133_I = true;
                    }
                }
            }

            task.ticksExisted++;

            // Fin de la tâche/animation
            if (task.ticksExisted >= task.maxAnimationTicks) {
                // The task ends when ticksExisted reaches maxAnimationTicks; for the 23-tick
                // example it is removed on its 23rd update.
                playAnimation(task.caster, "choc_sismique", PacketAnimationControl.Type.STOP);
                iterator.remove();
            }
        }
    }

    /**
     * Walks every column of a disc around the block given by func_180425_c().func_177977_b(),
     * using r = ceil(radius) as the loop bound. For radius 3.12, r is 4, but only offsets with x²
     * + z² ≤ 9.73 pass the check. So (3,0) is kept and (3,1), with 10, is skipped.
     */
    private static void spawnEarthWave(EntityPlayer player, double radius, float ratio) {
        World world = player.field_70170_p;
        BlockPos center = player.func_180425_c().func_177977_b();
        int r = (int) Math.ceil(radius);

        double radiusSq = radius * radius;

        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (x * x + z * z <= radiusSq) {
                    // Scans from 3 above to 3 below and takes the first block where func_185913_b
                    // holds and the position above passes func_175623_d.
                    for (int yOffset = 3; yOffset >= -3; yOffset--) {
                        BlockPos pos = center.func_177982_a(x, yOffset, z);
                        IBlockState state = world.func_180495_p(pos);

                        if (state.func_185913_b() && world.func_175623_d(pos.func_177984_a())) {
                            // The delay is twice the horizontal distance, so waves ripple
                            // outwards; (3,0) waits 6 ticks, the same scale as maxBlockDelay in
                            // onRelease.
                            int delay = (int) (Math.sqrt(x * x + z * z) * 2.0D);

                            EntityEarthShockwave wave = new EntityEarthShockwave(
                                    world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.0, pos.func_177952_p() + 0.5,
                                    state, delay, ratio
                            );
                            world.func_72838_d(wave);
                            // At most one wave per column; a column with no matching block within
                            // the seven levels gets none.
                            break;
                        }
                    }
                }
            }
        }
    }
}
