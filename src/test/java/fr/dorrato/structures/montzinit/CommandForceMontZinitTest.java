/*
 * Checks the two MontZinit commands in one game. Locate reports no position until force picks and
 * saves -1200, 1, 1200 and pastes the schematic, and force with coordinates then overrides that
 * position.
 */
package fr.dorrato.structures.montzinit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class CommandForceMontZinitTest {

    @TempDir
    File dir;

    @Test
    void forcePlacesItAndLocateShowsWhere() throws Exception {
        Game game = Game.start(dir);
        assertTrue(game.type("/locatemontzinit").contains("position non définie"));
        String shown = game.type("/forcemontzinit");
        assertTrue(shown.contains("Position choisie et sauvegardée: -1200,1,1200")
                && shown.contains("MontZinit collé (schematic) à BlockPos{x=-1206, y=51, z=1195}")
                && shown.contains("Injection StructureStart (tentative) : false"), shown);
        // Locate shows the stored y plus 200: a stored 1 gives 201 here, and a stored 50 gives 250
        // below.
        assertTrue(game.type("/locatemontzinit").contains("MontZinit position: -1200, 201, 1200"));

        assertTrue(game.type("/forcemontzinit 100 50 100").contains("Position forcée : 100,50,100"));
        assertTrue(game.type("/locatemontzinit").contains("MontZinit position: 100, 250, 100"));
    }
}
