/*
 * Checks unlocking and binding choc sismique from the skill tree screen, opened with Return, and
 * its two refusals: too few skill points or too low a level.
 */
package fr.pritador.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class GuiSkillTreeTest {

    /** The Choc Sismique node of the iop tree, as the tree opens. */
    static final String CHOC = "238 211";

    @TempDir
    File dir;

    @Test
    void lockedNodeIsUnlockedForItsPointsThenBoundToAKey() throws Exception {
        Game game = Game.start(dir);
        // With 50 points at level 20 one click unlocks it, and 30 points left means the node costs
        // 20.
        game.type("/dorrato Joueur sp 50", "/dorrato Joueur level 20", "key RETURN", "click " + CHOC);
        String me = game.type("me");
        assertTrue(me.contains("unlocked:[\"dorrato:choc_sismique\"]") && me.contains("skillPoints:30"), me);
        // Clicking the unlocked node and then pressing C binds it to code 46.
        game.type("click " + CHOC, "key C", "key ESCAPE");
        assertTrue(game.type("me").contains("keybinds:{\"dorrato:choc_sismique\":46}"));
    }

    @Test
    void unlockIsRefusedWithoutPointsOrWithoutTheLevel() throws Exception {
        Game game = Game.start(dir);
        // 19 points is one short of the node's cost of 20.
        game.type("/dorrato Joueur sp 19", "/dorrato Joueur level 20", "key RETURN", "click " + CHOC);
        assertTrue(game.type("screen").contains("Pas assez de SP"));
        // The points go back to 50 but the level drops to 19, below the 20 used in the first test.
        game.type("key ESCAPE", "/dorrato Joueur sp 50", "/dorrato Joueur level 19", "key RETURN", "click " + CHOC);
        assertTrue(game.type("screen").contains("Conditions requises non remplies"));
        assertTrue(game.type("me").contains("unlocked:[]"));
    }
}
