/*
 * Implements a charged skill in which held charge turns into needles, each bought for 5 dorrato.
 * Activation stores the skill ID, a tick counter and a zero mode in the player's entity data.
 * onPlayerTick advances the counter once a mode is set: on the client it reads "entrave_mode", on
 * the server "entrave_server_mode". On the server it spawns at most one needle per tick, up to a
 * count set by the mode and tier, and renumbers the caster's needles. Release removes the caster's
 * needles with etat 0, refunds their cost, kills the linked AoE indicator and clears all keys.
 */
package fr.pritador.race.xelor;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillEntrave {

    public static final String ID = "dorrato:entrave";
    public static final String NAME = "Entrave";

    /**
     * Both modes reach their needle cap exactly at 90 ticks: 90 / 30 = 3 needles in mode 1 and 90
     * / 10 = 9 in mode 2.
     */
    private static final int MAX_TICKS = 90;

    public static void register() {
        Skill entrave = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:xelor")
                .icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/entrave.png"))
                .cooldownSeconds(10)
                .dorratoCost(0)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .showRelease(player -> MAX_TICKS)
                .onActiveUse((caster, target) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;
                    NBTTagCompound data = player.getEntityData();

                    // Server mode starts at 0, so onPlayerTick does not charge until
                    // "entrave_server_mode" is set to 1 or 2.
                    data.func_74778_a("dorrato_charging_skill", ID);
                    data.func_74768_a("dorrato_charge_ticks", 0);
                    data.func_74768_a("entrave_server_mode", 0);
                    return false;
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;
                    NBTTagCompound data = player.getEntityData();
                    // The client only ends its own charge; needles and refunds are the server's.
                    if (player.field_70170_p.field_72995_K) {
                        data.func_82580_o("dorrato_charging_skill");
                        return false;
                    }

                    IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                    int refundedDorrato = 0;

                    // Only this player's needles with etat 0 are removed, and each one refunds 5
                    // dorrato, the amount charged per needle.
                    AxisAlignedBB searchBox = player.func_174813_aQ().func_186662_g(256.0D);
                    // Only needles within 256 blocks of the player's bounding box are found, and
                    // so only those are removed and refunded.
                    List<EntityAiguilleTemporelle> needles = player.field_70170_p.func_72872_a(EntityAiguilleTemporelle.class, searchBox);
                    for (EntityAiguilleTemporelle needle : needles) {
                        if (needle.getEtat() == 0 && player.func_145782_y() == needle.getCasterId()) {
                            needle.func_70106_y();
                            refundedDorrato += 5;
                        }
                    }

                    // If the stats capability is missing, the needles are still removed but
                    // nothing is refunded.
                    if (stats != null && refundedDorrato > 0) {
                        stats.setCurrentDorrato(stats.getCurrentDorrato() + refundedDorrato);
                    }

                    // --- NETTOYAGE DE LA ZONE ---
                    if (data.func_74764_b("entrave_aoe_id")) {
                        // The stored ID is looked up again and the entity is removed only if it is
                        // still an EntityAoEIndicator.
                        Entity aoe = player.field_70170_p.func_73045_a(data.func_74762_e("entrave_aoe_id"));
                        if (aoe instanceof EntityAoEIndicator) {
                            aoe.func_70106_y();
                        }
                    }

                    // Clears every key this skill uses, including the target position and AoE ID.
                    data.func_82580_o("dorrato_charging_skill");
                    data.func_82580_o("dorrato_charge_ticks");
                    data.func_82580_o("entrave_server_mode");
                    data.func_82580_o("entrave_target_pos");
                    data.func_82580_o("entrave_aoe_id"); // Cleanup

                    return false;
                })
                .build();

        SkillRegistry.register(entrave);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        EntityPlayer player = event.player;
        NBTTagCompound data = player.getEntityData();

        // Only players who are charging this skill go further.
        if (!ID.equals(data.func_74779_i("dorrato_charging_skill"))) return;

        IPlayerSkills skillCap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        // A cooldown ends the charge and removes the indicator, but it leaves the needles,
        // "entrave_target_pos" and "entrave_aoe_id" in place.
        if (skillCap != null && skillCap.isOnCooldown(ID)) {
            data.func_82580_o("dorrato_charging_skill");
            data.func_82580_o("dorrato_charge_ticks");
            data.func_82580_o("entrave_server_mode");
            if (data.func_74764_b("entrave_aoe_id")) {
                Entity aoe = player.field_70170_p.func_73045_a(data.func_74762_e("entrave_aoe_id"));
                if (aoe instanceof EntityAoEIndicator) {
                    aoe.func_70106_y();
                }
            }
            return;
        }

        int mode = player.field_70170_p.field_72995_K ? data.func_74762_e("entrave_mode") : data.func_74762_e("entrave_server_mode");
        // With no mode chosen, the client keeps its counter at 0 and the server leaves its counter
        // untouched.
        if (mode <= 0) {
            if (player.field_70170_p.field_72995_K) data.func_74768_a("dorrato_charge_ticks", 0);
            return;
        }

        int chargeTicks = data.func_74762_e("dorrato_charge_ticks");
        int ticksPerTier = (mode == 1) ? 30 : 10;

        // The counter runs on both sides, but it is capped at MAX_TICKS.
        if (chargeTicks < MAX_TICKS) {
            chargeTicks++;
            data.func_74768_a("dorrato_charge_ticks", chargeTicks);
        }

        // The client stops here; all needle creation, payment and indexing happen on the server.
        if (player.field_70170_p.field_72995_K) return;

        AxisAlignedBB searchBox = player.func_174813_aQ().func_186662_g(256.0D);
        List<EntityAiguilleTemporelle> myNeedles = player.field_70170_p.func_175647_a(EntityAiguilleTemporelle.class, searchBox,
                needle -> needle.getEtat() == 0 && player.func_145782_y() == needle.getCasterId());
        // Sorting by entity ID gives each needle a stable position for setIndex.
        myNeedles.sort(Comparator.comparingInt(Entity::func_145782_y));

        int currentTier = chargeTicks / ticksPerTier;
        // Mode 1 adds a tier every 30 ticks, up to 3; mode 2 every 10, up to 9. For example, mode
        // 1 at 65 ticks is tier 2, so 2 needles are expected.
        int expectedNeedles = Math.min((mode == 1) ? 3 : 9, currentTier);

        List<EntityAiguilleTemporelle> toSpawn = new ArrayList<>();

        // At most one needle is added per tick, even if the counter is several tiers ahead.
        if (myNeedles.size() < expectedNeedles) {
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            // Without enough dorrato, the charge is set back to match the current needle count, so
            // the tier does not advance for free.
            if (stats != null && stats.getCurrentDorrato() >= 5.0F) {
                // The 5 paid here is the same amount that release refunds for each removed needle.
                stats.setCurrentDorrato(stats.getCurrentDorrato() - 5.0F);

                int force = stats.getForce();
                BlockPos center = null;
                if (mode == 2) {
                    // Mode 2 decodes its centre from the long stored under "entrave_target_pos".
                    center = BlockPos.func_177969_a(data.func_74763_f("entrave_target_pos"));
                }

                EntityAiguilleTemporelle newNeedle = new EntityAiguilleTemporelle(player.field_70170_p, player, mode, force, center);

                if (mode == 2 && center != null) {
                    // The spread radius matches the one given to the AoE indicator below. The
                    // needle aims at a random angle and a distance up to that radius, and starts
                    // 12 blocks above the target.
                    float currentRadius = 2.0F + (myNeedles.size() * 0.2F);
                    double r = player.field_70170_p.field_73012_v.nextDouble() * currentRadius;
                    double theta = player.field_70170_p.field_73012_v.nextDouble() * 2.0D * Math.PI;

                    double tx = center.func_177958_n() + 0.5D + Math.cos(theta) * r;
                    double tz = center.func_177952_p() + 0.5D + Math.sin(theta) * r;

                    newNeedle.setAoETarget(tx, center.func_177956_o(), tz);
                    newNeedle.func_70107_b(tx, center.func_177956_o() + 12.0D, tz);
                }

                myNeedles.add(newNeedle);
                toSpawn.add(newNeedle);
                // The list is re-sorted after adding the unspawned needle, so the indices below
                // include it.
                myNeedles.sort(Comparator.comparingInt(Entity::func_145782_y));
            } else {
                // For example, in mode 1 with 2 needles the counter drops to 60. The next tick
                // raises it to 61, still tier 2, so no needle is added until dorrato is available.
                data.func_74768_a("dorrato_charge_ticks", myNeedles.size() * ticksPerTier);
            }
        }

        // --- LIAISON ZONE AOE ---
        if (mode == 2 && data.func_74764_b("entrave_aoe_id")) {
            // The indicator's radius follows the needle count, including a needle added this tick.
            Entity aoe = player.field_70170_p.func_73045_a(data.func_74762_e("entrave_aoe_id"));
            if (aoe instanceof EntityAoEIndicator) {
                ((EntityAoEIndicator) aoe).setRadius(2.0F + (myNeedles.size() * 0.2F));
            }
        }

        // Every needle is renumbered each tick, because removals by release or other code shift
        // the positions.
        for (int i = 0; i < myNeedles.size(); i++) {
            EntityAiguilleTemporelle needle = myNeedles.get(i);
            needle.setIndex(i);
            needle.setTotal(myNeedles.size());
        }

        // New needles join the world only after their index and total are set.
        for (EntityAiguilleTemporelle needle : toSpawn) {
            player.field_70170_p.func_72838_d(needle);
        }
    }
}
