/*
 * Checks that the overworld load handler pastes MontZinit at the position the locate command
 * reports.
 */
package fr.dorrato.structures.montzinit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraftforge.event.world.WorldEvent;

class MontZinitAutoSpawnTest {

    @TempDir
    File dir;

    static void loadOverworld() {
        // The load event for dimension 0 goes straight to a new handler instance instead of being
        // posted on an event bus.
        new MontZinitAutoSpawn().onWorldLoad(new WorldEvent.Load(MontZinitUltimateTest.overworld()));
    }

    @Test
    void itPastesTheStructureAroundThePositionLocateShows() throws Exception {
        Game game = Game.start(dir);
        game.call(MontZinitAutoSpawnTest.class, "loadOverworld");
        assertTrue(game.type("/locatemontzinit").contains("MontZinit position: -1200, 201, 1200"));
        // The 13x11 schematic centred on (-1200, 1200), its base 19 below sea level.
        assertEquals(0, game.call(MontZinitUltimateTest.class, "misplaced", -1206, 44, 1195));
    }
}
