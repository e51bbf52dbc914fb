/*
 * Checks who counts as an ally before and after an alliance request is accepted through its
 * response screen, with the game driven through host.Game. allies returns one true or false per
 * named entity, separated by spaces, and the test compares that string. askAlliance opens the
 * response screen on the client as if the named player had asked.
 */
package fr.dorrato.allies;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.allies.client.GuiAllyResponse;
import fr.pritador.race.eniripsa.EniripsaSkillsTest;
import host.Game;
import net.minecraft.client.Minecraft;

class AllyUtilsTest {

    @TempDir
    File dir;

    /** For each named entity, whether it is allied to that player. */
    static String allies(String player, String names) {
        StringBuilder b = new StringBuilder();
        // Names are split on commas with no trimming, so "Joueur, Autre" would look up " Autre".
        // Each result is followed by a space and the last space is trimmed, giving for example
        // "true false".
        for (String name : names.split(",")) b.append(AllyUtils.isEntityAlliedToPlayer(EniripsaSkillsTest.living(name), EniripsaSkillsTest.player(player))).append(' ');
        return b.toString().trim();
    }

    static void askAlliance(String from) {
        // The screen carries the asker's UUID and name, and it becomes the current screen, so the
        // next click answers it.
        Minecraft.func_71410_x().func_147108_a(new GuiAllyResponse(EniripsaSkillsTest.player(from).func_110124_au(), from));
    }

    @Test
    void alliesAreHimselfTheAcceptedPlayersAndTheirCreatures() throws Exception {
        Game game = Game.start(dir);
        game.call(EniripsaSkillsTest.class, "login", "Autre", 3.5f);
        game.type("wait 20", "/summon zombie 0.5 4 8");
        game.call(EniripsaSkillsTest.class, "summonFor", "Autre");
        assertEquals("true false false false", game.call(AllyUtilsTest.class, "allies", "Joueur", "Joueur,Autre,lapino,zombie"));
        game.call(AllyUtilsTest.class, "askAlliance", "Autre");
        // After this click, Autre and lapino count as allies of Joueur, while the zombie from
        // /summon still does not. The last check shows the alliance also holds from Autre's side.
        game.type("click 178 130");
        assertEquals("true true true false", game.call(AllyUtilsTest.class, "allies", "Joueur", "Joueur,Autre,lapino,zombie"));
        assertEquals("true true", game.call(AllyUtilsTest.class, "allies", "Autre", "Joueur,lapino"));
    }
}
