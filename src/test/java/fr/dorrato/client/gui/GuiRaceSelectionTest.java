/*
 * Checks the race selection screen opened by /race. An icon is located in the drawn carousel and
 * clicked, its description appears, a double click confirms, and the stored race and its starting
 * stats are read from the player's data. A second test checks that the command is refused outside
 * creative mode.
 */
package fr.dorrato.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class GuiRaceSelectionTest {

    @TempDir
    File dir;

    /** The centre of the icon of that race, as the screen last drew it. */
    private static String iconCentre(String screen, String race) {
        // Finds the first 32 by 32 image of that race in the screen dump and reads its top-left
        // corner. The pattern allows negative coordinates.
        Matcher m = Pattern.compile("image \\((-?\\d+), (-?\\d+)\\) : \\[image " + race + " 32x32]").matcher(screen);
        assertTrue(m.find(), screen);
        // Adds 16 to each coordinate to aim at the icon centre: an image at (100, 80) gives "116
        // 96".
        return (Integer.parseInt(m.group(1)) + 16) + " " + (Integer.parseInt(m.group(2)) + 16);
    }

    @Test
    void raceChosenInTheCarouselIsStoredWithItsStats() throws Exception {
        Game game = Game.start(dir);
        game.type("/gamemode creative", "/race", "pause 1.7");
        String carousel = game.type("screen");
        // The click position comes from the dump taken just before it, because the carousel
        // decides where its icons are drawn.
        game.type("click " + iconCentre(carousel, "xelor"), "pause 0.9");
        assertTrue(game.type("screen").contains("Maître du temps."));
        // A double click at the centre of the 427 by 240 screen confirms the choice, and the
        // screen then closes.
        game.type("dclick 213 120");

        assertTrue(game.type("screen").contains("Aucun écran ouvert"));
        String me = game.type("me");
        assertTrue(me.contains("\"dorrato:race\":\"Xelor\""), me);
        assertTrue(me.contains("DORRATO:16") && me.contains("AGILITY:16") && me.contains("VITALITY:20"), me);
    }

    @Test
    void raceCommandIsRefusedOutsideCreative() throws Exception {
        Game game = Game.start(dir);
        // The command answers with the permission message and opens no screen.
        assertTrue(game.type("/race").contains("You do not have permission"));
        assertTrue(game.type("screen").contains("Aucun écran ouvert"));
    }
}
