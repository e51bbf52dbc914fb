/*
 * Client-side Forge handlers for the local player's guard (block) and dodge keys. A dodge key
 * press either triggers a dodge or, while a custom flight skill is active, a super sprint. Each
 * client tick matches the guard state to the block key, counts down cooldowns and ends the dodge
 * animation when its timer runs out. The static client-only fields are shared between onKeyInput
 * and onClientTick, and registerClient must run before either handler, because both read the key
 * bindings it creates. Actions are applied locally first and then mirrored to the server through
 * packets.
 */
package fr.dorrato.common.event;

import fr.lansalin.PacketAnimationControl;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.common.IBlockSkill;
import fr.pritador.common.IDodgeSkill;
import fr.pritador.network.CommonSkillNetwork;
import fr.dorrato.DorratoMod;
import fr.dorrato.asm.DorratoTimeHooks;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import org.lwjgl.input.Keyboard;

@Mod.EventBusSubscriber(modid = "dorrato")
public class CommonSkillEventHandler {

    /**
     * Last guard state sent to the server; onClientTick only acts when the newly computed state
     * differs, so a held key does not resend packets every tick.
     */
    @SideOnly(Side.CLIENT)
    private static boolean wasBlocking;

    /**
     * Ticks left before the animation named in lastAnimName is stopped; zero means no dodge
     * animation is pending.
     */
    @SideOnly(Side.CLIENT)
    private static int dodgeAnimTimer;

    @SideOnly(Side.CLIENT)
    private static String lastAnimName;

    /**
     * Ticks before another dodge press is accepted; when set, it is divided by the time scale dt.
     */
    @SideOnly(Side.CLIENT)
    private static int clientDodgeCooldown;

    /**
     * Counts down once per client tick and is never scaled by dt, so a super sprint locks out the
     * next one for 200 ticks.
     */
    @SideOnly(Side.CLIENT)
    private static int superSprintCooldown;

    @SideOnly(Side.CLIENT)
    public static KeyBinding KEY_BLOCK;

    @SideOnly(Side.CLIENT)
    public static KeyBinding KEY_DODGE;

