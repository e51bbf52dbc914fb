/*
 * Checks that a placed Dofus block cannot be broken and goes back to the inventory only when the
 * player sneaks with an empty hand. The placed helper gives a variant 2 block, places it by
 * looking down and right-clicking, then switches to slot 2 so the hand is empty for the tests.
 */
package fr.dorrato.dofus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class BlockDofusTest {

    @TempDir
    File dir;

    /** Places a turquoise Dofus in front of the player, whose hand is then empty. */
    static Game placed(File dir) throws Exception {
        Game game = Game.start(dir);
        // Looking at pitch 60 from the start position targets the block at 0 4 1, where the
        // placement is checked.
        game.type("/give Joueur dorrato:dofus_block 1 2", "look 0 60", "click droit", "slot 2");
        assertTrue(game.type("look 0 60").contains("dofus_block en 0 4 1"));
        return game;
    }

    @Test
    void unbreakableItIsTakenBackSneakingWithAnEmptyHand() throws Exception {
        Game game = placed(dir);
        // Two left clicks 40 ticks apart must leave the block in place.
        game.type("click gauche", "wait 40", "click gauche");
        assertTrue(game.type("look 0 60").contains("dofus_block en 0 4 1"));
        // The one-tick wait lets the sneak register before the right click.
        game.type("keydown LSHIFT", "wait 1", "click droit", "keyup LSHIFT");
        assertTrue(game.type("me").contains("Inventaire (1-9 barre, 37-40 armure, 41 main gauche) : 1: 1 × dorrato:dofus_block (variante 2)"));
        // Once the block is taken back, grass is seen in its place.
        assertTrue(game.type("look 0 60").contains("minecraft:grass"));
    }

    @Test
    void withoutSneakingTheDofusStays() throws Exception {
        Game game = placed(dir);
        game.type("click droit");
        // Without sneaking, the off hand stays empty and the block stays where it is.
        assertTrue(game.type("me").contains("41 main gauche) : vide"));
        assertTrue(game.type("look 0 60").contains("dofus_block en 0 4 1"));
    }
}
