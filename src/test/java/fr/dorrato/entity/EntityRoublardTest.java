/*
 * Checks the roublard against a guarding player and its flight from goules. guard sends the
 * blocking packet the guard key sends, so a test can raise the guard without the key. The first
 * test follows one fight through timed waits: swings are blocked, then a dash breaks both the
 * shield and the guard.
 */
package fr.dorrato.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.network.DorratoNetwork;
import fr.pritador.network.CommonSkillNetwork;
import host.Game;

class EntityRoublardTest {

    @TempDir
    File dir;

    /** Sent as the guard key sends it. */
    static void guard() {
        DorratoNetwork.INSTANCE.sendToServer(new CommonSkillNetwork.PacketUpdateBlocking(true));
    }

    @Test
    void swingsAreBlockedThenTheEstoqueDashBreaksShieldAndGuard() throws Exception {
        Game game = Game.start(dir);
        // Resistance and regen prepare the player, and the shield is raised with the held right
        // button.
        game.type("/dorrato Joueur resistance 200", "/dorrato regen", "/give Joueur minecraft:shield");
        String id = EntityGouleTest.summon(game, "dorrato:roublard", "~2");
        game.type("wait 1", "look " + id, "click gauche", "clickdown droit");
        game.call(EntityRoublardTest.class, "guard");
        String blocked = game.type("wait 40", "me");
        // After 40 ticks the player is unhurt, blocking, with 48 guard points.
        assertTrue(blocked.contains("Vie 20.0 / 20.0") && blocked.contains("guardPoints:48") && blocked.contains("(bloque)"), blocked);
        // Data entry 0 moves to 6, then 34 ticks later to 7.
        assertTrue(game.type("wait 40", "entities").contains("0=6]"));
        assertTrue(game.type("wait 34", "entities").contains("0=7]"));
        String broken = game.type("wait 5", "me");
        assertTrue(broken.contains("Vie 20.0 / 20.0") && !broken.contains("en usage"), broken);
        // The guard is emptied and the break cooldown shows three digits starting with 9, between
        // 900 and 999.
        assertTrue(broken.matches("(?s).*guardPoints:0,guardRegenTimer:0,guardBreakCooldown:9\\d\\d.*"), broken);
    }

    @Test
    void fleesAGouleWithinSixteenBlocks() throws Exception {
        Game game = Game.start(dir);
        // Night, since goules act differently in daylight, and creative mode for the player.
        game.type("/time set 18000", "/gamemode creative");
        EntityGouleTest.summon(game, "dorrato:roublard", "~2");
        EntityGouleTest.summon(game, "dorrato:goule", "~20");
        // A goule at offset 20 while the roublard is at 2, 18 blocks apart, does not start the
        // avoid task.
        assertFalse(game.type("wait 10", "entities").contains("EntityAIAvoidEntity"));
        EntityGouleTest.summon(game, "dorrato:goule", "~16");
        // At offset 16, 14 blocks from the roublard, the avoid task starts.
        assertTrue(game.type("wait 10", "entities").contains("EntityAIAvoidEntity"));
    }
}
