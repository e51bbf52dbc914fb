/*
 * Applies custom flight to any player whose active skills include one implementing IFlightSkill,
 * once per player tick at the END phase on both sides. The server clears field_70159_w,
 * field_70181_x and field_70179_y and hands off to the skill's onServerTick. On the client, only
 * for the local player, key input drives a double-tap roll state machine and steers those fields
 * toward a target built from the stats capability and the skill's min and max speeds. The
 * "dorrato_was_flying" entity-data flag splits ticks into first flight tick, ongoing flight and
 * landing, and landing restores the 1.8 height and box. The public static fields hold the local
 * player's roll and sprint state; superSprintTimer is never raised in this class, only counted
 * down.
 */
package fr.dorrato.common.event;

import fr.lansalin.PacketAnimationControl;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.common.IFlightSkill;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.DorratoMod;
import fr.dorrato.asm.DorratoTimeHooks;
import fr.dorrato.client.audio.CustomFlightSound;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class FlightPhysicsHandler {

    /**
     * Ticks of super sprint left; while above zero it forces full intensity and a 1.2 speed bonus.
     */
    public static int superSprintTimer = 0;
    /**
     * Ticks left in the current roll; each roll, first or chained, is set to 12.
     */
    public static int barrelRollTicks = 0;
    /**
     * Roll direction: -1 after a left double tap, 1 after a right one, 0 when no roll is running;
     * it also signs the sideways drift.
     */
    public static int barrelRollDir = 0; 
    /**
     * Rolls chained in the current sequence, from 1 up to 3.
     */
    public static int rollCount = 0; 
    public static float lateralDrift = 0f; // Jauge de glissement latéral des vrilles (0 à 0.8)
    /**
     * Rebuilt every client tick; true only while the roll key is still held once the third roll
     * has ended.
     */
    public static boolean isHoldingTilt = false;
    /**
     * Double-tap windows, set to 8 on a first press and counted down each client tick.
     */
    private static int leftTapTimer = 0;
    private static int rightTapTimer = 0;
    /**
     * Key states from the previous tick, so only a fresh press counts as a tap.
     */
    private static boolean wasLeftPressed = false;
    private static boolean wasRightPressed = false;

    /**
     * Walks the active skill ids in the order getActiveSkills gives them and returns the first
     * that the registry resolves to an IFlightSkill; a missing capability or no match gives null,
     * which turns custom flight off for that tick.
     */
    public static IFlightSkill getActiveFlightSkill(EntityPlayer player) {
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skills == null) return null;
        for (String id : skills.getActiveSkills()) {
            Skill s = SkillRegistry.getSkill(id);
            if (s instanceof IFlightSkill) return (IFlightSkill) s;
        }
        return null;
    }

    @SubscribeEvent
    public static void onPlayerFlightPhysics(TickEvent.PlayerTickEvent event) {
        // The START phase is ignored, so each tick runs this logic once per side.
        if (event.phase != TickEvent.Phase.END) return;
        
        EntityPlayer player = event.player;
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        IFlightSkill flightSkill = getActiveFlightSkill(player);
        
        boolean isCustomFlying = (flightSkill != null);

        // This entity-data flag marks the transition into or out of flight, so start and stop
        // effects run once, on each side.
        boolean wasFlying = player.getEntityData().func_74767_n("dorrato_was_flying");
        // dt is used only in the START animation packet.
        float dt = DorratoTimeHooks.getDeltaTime(player);

        if (isCustomFlying) {
            player.field_70143_R = 0.0F;
            
            // --- PHYSIQUE SERVEUR ---
            if (!player.field_70170_p.field_72995_K) {
                // The steering below runs only on the client, so the server-side copies of these
                // fields are cleared each tick before onServerTick runs.
                player.field_70159_w = 0.0;
                player.field_70181_x = 0.0;
                player.field_70179_y = 0.0;
                flightSkill.onServerTick(player);
            }
            
            // First flight tick. Only the local player sends the START hover packet and starts the
            // flight sound. Every client-side player gets an initial field_70181_x of 0.6. The
            // flag is set on both sides, so this block does not run again until landing.
            if (!wasFlying) {
                if (player.field_70170_p.field_72995_K) {
                    if (player == Minecraft.func_71410_x().field_71439_g) {
                        DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(),
                                "hover", dt, false, new ArrayList<>(), PacketAnimationControl.Type.START));
                        Minecraft.func_71410_x().func_147118_V().func_147682_a(new CustomFlightSound((EntityPlayerSP) player));
                    }
                    player.field_70181_x = 0.6;
                }
                player.getEntityData().func_74757_a("dorrato_was_flying", true);
            }

            // --- HITBOX DYNAMIQUE ---
            double speedSq = player.field_70159_w * player.field_70159_w + player.field_70181_x * player.field_70181_x + player.field_70179_y * player.field_70179_y;
            // Counts as fast when func_70051_ag is true or the squared sum passes 0.75, that is a
            // speed above about 0.866. Rolls can only start while this holds.
            boolean isFlyingFast = player.func_70051_ag() || speedSq > 0.75;

            // The box is rebuilt from its current min corner with width field_70130_N, so both its
            // height and its horizontal size are reset.
            if (isFlyingFast) {
                player.field_70131_O = 0.6F;
                player.eyeHeight = 0.4F;
                AxisAlignedBB aabb = player.func_174813_aQ();
                player.func_174826_a(new AxisAlignedBB(aabb.field_72340_a, aabb.field_72338_b, aabb.field_72339_c, aabb.field_72340_a + player.field_70130_N, aabb.field_72338_b + 0.6f, aabb.field_72339_c + player.field_70130_N));
            } else {
                player.field_70131_O = 1.8F;
                player.eyeHeight = player.getDefaultEyeHeight();
                AxisAlignedBB aabb = player.func_174813_aQ();
                player.func_174826_a(new AxisAlignedBB(aabb.field_72340_a, aabb.field_72338_b, aabb.field_72339_c, aabb.field_72340_a + player.field_70130_N, aabb.field_72338_b + 1.8f, aabb.field_72339_c + player.field_70130_N));
            }

            // --- LOGIQUE MOUVEMENTS ---
            if (player.field_70170_p.field_72995_K && player == Minecraft.func_71410_x().field_71439_g) {
                boolean justStartedSprint = false;
                if (superSprintTimer > 0) {
                    superSprintTimer--;
                    // The start flag fires only on the tick the timer goes from 100 to 99; a timer
                    // set below 100 never raises it.
                    if (superSprintTimer == 99) justStartedSprint = true;
                }

                // The skill sees the sprint state before keys and velocity are handled this tick.
                flightSkill.onClientTick(player, superSprintTimer > 0, justStartedSprint);

                float moveForward = player.field_191988_bg;
                float moveStrafe = player.field_70702_br;
                
                boolean isJumping = Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151470_d();
                boolean isSneaking = Minecraft.func_71410_x().field_71474_y.field_74311_E.func_151470_d(); 
                boolean isSprinting = player.func_70051_ag();

                // Reverses the step v' = (v - 0.08) * 0.98: a value of 0 becomes 0.08, and
                // applying that step to 0.08 gives 0 again.
                player.field_70181_x = player.field_70181_x / 0.98 + 0.08;

                boolean isLeftPressed = Minecraft.func_71410_x().field_71474_y.field_74370_x.func_151470_d();
                boolean isRightPressed = Minecraft.func_71410_x().field_71474_y.field_74366_z.func_151470_d();

                // Counting down before the press check means a second tap must land 1 to 7 ticks
                // after the first; on the eighth tick the window reads 0.
                if (leftTapTimer > 0) leftTapTimer--;
                if (rightTapTimer > 0) rightTapTimer--;

                if (isLeftPressed && !wasLeftPressed) {
                    if (leftTapTimer > 0 && isFlyingFast && barrelRollTicks <= 0 && stats != null && stats.getCurrentStamina() >= 5.0F) {
                        // A roll needs a running window, fast flight, no roll in progress and at
                        // least 5 stamina; anything else just opens a new window. The
                        // "flight_vrille" action goes to the server when the roll starts.
                        barrelRollTicks = 12; barrelRollDir = -1; rollCount = 1;
                        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("flight_vrille", 0));
                    } else leftTapTimer = 8; 
                }
                if (isRightPressed && !wasRightPressed) {
                    if (rightTapTimer > 0 && isFlyingFast && barrelRollTicks <= 0 && stats != null && stats.getCurrentStamina() >= 5.0F) {
                        barrelRollTicks = 12; barrelRollDir = 1; rollCount = 1;
                        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("flight_vrille", 0));
                    } else rightTapTimer = 8; 
                }

                wasLeftPressed = isLeftPressed;
                wasRightPressed = isRightPressed;

                isHoldingTilt = false; 
                // Only the key that matches the current roll direction keeps the roll going.
                boolean isHoldingRollKey = (barrelRollDir == -1 && isLeftPressed) || (barrelRollDir == 1 && isRightPressed);

                // While a roll runs, drift grows by 0.05 per held tick up to 0.8 (16 ticks from 0)
                // or shrinks by 0.05. When a roll ends with the key held, a new 12-tick roll
                // starts, up to 3 rolls or 36 ticks. Held past the third roll, the tilt stays and
                // drift keeps growing.
                if (barrelRollDir != 0) {
                    if (barrelRollTicks > 0) {
                        barrelRollTicks--;
                        // Accumulation et décroissance du glissement latéral
                        if (isHoldingRollKey) {
                            lateralDrift = Math.min(0.8f, lateralDrift + 0.05f);
                        } else {
                            lateralDrift = Math.max(0.0f, lateralDrift - 0.05f);
                        }

                        if (barrelRollTicks == 0) {
                            if (isHoldingRollKey && rollCount < 3) { 
                                barrelRollTicks = 12; rollCount++;
                            } else if (isHoldingRollKey) { 
                                isHoldingTilt = true; 
                            } else { 
                                barrelRollDir = 0; rollCount = 0; 
                            }
                        }
                    } 
                    else if (isHoldingRollKey && rollCount >= 3) {
                        // Past the third roll, holding the key keeps the tilt with no tick limit.
                        isHoldingTilt = true; 
                        lateralDrift = Math.min(0.8f, lateralDrift + 0.05f); // Maintient du décrochage
                    }
                    else {
                        // Release ends the sequence, and drift drains twice as fast as during a
                        // roll.
                        barrelRollDir = 0; rollCount = 0;
                        lateralDrift = Math.max(0.0f, lateralDrift - 0.1f);
                    }
                } else {
                    // With no roll, drift drains 0.1 per tick, so 0.8 reaches 0 in 8 ticks.
                    lateralDrift = Math.max(0.0f, lateralDrift - 0.1f);
                }

                // --- Calcul de Vitesse ---
                float intensity = 0f; 
                // Intensity 50 gives 0.5 and a multiplier of 0.4 + 0.3 = 0.7. Negative values
                // clamp to 0, giving 0.4. Super sprint forces 1.0, and the bonus below makes the
                // multiplier 1.2.
                if (stats != null) intensity = Math.max(0f, stats.getIntensity() / 100f);
                if (superSprintTimer > 0) intensity = 1.0f; 
                
                float maxIntensity = 1.0f; 
                float intensityRatio = Math.min(1f, intensity / maxIntensity);
                float speedMultiplier = 0.4f + (0.6f * intensityRatio);

                if (superSprintTimer > 0) {
                    speedMultiplier *= 1.2f; 
                }
                
                float activeMinSpeed = flightSkill.getMinSpeed(player);
                float activeMaxSpeed = flightSkill.getMaxSpeed(player);
                
                // --- APPLICATION DU VECTEUR ---
                if (moveForward == 0f && moveStrafe == 0f && lateralDrift == 0f) {
                    // Leftover drift keeps the player in the moving branch. Idle flight keeps 85%
                    // of the horizontal fields each tick.
                    player.field_70159_w *= 0.85;
                    player.field_70179_y *= 0.85;
                    
                    if (!isJumping && !isSneaking) {
                        // The bob swings ±0.03 with a period of about 63 ticks. A vertical value
                        // above 0.1 eases 15% toward it each tick instead of snapping to it.
                        double bobbing = Math.sin(player.field_70173_aa * 0.1) * 0.03;
                        if (Math.abs(player.field_70181_x) > 0.1) player.field_70181_x += (bobbing - player.field_70181_x) * 0.15;
                        else player.field_70181_x = bobbing; 
                    } 
                } else {
                    // Forward input aims at the max speed when sprinting and the min speed
                    // otherwise, times the multiplier, scaled by 10 along the func_70040_Z vector,
                    // so climbing or diving follows that vector's y part.
                    if (moveForward > 0f) { 
                        float baseTargetSpeed;
                        if (isSprinting) baseTargetSpeed = activeMaxSpeed; 
                        else baseTargetSpeed = activeMinSpeed; 
                        
                        float finalSpeed = baseTargetSpeed * speedMultiplier;
                        
                        Vec3d lookVec = player.func_70040_Z();
                        double targetX = lookVec.field_72450_a * finalSpeed * 10.0;
                        double targetY = lookVec.field_72448_b * finalSpeed * 10.0;
                        double targetZ = lookVec.field_72449_c * finalSpeed * 10.0;
                        
                        // Insertion de la vélocité latérale pendant une vrille
                        if (lateralDrift > 0f && barrelRollDir != 0) {
                            // The sideways unit vector is (-cos yaw, -sin yaw): at yaw 0 it is
                            // (-1, 0), so a roll with direction 1 pushes toward -X.
                            float yawRad = (float) Math.toRadians(player.field_70177_z);
                            double rightX = -Math.cos(yawRad);
                            double rightZ = -Math.sin(yawRad);
                            double driftPower = finalSpeed * 10.0 * lateralDrift;
                            
                            targetX += rightX * driftPower * barrelRollDir;
                            targetZ += rightZ * driftPower * barrelRollDir;
                        }

                        // Each tick closes 20% of the gap: from 0 toward a target of 1 the value
                        // runs 0.2, 0.36, 0.488.
                        player.field_70159_w += (targetX - player.field_70159_w) * 0.2;
                        player.field_70181_x += (targetY - player.field_70181_x) * 0.2;
                        player.field_70179_y += (targetZ - player.field_70179_y) * 0.2;
                        
                        if (!isSneaking) {
                            // The box is shifted by 2.5 ticks of horizontal motion and raised 0.2;
                            // any collision there lifts field_70181_x to at least 0.6 or 0.3 times
                            // the multiplier.
                            AxisAlignedBB futureBox = player.func_174813_aQ().func_72317_d(player.field_70159_w * 2.5, 0.2, player.field_70179_y * 2.5);
                            if (!player.field_70170_p.func_184144_a(player, futureBox).isEmpty()) {
                                player.field_70181_x = Math.max(player.field_70181_x, isSprinting ? 0.6 * speedMultiplier : 0.3 * speedMultiplier);
                            }
                        }
                    } else {
                        // Backward or sideways input, and drift with no input, land here at 80% of
                        // the min speed. Drift is never added in this branch.
                        float baseTargetSpeed = activeMinSpeed * 0.8f; 
                        float finalSpeed = baseTargetSpeed * speedMultiplier;
                        
                        float factor = (moveStrafe * moveStrafe + moveForward * moveForward);
                        if (factor >= 1.0E-4F) {
                            // Input length is floored at 1, so a single key gives exactly
                            // finalSpeed while a smaller analog input is scaled up to it.
                            factor = MathHelper.func_76129_c(factor);
                            if (factor < 1.0F) factor = 1.0F;
                            factor = finalSpeed / factor;
                            float strafe = moveStrafe * factor;
                            float forward = moveForward * factor;
                            float sinYaw = MathHelper.func_76126_a(player.field_70177_z * 0.017453292F);
                            float cosYaw = MathHelper.func_76134_b(player.field_70177_z * 0.017453292F);
                            
                            // 0.017453292 converts yaw degrees to radians, and the strafe and
                            // forward amounts are rotated by yaw into world X and Z.
                            double targetX = (strafe * cosYaw - forward * sinYaw) * 10.0;
                            double targetZ = (forward * cosYaw + strafe * sinYaw) * 10.0;
                            
                            player.field_70159_w += (targetX - player.field_70159_w) * 0.2;
                            player.field_70179_y += (targetZ - player.field_70179_y) * 0.2;
                        }
                        
                        if (!isJumping && !isSneaking) {
                            double bobbing = Math.sin(player.field_70173_aa * 0.1) * 0.03;
                            if (Math.abs(player.field_70181_x) > 0.1) player.field_70181_x += (bobbing - player.field_70181_x) * 0.15;
                            else player.field_70181_x = bobbing; 
                        }
                    }
                }

                // --- MANUVERS VERTICALES ---
                if (isJumping && player.field_70181_x < 0.5) player.field_70181_x += 0.09;
                // The ±0.5 caps are checked before the 0.09 step, so the value can overshoot to
                // about ±0.59.
                if (isSneaking && player.field_70181_x > -0.5) player.field_70181_x -= 0.09;
                
                // Empêche la descente lorsqu'un bloc se trouve juste sous le joueur
                if (!isSneaking && player.field_70125_A < 30.0F) { 
                    // Looks 1.5 below the player when field_70125_A is under 30 and sneak is not
                    // held; a block hit cancels only downward field_70181_x, so descent stops just
                    // above the ground.
                    Vec3d start = new Vec3d(player.field_70165_t, player.field_70163_u, player.field_70161_v);
                    Vec3d end = new Vec3d(player.field_70165_t, player.field_70163_u - 1.5, player.field_70161_v);
                    RayTraceResult result = player.field_70170_p.func_72901_a(start, end, true);
                    if (result != null && result.field_72313_a == RayTraceResult.Type.BLOCK && player.field_70181_x < 0.0) {
                        player.field_70181_x = 0.0;
                    }
                }
            }
        } else if (wasFlying) {
            if (player.field_70170_p.field_72995_K) {
                // Every client stops the hover animation for the landing player, but only the
                // local player sends STOP.
                DorratoMod.animationManager.stopAnimation(player.func_145782_y(), "hover");
                if (player == Minecraft.func_71410_x().field_71439_g) {
                    // The static roll and sprint state is the local player's, so only the end of
                    // his own flight clears it.
                    superSprintTimer = 0; barrelRollDir = 0; rollCount = 0; lateralDrift = 0f; isHoldingTilt = false;
                    DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(), "hover", 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.STOP));
                }
            }
            // The height and box reset runs on both sides, and clearing the flag keeps the landing
            // block to a single tick.
            player.field_70131_O = 1.8F;
            player.eyeHeight = player.getDefaultEyeHeight();
            AxisAlignedBB aabb = player.func_174813_aQ();
            player.func_174826_a(new AxisAlignedBB(aabb.field_72340_a, aabb.field_72338_b, aabb.field_72339_c, aabb.field_72340_a + player.field_70130_N, aabb.field_72338_b + 1.8f, aabb.field_72339_c + player.field_70130_N));
            player.getEntityData().func_74757_a("dorrato_was_flying", false);
        }
    }
}
