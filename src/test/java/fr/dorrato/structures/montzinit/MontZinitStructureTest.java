/*
 * Checks the names under which MontZinit's structure start and piece are registered for saving,
 * and where the structure's locate method points once a centre is forced.
 */
package fr.dorrato.structures.montzinit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.MapGenStructureIO;

class MontZinitStructureTest {

    @TempDir
    File dir;

    static String savedNames() {
        // Registration runs first because the two name lookups below read what it registered.
        MontZinitStructure.registerSafely();
        MontZinitStructure.Start start = new MontZinitStructure.Start(new MontZinitStructure(), 0, 0, new Random());
        MontZinitStructure.SchematicPiece piece = new MontZinitStructure.SchematicPiece(new BlockPos(0, 0, 0),
                Rotation.NONE, Mirror.NONE, new ResourceLocation("dorrato", "mont_zinit"));
        return MapGenStructureIO.func_143033_a(start) + " " + MapGenStructureIO.func_143036_a(piece);
    }

    static String located() {
        // Asks from the origin with the last flag false, and prints the answer through
        // BlockPos.toString.
        return String.valueOf(new MontZinitStructure().func_180706_b(MontZinitUltimateTest.overworld(), new BlockPos(0, 0, 0), false));
    }

    @Test
    void itsStartAndPieceAreSavedUnderTheirNames() throws Exception {
        Game game = Game.start(dir);
        assertEquals("MontZinit MontZinitPiece", game.call(MontZinitStructureTest.class, "savedNames"));
    }

    @Test
    void itsLocatePointStandsAboveAStoredCentreHigherThanTheSea() throws Exception {
        Game game = Game.start(dir);
        game.type("/forcemontzinit 100 120 100");
        // A centre forced at y 120 is located at y 150, 30 blocks above it.
        assertEquals("BlockPos{x=100, y=150, z=100}", game.call(MontZinitStructureTest.class, "located"));
    }
}
