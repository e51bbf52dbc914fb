package fr.pritador.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.pritador.SkillKeybindsTest;
import host.Game;

class SkillIndicatorTest {

    @TempDir
    File dir;

    @Test
    void holdingThePaintKeyShowsTheIndicatorUntilRelease() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_indicator", 23);
        game.type("look 0 60", "keydown I", "wait 5");
        assertTrue(game.type("entities").contains("EntityAoEIndicator"));
        game.type("keyup I", "wait 2");
        assertFalse(game.type("entities").contains("EntityAoEIndicator"));
    }
}
