/*
 * Checks that a hit with the Iop shield sets the target on fire for one second per health point of
 * the attacker. setPlayerHealth sets the first player's health on the server so that the expected
 * duration is known.
 */
package fr.dorrato.items;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraftforge.fml.common.FMLCommonHandler;

class IopShieldItemTest {

    @TempDir
    File dir;

    static void setPlayerHealth(Float health) {
        FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).field_73010_i.get(0).func_70606_j(health);
    }

    @Test
    void aHitSetsTheTargetOnFireASecondPerHealthPointOfTheAttacker() throws Exception {
        Game game = Game.start(dir);
        // Night keeps the zombie out of sunlight, where it would burn by itself.
        game.type("/time set 18000", "/gamemode creative", "/give Joueur dorrato:iopshield");
        String id = game.type("/summon minecraft:zombie ~2 ~ ~").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
        // 7 health means 7 seconds, or 140 ticks at 20 a second.
        game.call(IopShieldItemTest.class, "setPlayerHealth", 7.0F);
        game.type("wait 20", "look " + id, "click gauche");
        String zombie = game.type("entities");
        // The zombie must be at 17 of 20 and burning for 140 more ticks.
        assertTrue(zombie.contains("vie 17.0 / 20.0, en feu encore 140 ticks"), zombie);
    }
}
