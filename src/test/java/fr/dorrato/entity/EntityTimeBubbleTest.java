/*
 * Checks that a time bubble's slowing zone leaves with its chunk and comes back with it for the
 * rest of the bubble's life. scaleHere asks DorratoTimeHooks for the local time scale at the
 * player's position, 0.5 4.0 0.5, where the bubble is summoned.
 */
package fr.dorrato.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.asm.DorratoTimeHooks;
import host.Game;

class EntityTimeBubbleTest {

    @TempDir
    File dir;

    /** How fast time runs on the server where the player stands. */
    static Float scaleHere() {
        return DorratoTimeHooks.getLocalTimeScale(EntityLapinoTest.world(), 0.5D, 4.0D, 0.5D);
    }

    @Test
    void itsZoneLeavesWithItsChunkAndComesBackForTheRestOfItsLife() throws Exception {
        Game game = Game.start(dir);
        String id = EntityGouleTest.summon(game, "dorrato:time_bubble", "~");
        game.type("wait 100");
        // After 100 ticks, time here runs at 0.2.
        assertEquals(0.2F, game.call(EntityTimeBubbleTest.class, "scaleHere"));
        game.call(EntityLapinoTest.class, "reload", Integer.valueOf(id));
        // Right after the reload the zone is back and the scale is again 0.2.
        assertEquals(0.2F, game.call(EntityTimeBubbleTest.class, "scaleHere"));
        game.type("wait 101");
        // After 101 more ticks, 201 in all, the zone has ended and the scale is back to 1.0.
        assertEquals(1.0F, game.call(EntityTimeBubbleTest.class, "scaleHere"));
    }
}