    @SideOnly(Side.CLIENT)
    public static void registerClient() {
        // Built here, not in the static initializer, which also runs on a dedicated server.
        KEY_BLOCK = new KeyBinding("key.dorrato.block", Keyboard.KEY_G, "key.categories.dorrato");
        KEY_DODGE = new KeyBinding("key.dorrato.dodge", Keyboard.KEY_X, "key.categories.dorrato");
        ClientRegistry.registerKeyBinding(KEY_BLOCK);
        ClientRegistry.registerKeyBinding(KEY_DODGE);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onInputUpdate(InputUpdateEvent event) {
        // While guarding, every input update wipes movement input: both movement axes are zeroed
        // and both boolean input flags are cleared.
        IPlayerSkills skills = event.getEntityPlayer().getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skills != null && skills.isBlocking()) {
            event.getMovementInput().field_192832_b = 0.0f;
            event.getMovementInput().field_78902_a = 0.0f;
            event.getMovementInput().field_78901_c = false;
            event.getMovementInput().field_78899_d = false;

            // Sprinting is turned off, and horizontal motion is cut to 10% on each call, so
            // existing momentum fades over a few updates instead of carrying the player.
            event.getEntityPlayer().func_70031_b(false);
            event.getEntityPlayer().field_70159_w *= 0.1D;
            event.getEntityPlayer().field_70179_y *= 0.1D;
        }
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        // Consumes one queued press of the dodge key.
        if (KEY_DODGE.func_151468_f()) {

            // Checked before anything else, so a press during cooldown is silently dropped.
            if (clientDodgeCooldown > 0) return;

            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayerSP player = mc.field_71439_g;
            if (player == null) return;

            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);

            if (stats == null || skills == null || player.field_70128_L) return;
            if (skills.isBlocking() || skills.isOnCooldown("dodge")) return;

            // dt below 1 means the player's time is slowed, and that counts as crowd control.
            float dt = DorratoTimeHooks.getDeltaTime(player);

            long timeMasterEnd = player.getEntityData().func_74763_f("dorrato_time_master_end");
            // The stored end time is compared in milliseconds against wall-clock time. While it
            // lies in the future, dt is forced to 1, which removes slow-based crowd control and
            // the timer scaling; a stun still applies.
            boolean isTimeMaster = timeMasterEnd > System.currentTimeMillis();
            if (isTimeMaster) {
                dt = 1.0f;
            }

            boolean isStunned = player.getEntityData().func_74767_n("dorrato_is_stunned");
            boolean isCCd = dt < 1.0f || isStunned;

            float forward = player.field_71158_b.field_192832_b;
            float strafe = player.field_71158_b.field_78902_a;
            String animName = "dash";
            float yawDegrees = player.field_70177_z;

            // Le joueur peut dasher en avant, en arrière, et sur les côtés (A/D)
            if (forward < 0) {
                animName = "back_dash";
                yawDegrees += 180;
            } else if (strafe > 0) {
                animName = "dash_left";
                yawDegrees -= 90;
            } else if (strafe < 0) {
                animName = "dash_right";
                yawDegrees += 90;
            }

            // =========================================================================
            // === LOGIQUE DE L'ENVOL (UNIQUEMENT POUR LE SUPER SPRINT) ===
            // =========================================================================
            boolean isCustomFlying = FlightPhysicsHandler.getActiveFlightSkill(player) != null;

            // This branch always returns, so dodge skills and the default dash never run during
            // custom flight.
            if (isCustomFlying) {
                // Si le joueur vole, il ne peut PAS esquiver (sidestep/backstep)
                // Il peut uniquement utiliser son Super Sprint (s'il appuie sur W)

                if (isCCd) {
                    player.func_146105_b(new TextComponentString("§cAction impossible : Vous êtes entravé !"), true);
                    return;
                }

                // On force l'action à n'être que le Super Sprint si on appuie sur W
                if (animName.equals("dash") && player.func_70051_ag() && stats.getCurrentStamina() >= 10.0f) {
                    if (superSprintCooldown <= 0) {
                        FlightPhysicsHandler.superSprintTimer = 100;
                        superSprintCooldown = 200;
                        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("flight_super_sprint", 100));
                        int defaultDuration = 20;
                        // dt is at least 1 here because crowd control returned earlier; with dt =
                        // 1 the dodge key is blocked for 20 ticks.
                        clientDodgeCooldown = (int) (defaultDuration / dt);
                    } else {
                        player.func_146105_b(new TextComponentString("..."), true);
                    }
                }
                return; // On bloque les tentatives de sidestep et backdash pendant le vol.
            }

            // =========================================================================
            // === ESQUIVES ===
            // =========================================================================

            boolean replaceDefaultLogic = false;
            boolean skillExecuted = false;

            // The first dodge skill whose onDodge returns true replaces the default dash.
            // Cancelable skills are skipped under crowd control, so only uncancelable ones can
            // fire while slowed or stunned.
            for (String activeId : skills.getActiveSkills()) {
                Skill activeSkill = SkillRegistry.getSkill(activeId);
                if (activeSkill instanceof IDodgeSkill) {
                    if (isCCd && activeSkill.isCancelable()) {
                        continue;
                    }
                    if (((IDodgeSkill) activeSkill).onDodge(player, skills, animName)) {
                        replaceDefaultLogic = true;
                        skillExecuted = true;
                        break;
                    }
                }
            }

