/*
 * Checks the charged ground-strike skill by driving a started game through its console: it unlocks
 * the skill, summons villagers, holds and releases keys for set tick counts, then matches the text
 * the console prints for "me" and "entities". The static helper runs inside the game through
 * Game.call, which loads this class with the game's class loader, so it reads the server world
 * directly.
 */
package fr.pritador.race.iop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.pritador.SkillKeybindsTest;
import host.Game;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.fml.common.FMLCommonHandler;

class SkillChocSismiqueTest {

    @TempDir
    File dir;

    /** Takes the villagers' AI away, so that they stay where they stand; then the health of the last one. */
    static float villagers() {
        // Stays -1 when the server's entity list holds no villager.
        float health = -1;
        for (Entity e : FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).field_72996_f) {
            if (!(e instanceof EntityVillager)) continue;
            health = ((EntityVillager) e).func_110143_aJ();
            ((EntityVillager) e).field_70714_bg.field_75782_a.clear();
        }
        return health;
    }

    @Test
    void chargeHoldsThePlayerThenTheReleaseStrikesAndLaunches() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillChocSismique.ID, 46);
        game.type("/summon villager 0.5 4 15", "/summon villager 0.5 4 3");
        game.call(SkillChocSismiqueTest.class, "villagers");
        game.type("look 0 0", "keydown C", "keydown W", "wait 10", "keyup W");
        // While C is held, walking with W for 10 ticks must leave x at 0.50 and z below 1, so the
        // charge pins the player in place.
        assertTrue(game.type("me").matches("(?s).* en 0.50 4.00 0\\.\\d+, .*"));
        String entities = game.type("wait 55", "keyup C", "wait 8", "entities");
        // Villager id 2 at z 15 keeps 20.0 while id 4 at z 3 drops to 15.0, and the negative
        // lookahead requires its position text not to start with 4, so only the near one is hit
        // and moved; a shockwave entity must exist too.
        assertTrue(entities.matches("(?s).*Villager id 2 en [^\\n]* vie 20\\.0 .*Villager id 4 en \\S+ (?!4)[^\\n]* vie 15\\.0 .*EntityEarthShockwave.*"), entities);
        String me = game.type("me");
        // After the release the cooldown entry must exist and the stats dump must read 85 and 80.
        assertTrue(me.contains("cooldowns:{\"dorrato:choc_sismique\":") && me.contains("Dorrato:85.0f,currentStamina:80.0f"), me);
    }

    @Test
    void refusedInTheAirAndDamageGrowsWithTheCharge() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillChocSismique.ID, 46);
        // Jumping 3 ticks earlier keeps the player airborne, so pressing C must not set the
        // charging tag.
        assertFalse(game.type("keydown SPACE", "wait 3", "keydown C", "wait 1", "me").contains("dorrato_charging_skill"));
        game.type("keyup C", "keyup SPACE", "wait 20", "/summon villager 1.3 4 0.5");
        game.call(SkillChocSismiqueTest.class, "villagers");
        game.type("key C", "wait 1");
        // A tap without charge costs the near villager 1 point, from 20 to 19; 250 ticks later a
        // 65-tick hold costs a new villager 5, from 20 to 15.
        assertEquals(19.0F, game.call(SkillChocSismiqueTest.class, "villagers"));
        game.type("wait 250", "/summon villager 3 4 3");
        game.call(SkillChocSismiqueTest.class, "villagers");
        game.type("keydown C", "wait 65", "keyup C", "wait 1");
        assertEquals(15.0F, game.call(SkillChocSismiqueTest.class, "villagers"));
    }
}
