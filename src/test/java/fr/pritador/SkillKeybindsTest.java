/*
 * Drives skill use through key bindings in a live game. A bound key fires the skill and starts its
 * cooldown. Use is refused when the skill is not unlocked, the player is stunned, the cost cannot
 * be paid, or a condition such as standing on the ground fails. The radial menu binds a key or
 * clears one. Other skill tests reuse unlock through game.call.
 */
package fr.pritador;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.stats.StatsProvider;
import fr.pritador.capability.CapabilityPlayerSkills;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class SkillKeybindsTest {

    @TempDir
    File dir;

    /** Gives the player the skill on the server, bound to the key, as the tree would. */
    static void unlock(String skillId, Integer key) {
        // Takes the first player on the server's list, which is the local player unless another
        // has logged in.
        EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
        player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null).addSkill(skillId);
        PlayerSkillHelper.setKeybind(player, skillId, key);
        // The sync comes last, after both the unlock and the binding, so that the client receives
        // both.
        PlayerSkillHelper.syncToClient(player);
    }

    /** A key bound on the client only, to a skill the player does not have. */
    static void bindOnClient(String skillId, Integer key) {
        // Binds on the client's player only; nothing is unlocked on the server or synced.
        PlayerSkillHelper.setKeybind(Minecraft.func_71410_x().field_71439_g, skillId, key);
    }

    @Test
    void boundKeyUsesTheSkillThenItsCooldownRefusesIt() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_1", 20);
        // The test binds key code 20 and then presses T, so 20 must be the code that T sends.
        assertTrue(game.type("key T").contains("Skill Test 1 utilisé avec succès"));
        String me = game.type("me");
        // One use takes 5 dorrato from 100 and 2 stamina, and sets a 60-tick cooldown.
        assertTrue(me.contains("currentDorrato:95.0f") && me.contains("currentStamina:98.0f") && me.contains("cooldowns:{\"dorrato:test_1\":60}"), me);
        assertFalse(game.type("key T").contains("succès"));
        // After 61 ticks the cooldown has run out and the skill fires again.
        assertTrue(game.type("wait 61", "key T").contains("succès"));
    }

    /** Leaves the player 3 dorrato on the server. */
    static void drain() {
        FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0)
                .getCapability(StatsProvider.PLAYER_STATS, null).setCurrentDorrato(3.0F);
    }

    @Test
    void useIsRefusedWhenNotUnlockedStunnedOrUnpaid() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "bindOnClient", "dorrato:test_2", 21);
        // Y (21) is bound on the client to a skill the server never unlocked, so nothing fires.
        assertFalse(game.type("key Y").contains("succès"));
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_1", 20);
        game.type("/effect Joueur dorrato:stun 5");
        // A 5-second stun blocks use and takes no dorrato.
        assertTrue(game.type("key T").contains("étourdi"));
        assertTrue(game.type("me").contains("currentDorrato:100.0f"));
        // 101 ticks outlast the 100-tick stun, so the next refusal comes from the cost alone.
        game.type("wait 101");
        game.call(SkillKeybindsTest.class, "drain");
        String shown = game.type("key T");
        // 3 dorrato is below the 5 this skill costs, so use is refused and no cooldown starts.
        assertTrue(shown.contains("Énergie insuffisante") && !shown.contains("succès"), shown);
        assertTrue(game.type("me").contains("cooldowns:{}"));
    }

    @Test
    void costsAreTakenOnlyWhenTheSkillGoesThrough() throws Exception {
        Game game = Game.start(dir);
        game.type("/dorrato Joueur level 20");
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:choc_sismique", 46);
        game.type("keydown SPACE", "wait 3");
        // The player is in mid-jump and choc sismique needs the ground, so pressing C is refused.
        assertTrue(game.type("keydown C").contains("Vous devez être au sol"));
        String me = game.type("wait 5", "keyup C", "keyup SPACE", "wait 20", "me");
        assertTrue(me.contains("currentDorrato:100.0f") && me.contains("cooldowns:{}"), me);
    }

    @Test
    void radialMenuAssignsAKeyThenEscapeClearsIt() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_1", 0);
        assertTrue(game.type("key R", "screen").contains("Test 1"));
        // A right click on the node at (213, 50) followed by J binds J (36) instead of firing the
        // skill.
        assertFalse(game.type("click 213 50 droit", "key J").contains("succès"));
        assertTrue(game.type("me").contains("keybinds:{\"dorrato:test_1\":36}"));
        // Right-clicking the node again and then pressing Escape removes the binding.
        game.type("key R", "click 213 50 droit", "key ESCAPE");
        assertTrue(game.type("me").contains("keybinds:{}"));
    }
}
