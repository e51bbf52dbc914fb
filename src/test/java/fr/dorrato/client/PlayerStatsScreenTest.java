/*
 * Drives the stats screen opened with K by clicking fixed screen points, and checks both the
 * screen text and the server data. Spending skill points must raise a stat only when enough points
 * remain. sendUpgrade posts a PacketUpgradeStat directly, without the screen, to test the server's
 * own checks, including the clamping of intensity.
 */
package fr.dorrato.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketUpgradeStat;
import host.Game;

class PlayerStatsScreenTest {

    /**
     * Screen points of the stat buttons, written as "x y" so they can be appended to a click
     * command. They are tied to the screen layout and size.
     */
    private static final String RESISTANCE = "110 176";
    private static final String FORCE = "292 102";

    @TempDir
    File dir;

    /** Sent as the screen sends it, with a value the screen never sends. */
    static void sendUpgrade(Integer statId, Integer value) {
        DorratoNetwork.INSTANCE.sendToServer(new PacketUpgradeStat(statId, value));
    }

    @Test
    void clickingAStatSpendsAPointAndRaisesIt() throws Exception {
        Game game = Game.start(dir);
        game.type("/dorrato Joueur sp 2", "key K");
        assertTrue(game.type("screen").contains("FOR: 10"));
        game.type("click " + FORCE);
        String screen = game.type("screen");
        // FOR goes from 10 to 11, and the remaining-points text at 125 227 drops from 2 to 1.
        assertTrue(screen.contains("FOR: 11") && screen.contains("texte (125, 227) : 1"), screen);
    }

    @Test
    void tooFewPointsChangeNothing() throws Exception {
        Game game = Game.start(dir);
        // The click at 110 229, typing 5 and RETURN enter 5 as the amount before FOR is clicked.
        // With only 2 points, the spend is refused.
        game.type("/dorrato Joueur sp 2", "key K", "click 110 229", "type 5", "key RETURN");
        assertTrue(game.type("click " + FORCE).contains("Pas assez de points de compétence."));
        // The same 5 sent straight to stat id 0 must also change nothing: FOR stays 10 and the
        // points stay 2, so the server checks the points itself.
        game.call(PlayerStatsScreenTest.class, "sendUpgrade", 0, 5);
        String screen = game.type("screen");
        assertTrue(screen.contains("FOR: 10") && screen.contains("texte (125, 227) : 2"), screen);
    }

    @Test
    void resistanceGivesGuardAtEachMultipleOfFour() throws Exception {
        Game game = Game.start(dir);
        game.type("/dorrato Joueur sp 5", "key K");
        game.type("click " + RESISTANCE);
        // With 5 points, the first resistance click shows 2 guard points and the second shows 3.
        assertTrue(game.type("me").contains("guardPoints:2"));
        game.type("click " + RESISTANCE);
        assertTrue(game.type("me").contains("guardPoints:3"));
    }

    @Test
    void intensityIsClampedToHundred() throws Exception {
        Game game = Game.start(dir);
        // Out-of-range values 150 and −5 come back clamped to 100 and 0.
        game.call(PlayerStatsScreenTest.class, "sendUpgrade", 6, 150);
        assertTrue(game.type("/dorrato").contains("Intensité = 100"));
        game.call(PlayerStatsScreenTest.class, "sendUpgrade", 6, -5);
        assertTrue(game.type("/dorrato").contains("Intensité = 0"));
    }
}
