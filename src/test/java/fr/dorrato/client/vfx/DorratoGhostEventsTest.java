package fr.dorrato.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.client.Minecraft;

class DorratoGhostEventsTest {

    @TempDir
    File dir;

    static boolean trails() {
        return DorratoGhostEvents.REMANENCE_ACTIVE.contains(Minecraft.func_71410_x().field_71439_g.func_110124_au());
    }

    @Test
    void chatLineTogglesThePlayersTrailsAndTurnsAllOn() throws Exception {
        Game game = Game.start(dir);
        game.type("chat rémanence Joueur");
        assertEquals(true, game.call(DorratoGhostEventsTest.class, "trails"));
        game.type("chat rémanence Joueur");
        assertEquals(false, game.call(DorratoGhostEventsTest.class, "trails"));
        game.type("chat Rémanence tout");
        assertEquals(true, game.call(DorratoGhostEventsTest.class, "trails"));
    }
}
