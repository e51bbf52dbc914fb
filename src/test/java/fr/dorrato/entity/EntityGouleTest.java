/*
 * Checks the goule by day and by night: in daylight it flees without striking back, in the dark it
 * hits hard, and the sun kills it after a timed fear. summon is shared with other tests; it runs a
 * /summon command and pulls the new entity's id out of the reply. setHealth sets an entity's
 * health on the server by id.
 */
package fr.dorrato.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.FMLCommonHandler;

class EntityGouleTest {

    @TempDir
    File dir;

    static String summon(Game game, String entity, String x) {
        // The (?s) flag lets .* run across line breaks, so the whole reply is replaced by the
        // number in "(id N)"; with no match the reply comes back unchanged.
        return game.type("/summon " + entity + " " + x + " ~ ~").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
    }

    static void setHealth(Integer id, Float health) {
        ((EntityLivingBase) FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_73045_a(id)).func_70606_j(health);
    }

    @Test
    void frightenedInDaylightItNeverStrikesBackButDoesAtNight() throws Exception {
        Game game = Game.start(dir);
        String day = summon(game, "dorrato:goule", "~2");
        // Look at the goule, hit it, then give it 40 ticks to answer.
        game.type("wait 1", "look " + day, "click gauche", "wait 40");
        String goule = game.type("entities");
        // In daylight the data entry 1=1 and no burning are expected, and the player must stay at
        // full health.
        assertTrue(goule.contains("1=1]") && !goule.contains("en feu"), goule);
        assertTrue(game.type("me").contains("Vie 20.0 / 20.0"));

        // Time 18000 is night, when the same hit must cost the player health within 80 ticks.
        game.type("/time set 18000");
        String night = summon(game, "dorrato:goule", "~-2");
        game.type("wait 1", "look " + night, "click gauche", "wait 80");
        assertFalse(game.type("me").contains("Vie 20.0 / 20.0"));
    }

    @Test
    void inTheDarkItsFirstHitLandsWithTheFullBonus() throws Exception {
        Game game = Game.start(dir);
        game.type("/time set 18000");
        summon(game, "dorrato:goule", "~2");
        String me = game.type("me");
        // Polls one tick at a time, up to 400 ticks, until the first hit lands.
        for (int i = 0; i < 400 && me.contains("Vie 20.0 / 20.0"); i++) me = game.type("wait 1", "me");
        // The first hit takes 8 health, from 20 down to 12.
        assertTrue(me.contains("Vie 12.0 / 20.0"), me);
    }

    @Test
    void sunKillsAfter120TicksOfFearThrough40OfAgonyWhenHealthy() throws Exception {
        Game game = Game.start(dir);
        String healthy = summon(game, "dorrato:goule", "~2");
        String weak = summon(game, "dorrato:goule", "~2");
        // The weak goule starts at 11 health while the healthy one keeps its full 30.
        game.call(EntityGouleTest.class, "setHealth", Integer.valueOf(weak), 11.0F);
        game.type("wait 119");
        // After 119 ticks of sunlight the weak one is still alive at 11.
        assertTrue(game.type("entities").contains("id " + weak + " en 2.50 4.00 0.50, à 2.0 blocs, vie 11.0"));
        String agony = game.type("wait 1", "entities");
        // At tick 120 the healthy one is at full health, running the fear task with data 1=2,
        // while the weak one is at 0.
        assertTrue(agony.contains("vie 30.0 / 30.0, tâches [EntityAIFearLight], données [0=false, 1=2]"), agony);
        assertTrue(agony.contains("id " + weak + " en 2.50 4.00 0.50, à 2.0 blocs, vie 0.0"), agony);
        assertTrue(game.type("wait 40", "entities").contains("vie 30.0 / 30.0"));
        // The healthy one keeps 30 for 40 more ticks and reaches 0 on the next tick, the 161st.
        assertTrue(game.type("wait 1", "entities").contains("id " + healthy + " en 2.50 4.00 0.50, à 2.0 blocs, vie 0.0"));
    }
}
