/*
 * Checks the order screen for the summoned lapino. An order given at one screen point while
 * looking ahead leaves it holding position. The same screen, used while looking 60 degrees upward,
 * switches it to following the player. The lapino's state is read as a string through
 * EniripsaSkillsTest.lapino, and only its start is compared.
 */
package fr.dorrato.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.pritador.SkillKeybindsTest;
import fr.pritador.race.eniripsa.EniripsaSkillsTest;
import fr.pritador.race.eniripsa.SkillInvocationLapino;
import host.Game;

class GuiCommandInvocationTest {

    @TempDir
    File dir;

    @Test
    void theTargetOrderAimedAtTheSkyMakesTheLapinoFollow() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillInvocationLapino.ID, 38);
        game.type("wait 20", "key L", "wait 40", "key L", "wait 10", "mouse 169 76", "click 169 76", "wait 7");
        assertTrue(String.valueOf(game.call(EniripsaSkillsTest.class, "lapino")).startsWith("Joueur 7.0 HOLD_POSITION"));
        // A pitch of −60 looks upward. After this order the state has to change from HOLD_POSITION
        // to FOLLOW.
        game.type("look 0 -60", "key L", "wait 10", "mouse 213 182", "click 213 182", "wait 7");
        assertTrue(String.valueOf(game.call(EniripsaSkillsTest.class, "lapino")).startsWith("Joueur 7.0 FOLLOW"));
    }
}
