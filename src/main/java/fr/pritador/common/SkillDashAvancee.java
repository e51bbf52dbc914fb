/*
 * Dash dodge whose onDodge behaves differently by side. Where field_72995_K is true, it launches
 * the player along the look vector and starts an 8-tick "DashTimer" in entity data, which
 * onPlayerTick counts down and ends with a brake. Otherwise it spends stamina, grants dodge
 * i-frames and a "dodge" cooldown, and sends a PacketSyncDash to players within 64 blocks.
 * Intensity scales both the launch distance and the stamina cost.
 */
package fr.pritador.common;

import fr.pritador.Skill;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.packet.PacketSyncDash;
import fr.dorrato.client.vfx.MotionTrailRenderer;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * Compétence Dash Avancée : Permet de se déplacer instantanément sur une position en laissant une traînée d'énergie.
 */
public class SkillDashAvancee extends Skill implements IDodgeSkill {

    /**
     * Registering in the constructor is what lets onPlayerTick receive tick events. Each
     * constructed instance becomes a separate listener.
     */
    public SkillDashAvancee() {
        super(new Builder("dash_avancee", "Dash Avancé")
                .description("Bondit quasi instantanément sur une position en laissant une traînée d'énergie.")
                .type(SkillType.SELECTABLE)
                .addCategory("common")
                .staminaCost(50)
                .icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/dash_avancee.png")));

        // S'enregistrer sur le bus Forge pour le tick client (lissage de vélocité)
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public boolean onDodge(EntityPlayer player, IPlayerSkills skills, String direction) {
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (stats == null) return false;

        // L'intensité module la distance et le coût du dash
        float intensityRatio = Math.max(0.1f, stats.getIntensity() / 100.0f);
        
        if (player.field_70170_p.field_72995_K) {
            // Example: agility 20 at ratio 0.5 gives maxDistance 5 + 2*5 = 15, actualDistance 7.5
            // and speed 2.5. That speed scales each look component, with 0.4 added upward.
            float maxDistance = 5.0f + (stats.getAgility() / 10) * 5.0f; 
            float actualDistance = maxDistance * intensityRatio;
            
            Vec3d lookVec = player.func_70040_Z();
            double speed = actualDistance / 3.0;
            
            player.field_70159_w = lookVec.field_72450_a * speed;
            player.field_70179_y = lookVec.field_72449_c * speed;
            player.field_70181_x = (lookVec.field_72448_b * speed) + 0.4;
            
            MotionTrailRenderer.setDashing(player.func_110124_au(), true);
            player.getEntityData().func_74768_a("DashTimer", 8); 
            
            // This side returns true without checking or spending stamina.
            return true;
        }
        
        // The cost is truncated to an int. Base 50 at ratio 0.5 costs 25, and at the 0.1 floor it
        // costs 5.
        int staminaCost = (int)(getStaminaCost() * intensityRatio);
        if (stats.getCurrentStamina() >= staminaCost) {
            stats.setCurrentStamina(stats.getCurrentStamina() - staminaCost);
            skills.setDodgeIFrames(15);
            skills.setCooldown("dodge", 30);
            
            broadcastDashState(player, true);
            return true;
        }
        
        // Stamina was too low, so nothing was changed and no packet was sent.
        return false;
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and only where field_72995_K is true and a DashTimer key
        // exists.
        if (event.phase != TickEvent.Phase.END) return;
        EntityPlayer player = event.player;
        
        if (player.field_70170_p.field_72995_K && player.getEntityData().func_74764_b("DashTimer")) {
            int timer = player.getEntityData().func_74762_e("DashTimer");
            if (timer > 0) {
                timer--;
                player.getEntityData().func_74768_a("DashTimer", timer);
                
                // Freinage doux pour éviter de glisser indéfiniment
                if (timer <= 0) {
                    // Braking runs once, on the tick the timer reaches 0, and only if
                    // field_70122_E is set. After that the key stays at 0 and is skipped.
                    if (player.field_70122_E) {
                        player.field_70159_w *= 0.1;
                        player.field_70179_y *= 0.1;
                    }
                }
            }
        }
    }

    private void broadcastDashState(EntityPlayer player, boolean state) {
        // Players that aren't EntityPlayerMP get no broadcast.
        if (player instanceof EntityPlayerMP) {
            DorratoNetwork.INSTANCE.sendToAllAround(
                    new PacketSyncDash(player.func_145782_y(), state),
                    new NetworkRegistry.TargetPoint(
                            player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, 64));
        }
    }
}
