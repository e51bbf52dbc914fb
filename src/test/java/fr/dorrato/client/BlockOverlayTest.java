/*
 * Checks the guard shield icons in the HUD. While the guard key is held, the icons show the guard
 * points, and raising resistance changes how much of an icon each point fills, so a partly full
 * icon is drawn with fewer rows.
 */
package fr.dorrato.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class BlockOverlayTest {

    @TempDir
    File dir;

    @Test
    void guardShieldFillsByGuardPointsOutOfAQuarterOfResistance() throws Exception {
        Game game = Game.start(dir);
        // regen fills the guard points before G is held down.
        game.type("/dorrato regen Joueur", "keydown G", "wait 2");
        // Splitting on the icon pattern gives one more piece than there are icons, so 3 pieces
        // means exactly two full icons.
        assertEquals(3, game.type("hud").split("\\[image shield_icon 16x16]").length, "2 points of 10 / 4: full");
        game.type("/dorrato Joueur resistance 40", "wait 1");
        String hud = game.type("hud");
        assertTrue(hud.contains("(223, 121) : [image shield_icon 16x5]"), "3 points (one back at once) of 40 / 4: 5 rows of 16");
        // Releasing G removes every shield image after one tick.
        assertFalse(game.type("keyup G", "wait 1", "hud").contains("shield"));
    }
}
