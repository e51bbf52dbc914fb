package fr.pritador;

import java.util.HashMap;
import java.util.Map;

import fr.dorrato.client.gui.DorratoHUD;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.gui.RadialMenuGui;
import fr.pritador.network.packet.PacketUseSkill;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The client's skill keys: a key bound to a skill uses it when pressed and, for a held skill,
 * releases it when let go; the radial key opens the skills' radial menu.
 */
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class SkillKeybinds {

    /**
     * Default key R.
     */
    public static final KeyBinding KEY_RADIAL = new KeyBinding("key.dorrato.radial", Keyboard.KEY_R, "key.categories.dorrato");

    /** World tick at which each held skill was pressed. */
    private static final Map<String, Long> HELD = new HashMap<>();

    public static void register() {
        ClientRegistry.registerKeyBinding(KEY_RADIAL);
    }

    /** Binds the key to the skill on the client and on the server; 0 clears the binding. */
    public static void assignKey(String skillId, int keyCode) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;
        PlayerSkillHelper.setKeybind(player, skillId, keyCode);
        // Set locally first so the key works at once, before the server's sync comes back.
        DorratoNetwork.INSTANCE.sendToServer(PacketUseSkill.setKeybind(skillId, keyCode));
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Keys do nothing with no player or while a screen is open.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        if (KEY_RADIAL.func_151468_f()) {
            mc.func_147108_a(new RadialMenuGui());
            // The radial key's press goes no further, even if a skill is also bound to that key.
            return;
        }
        int key = Keyboard.getEventKey();
        IPlayerSkills skills = mc.field_71439_g.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        // Events without a key code are skipped.
        if (key == Keyboard.KEY_NONE || skills == null) return;
        String skillId = skills.getSkillFromKey(key);
        if (skillId == null) return;
        // Press uses and letting go releases; releaseSkill does nothing for a skill that is not
        // held.
        if (Keyboard.getEventKeyState()) useSkill(skillId);
        else releaseSkill(skillId);
    }

    /** The entity looked at; the player himself while the right button is held. */
    private static Entity lookedAt() {
        if (Mouse.isButtonDown(1)) return Minecraft.func_71410_x().field_71439_g;
        RayTraceResult hit = Minecraft.func_71410_x().field_71476_x;
        // Null when no entity is looked at.
        return hit != null && hit.field_72313_a == RayTraceResult.Type.ENTITY ? hit.field_72308_g : null;
    }

    /**
     * Runs the skill's use on the client if the player can pay for it, then asks the server to use it on the
     * looked-at entity (the server tells him when he cannot pay).
     */
    public static void useSkill(String skillId) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        Skill skill = SkillRegistry.getSkill(skillId);
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        // A held skill is not used again until released; these checks only gate the local effect
        // and the request.
        if (skill == null || skills == null || !skills.hasSkill(skillId) || skills.isOnCooldown(skillId) || HELD.containsKey(skillId)) return;
        Entity target = lookedAt();
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        // Without stats the player counts as unable to pay.
        boolean paid = stats != null && skill.canPay(stats);
        if (paid) skill.onActiveUse(player, target);
        // Sent even when unpaid, so the server can answer; -1 means no target.
        DorratoNetwork.INSTANCE.sendToServer(new PacketUseSkill(skillId, target == null ? -1 : target.func_145782_y()));
        if (!paid) return;
        DorratoHUD.registerSkillUse(skillId, player);
        // Only skills with a release action are held; the press tick is kept to measure the
        // charge.
        if (skill.hasReleaseAction()) HELD.put(skillId, player.field_70170_p.func_82737_E());
    }

    /** Runs the held skill's release on the client with its charge, then asks the server to release it. */
    public static void releaseSkill(String skillId) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        Skill skill = SkillRegistry.getSkill(skillId);
        // Removed before the checks, so any release ends the hold.
        Long start = HELD.remove(skillId);
        if (skill == null || start == null) return;
        Entity target = lookedAt();
        // Charge is the ticks between press and release: pressed at tick 1000 and released at 1030
        // gives 30.
        skill.onActiveRelease(player, target, (int) (player.field_70170_p.func_82737_E() - start));
        DorratoNetwork.INSTANCE.sendToServer(PacketUseSkill.releaseSkill(skillId, target == null ? -1 : target.func_145782_y()));
    }
}
