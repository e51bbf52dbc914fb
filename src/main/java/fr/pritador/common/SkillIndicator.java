/*
 * Registers a test hold-to-aim skill that moves an AoE marker to wherever the player looks. On
 * use, it stores ID under "dorrato_charging_skill" and, where field_72995_K is false, spawns an
 * EntityAoEIndicator whose entity id goes under "active_aoe_id". The static tick handler reads
 * both keys every tick, moves the marker to the target block and sizes it from intensity. Release
 * removes the marker and both keys, which stops the tick updates.
 */
package fr.pritador.common;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The annotation subscribes the static onPlayerTick; register() must still be called for the skill
 * to exist.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillIndicator {

    /**
     * ID is both the registry key and the marker value that onPlayerTick compares against.
     */
    public static final String ID = "dorrato:test_indicator";
    public static final String NAME = "Test Indicateur AoE";
    /**
     * Ray length in blocks, used for both the spawn position and every tick's repositioning.
     */
    private static final double MAX_RANGE = 40.0;

    public static void register() {
        Skill indicator = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("test")
                .icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/entrave.png"))
                .cooldownSeconds(2)
                .dorratoCost(0)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .description("Maintiens pour peindre une zone AoE dynamique avec ton regard.")
                .onActiveUse((caster, target) -> {
                    // Callers that aren't EntityPlayerMP get false, and nothing is marked.
                    if (!(caster instanceof EntityPlayerMP)) return false;
                    EntityPlayerMP player = (EntityPlayerMP) caster;
                    NBTTagCompound data = player.getEntityData();
                    
                    // On marque le debut
                    data.func_74778_a("dorrato_charging_skill", ID);
                    
                    // Spawn AoE Indicator 
                    if (!player.field_70170_p.field_72995_K) {
                        BlockPos targetPos = getTargetBlock(player, MAX_RANGE);
                        EntityAoEIndicator aoe = new EntityAoEIndicator(player.field_70170_p, 
                            targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p());
                        player.field_70170_p.func_72838_d(aoe);
                        // The stored entity id links use, tick and release, since all three look
                        // the marker up by it.
                        data.func_74768_a("active_aoe_id", aoe.func_145782_y());
                    }
                    // Returns false even after spawning the marker; only onRelease returns true.
                    return false;
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayerMP)) return false;
                    EntityPlayerMP player = (EntityPlayerMP) caster;
                    NBTTagCompound data = player.getEntityData();
                    
                    if (!player.field_70170_p.field_72995_K) {
                        int aoeId = data.func_74762_e("active_aoe_id");
                        Entity aoe = player.field_70170_p.func_73045_a(aoeId);
                        // The instanceof check skips ids that no longer resolve to an indicator,
                        // so a stale id removes nothing.
                        if (aoe instanceof EntityAoEIndicator) {
                            aoe.func_70106_y();
                        }
                    }
                    
                    // Clearing both keys ends the tick updates. This runs even when the world
                    // check above skipped removal.
                    data.func_82580_o("dorrato_charging_skill");
                    data.func_82580_o("active_aoe_id");
                    return true;
                }).build();
        
        SkillRegistry.register(indicator);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Updates only at the END phase and only where field_72995_K is false.
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) return;
        
        EntityPlayer player = event.player;
        NBTTagCompound data = player.getEntityData();
        
        // Calling equals on the constant ID keeps this check false rather than throwing if the
        // stored value is null.
        if (ID.equals(data.func_74779_i("dorrato_charging_skill"))) {
            int aoeId = data.func_74762_e("active_aoe_id");
            Entity entity = player.field_70170_p.func_73045_a(aoeId);
            if (entity instanceof EntityAoEIndicator) {
                EntityAoEIndicator aoe = (EntityAoEIndicator) entity;
                
                // Mettre à jour la position
                BlockPos targetPos = getTargetBlock(player, MAX_RANGE);
                // The marker snaps to the target block's integer coordinates.
                aoe.func_70107_b(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p());
                
                // Mettre à jour le rayon avec l'intensité
                IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                // Without the stats capability, the radius stays at the base 1.5.
                float currentRadius = 1.5f;
                if (stats != null) {
                    int intensity = stats.getIntensity();
                    // Exemple: 0 intensite = 1.5 rayon, 200 intensite = 16 rayon
                    float intensityMaxPourMaxAoE = 200f; // On cape le gain
                    // Intensity 100 gives progress 0.5 and radius 1.5 + 7.25 = 8.75. Any intensity
                    // of 200 or more caps progress at 1, giving radius 16.
                    float progress = Math.min(intensity, intensityMaxPourMaxAoE) / intensityMaxPourMaxAoE;
                    currentRadius = 1.5f + (progress * 14.5f);
                }
                aoe.setRadius(currentRadius);
            }
        }
    }

    /**
     * Traces from the eye position along the look vector for range blocks. It returns the first
     * block hit, or else the block containing the ray's end point, which can be open air 40 blocks
     * away.
     */
    private static BlockPos getTargetBlock(EntityPlayer player, double range) {
        World world = player.field_70170_p;
        Vec3d eyePos = player.func_174824_e(1.0f);
        Vec3d lookVec = player.func_70676_i(1.0f);
        Vec3d endVec = eyePos.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
        
        // On trace le bloc solide le plus proche
        RayTraceResult blockHit = world.func_147447_a(eyePos, endVec, false, true, false);
        if (blockHit != null && blockHit.field_72313_a == RayTraceResult.Type.BLOCK) {
            return blockHit.func_178782_a();
        }
        return new BlockPos(endVec);
    }
}
