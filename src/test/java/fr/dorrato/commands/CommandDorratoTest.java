/*
 * Checks /dorrato through the game's command line: setting a stat, reading it back, keeping it
 * across a restart in the same directory, refilling with regen, permission checks, argument errors
 * and tab completion. Messages are matched by substring, so only the quoted fragments are fixed by
 * the tests.
 */
package fr.dorrato.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class CommandDorratoTest {

    @TempDir
    File dir;

    @Test
    void setStatShowsItAndKeepsItAcrossARestart() throws Exception {
        Game game = Game.start(dir);
        assertTrue(game.type("/dorrato Joueur level 7").contains("level de Joueur mis à 7"));
        assertTrue(game.type("/dorrato").contains("Tu es niveau 7"));
        // quit ends the first game. The second Game.start uses the same directory, so it loads
        // what the first game saved: level 7 and still 0 points.
        game.type("quit");

        Game again = Game.start(dir);
        assertTrue(again.type("/dorrato").contains("Tu es niveau 7, avec 0 points"));
    }

    @Test
    void regenRefillsHealthStaminaDorratoAndGuard() throws Exception {
        Game game = Game.start(dir);
        game.type("/dorrato Joueur resistance 10", "/dorrato Joueur dorrato 3");
        // With no player name, regen applies to the player who sends the command.
        String shown = game.type("/dorrato regen");
        assertTrue(shown.contains("régénérées à 100%"));
        // With the dorrato stat at 3, a full refill shows 30.0.
        assertTrue(game.type("/dorrato").contains("Dorrato actuel = 30.0"));
    }

    @Test
    void formsPastTheFirstNeedOpLevelTwo() throws Exception {
        Game game = Game.start(dir);
        // After the console removes Joueur's operator status, the forms with arguments answer "OP
        // Requis" and completion is empty. The bare /dorrato still reports the level.
        game.type("console deop Joueur");
        assertTrue(game.type("/dorrato Joueur force 5").contains("OP Requis"));
        assertTrue(game.type("/dorrato regen").contains("OP Requis"));
        // An empty completion list prints the prefix and a space, then a newline.
        assertEquals("[complétion] \n", game.type("tab /dorrato J"));
        assertTrue(game.type("/dorrato").contains("Tu es niveau 1"));
    }

    @Test
    void badArgumentsAreRefused() throws Exception {
        Game game = Game.start(dir);
        // An unknown stat, a value that is not an integer, a missing value and an unknown player
        // each get their own message.
        assertTrue(game.type("/dorrato Joueur charisme 5").contains("Stat inconnue"));
        assertTrue(game.type("/dorrato Joueur force beaucoup").contains("nombre entier"));
        assertTrue(game.type("/dorrato Joueur force").contains("Usage: /dorrato"));
        assertTrue(game.type("/dorrato Inconnu force 5").contains("Player 'Inconnu' cannot be found"));
    }

    @Test
    void tabCompletesPlayersThenStats() throws Exception {
        Game game = Game.start(dir);
        // The first argument offers player names and regen. The second is matched by prefix, so
        // "R" gives only Resistance.
        assertEquals("[complétion] Joueur, regen\n", game.type("tab /dorrato "));
        assertEquals("[complétion] Resistance\n", game.type("tab /dorrato Joueur R"));
    }
}
