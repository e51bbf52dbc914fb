/*
 * Checks the full-screen white flash drawn during stun. It is opaque while more than 100 ticks
 * remain, partly transparent during the last 100, and gone after the effect ends.
 */
package fr.dorrato.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class ClientPotionRenderHandlerTest {

    @TempDir
    File dir;

    @Test
    void stunFlashStaysWhiteThenFadesInTheLast100Ticks() throws Exception {
        Game game = Game.start(dir);
        game.type("/effect Joueur dorrato:stun 10", "wait 90");
        // A 10 s stun lasts 200 ticks. After 90 ticks, 110 remain and the rectangle is fully
        // opaque white.
        assertTrue(game.type("hud").contains("[rect 427x240 #FFFFFFFF]"));
        String hud = game.type("wait 60", "hud");
        // After 150 ticks, 50 remain, and the alpha starts with the hex digit 7, about half
        // opacity. After 210 ticks no rectangle is drawn.
        assertTrue(hud.contains("[rect 427x240 #7"), hud);
        assertFalse(game.type("wait 60", "hud").contains("[rect"));
    }
}
