/*
 * Checks that the Rubilax sword goes into slot 13 of the first desert pyramid chest opened and not
 * into a second one. Two chests with the pyramid loot table are placed at 0 4 2 and 2 4 2, and the
 * player opens one, then the other.
 */
package fr.dorrato.rubilax;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class RubilaxSpawnHandlerTest {

    @TempDir
    File dir;

    @Test
    void theSwordGoesIntoSlot13OfTheFirstPyramidChestOpenedSouthOfSpawnOnly() throws Exception {
        Game game = Game.start(dir);
        game.type("/setblock 0 4 2 minecraft:chest 0 replace {LootTable:\"minecraft:chests/desert_pyramid\"}",
                "/setblock 2 4 2 minecraft:chest 0 replace {LootTable:\"minecraft:chests/desert_pyramid\"}");
        // Opening the first chest shows the aura message, and slot 13 is expected to hold the
        // sword.
        assertTrue(game.type("look 0 45", "click droit").contains("Une aura démoniaque s'échappe du coffre..."));
        assertTrue(game.type("screen").contains("Emplacement 13 : 1 × dorrato:rubilax"));
        assertTrue(game.type("key ESCAPE", "look -45 30", "click droit").contains("chest en 2 4 2"));
        String second = game.type("screen");
        // The second chest opens as a chest GUI with no sword in it.
        assertTrue(second.contains("GuiChest") && !second.contains("rubilax"), second);
    }
}