            if (!replaceDefaultLogic) {
                if (isCCd) {
                    player.func_146105_b(new TextComponentString("§cEsquive impossible : Vous êtes entravé !"), true);
                    return;
                }

                // The default dash also needs at least 10 stamina and the player standing on the
                // ground.
                if (stats.getCurrentStamina() < 10.0f || !player.field_70122_E) return;

                // Yaw 0 gives velocity 0 on the first horizontal axis and 1.2 on the second;
                // back_dash at yaw 180 gives -1.2 on the second. A fixed 0.3 upward kick is added.
                double rad = Math.toRadians(yawDegrees);
                double dashPower = 1.2;

                player.field_70159_w = -Math.sin(rad) * dashPower;
                player.field_70179_y = Math.cos(rad) * dashPower;
                player.field_70181_x = 0.3;

                // The animation plays locally at speed dt, and a START packet lets the server
                // relay it.
                DorratoMod.animationManager.startAnimation(player.func_145782_y(), animName, dt, false, new ArrayList<>());
                DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(), animName, dt, false, new ArrayList<>(), PacketAnimationControl.Type.START));
                skillExecuted = true;
            }

            // Reached by both the skill path and the default path. The int cast truncates, so dt =
            // 1 gives a 12-tick animation and a 27-tick cooldown, while dt = 1.5 gives 8 and 18.
            if (skillExecuted) {
                int defaultDuration = 12;
                dodgeAnimTimer = (int) (defaultDuration / dt);
                lastAnimName = animName;

                int defaultCooldown = 27;
                clientDodgeCooldown = (int) (defaultCooldown / dt);

                // The server receives the action as "dodge_" plus the direction name, for example
                // "dodge_back_dash".
                DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketDoAction("dodge_" + animName, 0));
            }
        }
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick in the END phase, and only while a local player exists.
        if (event.phase == TickEvent.Phase.END && Minecraft.func_71410_x().field_71439_g != null) {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
            if (skills == null) return;

            if (superSprintCooldown > 0) superSprintCooldown--;

            float dt = DorratoTimeHooks.getDeltaTime(player);
            long timeMasterEnd = player.getEntityData().func_74763_f("dorrato_time_master_end");
            boolean isTimeMaster = timeMasterEnd > System.currentTimeMillis();
            if (isTimeMaster) {
                dt = 1.0f;
            }
            boolean isStunned = player.getEntityData().func_74767_n("dorrato_is_stunned");
            boolean isCCd = dt < 1.0f || isStunned;

            // An uncancelable block skill lets guarding continue under crowd control.
            boolean hasUncancelableBlock = false;
            for (String activeId : skills.getActiveSkills()) {
                Skill s = SkillRegistry.getSkill(activeId);
                if (s instanceof IBlockSkill && !s.isCancelable()) {
                    hasUncancelableBlock = true;
                    break;
                }
            }

            // Reads whether the key is currently held, not a queued press. Guard is then forced
            // off when guard points are exhausted or a guard-break cooldown is running.
            boolean isKeyHeld = KEY_BLOCK.func_151470_d();
            if (skills.getGuardPoints() <= 0 || skills.getGuardBreakCooldown() > 0) {
                isKeyHeld = false;
            }
            if (isCCd && !hasUncancelableBlock) {
                isKeyHeld = false;
            }

            // A change updates the capability, tells the server, and starts or stops the "garde"
            // animation at speed 1 both locally and remotely.
            if (isKeyHeld != wasBlocking) {
                wasBlocking = isKeyHeld;
                skills.setBlocking(isKeyHeld);
                DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketUpdateBlocking(isKeyHeld));

                if (isKeyHeld) {
                    DorratoMod.animationManager.startAnimation(player.func_145782_y(), "garde", 1.0f, false, new ArrayList<>());
                    DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(), "garde", 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.START));
                } else {
                    DorratoMod.animationManager.stopAnimation(player.func_145782_y(), "garde");
                    DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(), "garde", 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.STOP));
                }
            }

            if (clientDodgeCooldown > 0) clientDodgeCooldown--;

            // The stop is sent only on the tick the timer drops from 1 to 0, using the direction
            // name saved when the dodge fired.
            if (dodgeAnimTimer > 0) {
                dodgeAnimTimer--;
                if (dodgeAnimTimer == 0) {
                    DorratoMod.animationManager.stopAnimation(player.func_145782_y(), lastAnimName);
                    DorratoNetwork.INSTANCE.sendToServer(new PacketAnimationControl(player.func_145782_y(), lastAnimName, 1.0f, false, new ArrayList<>(), PacketAnimationControl.Type.STOP));
                }
            }
        }
    }
}
