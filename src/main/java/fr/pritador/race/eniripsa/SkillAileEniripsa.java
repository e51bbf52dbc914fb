/*
 * Registers a passive glide skill that costs stamina, and runs it in the player tick on both the
 * client and the server. The local client reads the jump key, decides when gliding starts or
 * stops, slows the fall, and tells the server through animation and glide_state messages. The
 * server resets fall distance and drains stamina while dorrato_is_gliding is set, and clears the
 * flag when stamina runs out. That flag, dorrato_wing_state and dorrato_wing_close_timer in the
 * entity data form the shared state. An active flight skill ends gliding at once.
 */
package fr.pritador.race.eniripsa;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.DorratoMod;
import fr.dorrato.common.event.FlightPhysicsHandler;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillAileEniripsa {

    public static final String ID = "dorrato:aile_eniripsa";

    public static final String NAME = "Ailes d'Eniripsa";

    /**
     * Only the description, icon and cost are registered here; the skill has no use action, and
     * its behaviour is in onPlayerTick.
     */
    public static void register() {
        Skill aile = new Skill.Builder(
                ID,
                NAME).description(
                "Permet de d\u00e9ployer vos ailes en plein vol pour ralentir votre chute (Co\u00fbte 2 Endurance/s).")
                .icon(new ResourceLocation(
                        "dorrato",
                        "textures/gui/skill_icon/aile_eniripsa.png"))
                .type(Skill.SkillType.PASSIVE)
                .addCategory("race:eniripsa")
                .staminaCost(2)
                .build();
        SkillRegistry.register(aile);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase keeps the logic to once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        EntityPlayer player = event.player;
        IPlayerSkills skills = player
                .getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);

        if (skills == null || !skills.getUnlocked()
                .contains(ID)) return;

        // While another flight skill is active, the local client closes the wings with the full
        // stop routine, the server only clears the flag and sets state 2, and the rest of the tick
        // is skipped.
        boolean isFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;

        if (isFlying) {
            if (player.getEntityData().func_74767_n("dorrato_is_gliding")) {
                if (player.field_70170_p.field_72995_K && player == Minecraft.func_71410_x().field_71439_g) {
                    stopGliding(player);
                } else if (!player.field_70170_p.field_72995_K) {
                    player.getEntityData().func_74757_a("dorrato_is_gliding", false);
                    player.getEntityData().func_74768_a("dorrato_wing_state", 2);
                }
            }
            return;
        }

        IPlayerStats stats = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
        if (stats == null) return;

        // These are start-of-tick values, so changes made later in this tick, such as by
        // stopGliding, are not seen by the checks below until the next tick.
        boolean isGliding = player.getEntityData().func_74767_n("dorrato_is_gliding");
        int wingState = player.getEntityData().func_74762_e("dorrato_wing_state"); // 0:None, 1:Opening, 2:Closing
        int closingTimer = player.getEntityData().func_74762_e("dorrato_wing_close_timer");

        // Input and fall handling run only for this client's own player; other players ticked on
        // this client skip them.
        if (player.field_70170_p.field_72995_K && player == Minecraft.func_71410_x().field_71439_g) {
            boolean jumpHeld = Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151470_d();
            
            // A fall is dangerous when the player is airborne, falling faster than 0.5 blocks per
            // tick and has fallen more than 4 blocks; motion -0.6 with a fall distance of 5
            // qualifies.
            boolean isDangerousFall = player.field_70181_x < -0.5 && !player.field_70122_E && player.field_70143_R > 4.0f;

            // Gliding stops on the ground or below 2 stamina. A player who is not yet gliding is
            // only offered it during a dangerous fall. Once gliding has started the danger test no
            // longer applies, so the glide continues after the fall has slowed.
            if ((!isDangerousFall && !isGliding) || player.field_70122_E || !(stats.getCurrentStamina() >= 2)) {
                if (isGliding) {
                    stopGliding(player);
                }
            } else {
                if (!isGliding && !jumpHeld) {
                    String keyName = Minecraft.func_71410_x().field_71474_y.field_74314_A.getDisplayName();
                    Minecraft.func_71410_x().field_71456_v.func_110326_a("\u00a7eMaintenez [" + keyName + "] pour d\u00e9ployer vos ailes", false);
                }

                if (jumpHeld) {
                    if (!isGliding) {
                        player.getEntityData().func_74757_a("dorrato_is_gliding", true);
                        player.getEntityData().func_74768_a("dorrato_wing_state", 1);
                        
                        DorratoMod.animationManager.startAnimation(player.func_145782_y(), "chute_eniripsa", 1.0f, false, new ArrayList<>());
                        DorratoNetwork.INSTANCE.sendToServer(new fr.lansalin.PacketAnimationControl(player.func_145782_y(), "chute_eniripsa", 1.0f, false, new ArrayList<>(), fr.lansalin.PacketAnimationControl.Type.START));
                        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("glide_state", 1));
                    }
                    // Holding jump pins vertical speed to -0.2 each tick and resets fall distance,
                    // which slows the descent and removes the fall damage built up so far.
                    player.field_70181_x = -0.2;
                    player.field_70143_R = 0;
                } else if (isGliding) {
                    stopGliding(player);
                }
            }

            // The closing countdown drops by one each tick from the value stopGliding sets; 20
            // gives 20 ticks of closing before state 0 is sent to the server.
            if (wingState == 2) {
                if (closingTimer > 0) {
                    player.getEntityData().func_74768_a("dorrato_wing_close_timer", closingTimer - 1);
                } else {
                    player.getEntityData().func_74768_a("dorrato_wing_state", 0);
                    DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("glide_state", 0));
                }
            }
        }

        // Every 10 ticks of the player's age the server takes 1 stamina, which is 2 per second.
        // Below 2 stamina it ends gliding by setting the flag and state only, without the client's
        // close timer or animation stop.
        if (!player.field_70170_p.field_72995_K && isGliding) {
            player.field_70143_R = 0;
            if (player.field_70173_aa % 10 == 0) {
                if (stats.getCurrentStamina() >= 2) {
                    stats.setCurrentStamina(stats.getCurrentStamina() - 1);
                    if (player instanceof EntityPlayerMP) {
                        fr.dorrato.stats.StatsCapabilityHandler.syncStats(
                                (EntityPlayerMP) player
                        );
                    }
                } else {
                    player.getEntityData().func_74757_a("dorrato_is_gliding", false);
                    player.getEntityData().func_74768_a("dorrato_wing_state", 2);
                }
            }
        }
    }

    /**
     * Client-only: enters the closing state with its timer, stops the fall animation locally, and
     * tells the server to stop it too and to record glide state 2.
     */
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    private static void stopGliding(EntityPlayer player) {
        player.getEntityData().func_74757_a("dorrato_is_gliding", false);
        player.getEntityData().func_74768_a("dorrato_wing_state", 2);
        player.getEntityData().func_74768_a("dorrato_wing_close_timer", 20); // 20 ticks = 1 second
        DorratoMod.animationManager.stopAnimation(player.func_145782_y(), "chute_eniripsa");
        DorratoNetwork.INSTANCE.sendToServer(new fr.lansalin.PacketAnimationControl(player.func_145782_y(), "chute_eniripsa", 1.0f, false, new ArrayList<>(), fr.lansalin.PacketAnimationControl.Type.STOP));
        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("glide_state", 2));
    }

    // Logic on server side is handled in tick loop
}
