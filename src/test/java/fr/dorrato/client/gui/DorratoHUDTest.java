/*
 * Checks what the HUD draws for the level and for skills, reading the drawn elements back as text
 * through the hud command. A skill unlocked with SkillKeybindsTest.unlock appears in the HUD
 * column once it is bound to a key or once it is used.
 */
package fr.dorrato.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.pritador.SkillKeybindsTest;
import host.Game;

class DorratoHUDTest {

    @TempDir
    File dir;

    @Test
    void hudDrawsTheLevelAndABoundSkillWithItsCooldownShadingAndKey() throws Exception {
        Game game = Game.start(dir);
        game.type("/dorrato Joueur level 7");
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_1", 20);
        String hud = game.type("key T", "hud");
        // Checks the level label and value, the cooldown frame, 3 s remaining, the key T, and an
        // overlay colour with alpha 0x99 on black, which is a semi-transparent dark shade.
        assertTrue(hud.contains(": Lv.\n") && hud.contains(": 7\n") && hud.contains("[image slot_frame_cooldown 25x25]")
                && hud.contains(": 3s\n") && hud.contains(": T\n") && hud.contains(" #99000000]"), hud);
        // Splitting on "Lv." gives 2 pieces only if the label is drawn once, so a second HUD
        // drawing would fail the test.
        assertEquals(2, hud.split("Lv\\.").length, "only one HUD draws");
    }

    @Test
    void aSkillUsedWithoutAKeyShowsInTheColumn() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", "dorrato:test_1", 0);
        // With no key bound and no use yet, no slot frame is drawn.
        assertFalse(game.type("hud").contains("slot_frame"));
        // 213 50 is 70 pixels straight above 213 120. That is where RadialMenuGui puts its first
        // skill on a 427 by 240 screen.
        game.type("key R", "click 213 50");
        assertTrue(game.type("hud").contains(": 3s\n"));
    }
}
