/*
 * Checks two behaviours of the ghost effects. A trail ghost keeps the head pitch of its snapshot
 * even when the player moves before it is drawn. A chat line toggles the local player's entry in
 * DorratoGhostEvents.REMANENCE_ACTIVE.
 */
package fr.dorrato.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;

class DorratoGhostEventsTest {

    @TempDir
    File dir;

    static boolean trails() {
        return DorratoGhostEvents.REMANENCE_ACTIVE.contains(Minecraft.func_71410_x().field_71439_g.func_110124_au());
    }

    /**
     * In third person, a ghost of the player looking ahead, then the player looks down (30 then 40
     * degrees) and the ghost is drawn half-way through a tick: the head pitch its model gets.
     */
    static float ghostHeadPitch() {
        Minecraft mc = Minecraft.func_71410_x();
        // The view mode is set before the ghost is taken and drawn.
        mc.field_71474_y.field_74320_O = 1;
        EntityPlayerSP player = mc.field_71439_g;
        // The current and previous pitch are both zeroed, so the snapshot sees 0 whichever of them
        // it uses.
        player.field_70125_A = player.field_70127_C = 0.0F;
        DorratoCloneRenderer.spawnTrailGhost(player);
        // A live interpolation at 0.5 between 30 and 40 would give 35 degrees. The expected 0
        // shows that the ghost uses only its own stored pose.
        player.field_70127_C = 30.0F;
        player.field_70125_A = 40.0F;
        DorratoCloneRenderer.renderAllGhosts(0.5F);
        // Reads the head pitch, in radians, that drawing the ghosts left on the default renderer's
        // shared model.
        return mc.func_175598_ae().func_178636_j().get("default").func_177087_b().field_78116_c.field_78795_f;
    }

    @Test
    void aGhostKeepsThePoseOfItsSnapshot() throws Exception {
        Game game = Game.start(dir);
        assertEquals(0.0F, game.call(DorratoGhostEventsTest.class, "ghostHeadPitch"));
    }

    @Test
    void chatLineTogglesThePlayersTrailsAndTurnsAllOn() throws Exception {
        Game game = Game.start(dir);
        // The same line sent twice turns the trail on and then off. "Rémanence tout", with a
        // capital letter, turns it on again.
        game.type("chat rémanence Joueur");
        assertEquals(true, game.call(DorratoGhostEventsTest.class, "trails"));
        game.type("chat rémanence Joueur");
        assertEquals(false, game.call(DorratoGhostEventsTest.class, "trails"));
        game.type("chat Rémanence tout");
        assertEquals(true, game.call(DorratoGhostEventsTest.class, "trails"));
    }
}
