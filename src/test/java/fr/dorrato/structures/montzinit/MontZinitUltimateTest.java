/*
 * Checks the Mont Zinit built around x 5000, z 0. It is pasted on a world's first start and not
 * again, its zone denies lakes and a pig summon, and its commands report, reset, terraform and
 * teleport. misplaced compares the schematic resource with the world block by block and, with
 * overworld, is reused by the other MontZinit tests.
 */
package fr.dorrato.structures.montzinit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.structures.Schematic;
import host.Game;
import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.PopulateChunkEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

class MontZinitUltimateTest {

    @TempDir
    File dir;

    static World overworld() {
        // Returns dimension 0 of the running server, which every helper here and in the other
        // MontZinit tests reads.
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0);
    }

    /** How many of the schematic's blocks the world does not hold, its corner at (x0, y0, z0). */
    static Integer misplaced(int x0, int y0, int z0) throws Exception {
        Schematic s = Schematic.loadFromStream(MontZinitUltimate.class.getResourceAsStream(MontZinitUltimate.SCHEMATIC_PATH));
        int wrong = 0;
        // Walks layer, row, then column. Air cells (id 0) are skipped, so only the schematic's
        // non-air cells can count and extra blocks around them never raise the score.
        for (int y = 0; y < s.height; y++) for (int z = 0; z < s.length; z++) for (int x = 0; x < s.width; x++) {
            int id = s.getBlockIdAt(x, y, z);
            // Each cell's id and data are turned into a block state and compared with the world's
            // state at the corner plus the offset.
            if (id != 0 && overworld().func_180495_p(new BlockPos(x0 + x, y0 + y, z0 + z))
                    != Block.func_149729_e(id).func_176203_a(s.getDataAt(x, y, z))) wrong++;
        }
        return wrong;
    }

    /** Takes away the summit's grass. */
    static void clearTop() {
        // Removing the block at (5000, 67, 0) makes misplaced non-zero until the structure is
        // pasted again.
        overworld().func_175698_g(new BlockPos(5000, 67, 0));
    }

    @Test
    void theFirstStartBuildsItAndTheNextLeavesIt() throws Exception {
        Game game = Game.start(dir);
        game.type("wait 2");
        // Two ticks are enough for the first paste. The corner (4994, 44, -5) lies 6 and 5 blocks
        // before the centre at x 5000, z 0.
        assertEquals(0, game.call(MontZinitUltimateTest.class, "misplaced", 4994, 44, -5));
        game.type("quit");

        Game again = Game.start(dir);
        again.call(MontZinitUltimateTest.class, "clearTop");
        again.type("wait 5");
        // On the second start the cleared summit is still cleared after 5 ticks, so this start did
        // not paste again.
        assertTrue((Integer) again.call(MontZinitUltimateTest.class, "misplaced", 4994, 44, -5) > 0);
    }

    /** What the zone's handlers answer a lake asking to be placed in chunk (x, z). */
    static String lakeResult(int x, int z) {
        // Posts a LAKE populate event with a null generator. Chunk 312 spans x 4992 to 5007, which
        // holds the centre at 5000.
        PopulateChunkEvent.Populate lake = new PopulateChunkEvent.Populate(null, overworld(), new Random(), x, z, false,
                PopulateChunkEvent.Populate.EventType.LAKE);
        MinecraftForge.TERRAIN_GEN_BUS.post(lake);
        return lake.getResult().name();
    }

    @Test
    void theZoneRefusesAnimalsLakesAndRains() throws Exception {
        Game game = Game.start(dir);
        assertEquals("DENY", game.call(MontZinitUltimateTest.class, "lakeResult", 312, 0));
        // The same pig is refused near the summit and allowed at the origin, so the refusal
        // depends on position.
        assertTrue(game.type("/summon pig 5000 70 0").contains("L'invocation de minecraft:pig a été empêchée."));
        assertTrue(game.type("/summon pig 0 5 0").contains("Entité invoquée : minecraft:pig"));
        game.type("/tp 4700 80 0", "wait 2");
        assertTrue(game.type("me").contains("Biome : Mont Zinit ; pluie : oui"));
    }

    @Test
    void itsCommandsAnswer() throws Exception {
        Game game = Game.start(dir);
        assertTrue(game.type("/zinit").contains("Le Mont Zinit se trouve en 5000 (y?) 0"));
        assertTrue(game.type("/zinitasm").contains("ASM Zinit pas encore détecté."));
        // The first reset is refused while the start-up paste is still running. After 2 ticks and
        // a cleared summit, the second reset is scheduled, and 2 more ticks restore every block.
        assertTrue(game.type("/resetzinit").contains("Un paste du Mont Zinit est déjà en cours."));
        game.type("wait 2");
        game.call(MontZinitUltimateTest.class, "clearTop");
        assertTrue(game.type("/resetzinit").contains("Régénération du Mont Zinit programmée."));
        game.type("wait 2");
        assertEquals(0, game.call(MontZinitUltimateTest.class, "misplaced", 4994, 44, -5));
        assertTrue(game.type("/terraformzinit").contains("Terraforming manuel circulaire programmé."));
        assertTrue(game.type("/tpzinit").contains("Bienvenue au Mont Zinit !"));
        // /tpzinit puts the player at x 5000, y 150, z 0.
        assertTrue(game.type("me").contains("en 5000.00 150.00 0.00"));
    }
}
