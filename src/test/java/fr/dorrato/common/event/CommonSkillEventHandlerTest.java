/*
 * Checks guard, stun and dodge on the server side. Static helpers run inside the game through
 * game.call and read the skill and stats capabilities of the first connected player. hit deals a
 * 3-point zombie attack and reports health and guard points together. dodgeState reports the z
 * position and the stamina. The tests drive keys G and X and compare these readings over time.
 */
package fr.dorrato.common.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;
import fr.pritador.capability.CapabilityPlayerSkills;
import host.Game;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.common.FMLCommonHandler;

class CommonSkillEventHandlerTest {

    @TempDir
    File dir;

    private static EntityPlayerMP player() {
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
    }

    static boolean blocking() {
        return player().getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null).isBlocking();
    }

    static String dodgeState() {
        // The format uses the default locale, so the decimal separator can be a comma. The tests
        // turn it into one fixed form before comparing. z keeps one decimal and stamina is rounded
        // to a whole number.
        return String.format("%.1f %.0f", player().field_70161_v, player().getCapability(StatsProvider.PLAYER_STATS, null).getCurrentStamina());
    }

    static void tire() {
        // Sets stamina to 5 on the server and syncs it, so the client sees the same value.
        player().getCapability(StatsProvider.PLAYER_STATS, null).setCurrentStamina(5.0F);
        StatsCapabilityHandler.syncStats(player());
    }

    /** A zombie's hit of 3 on the player; then his health and the server's guard points. */
    static String hit() {
        // The zombie is only constructed as the damage source and is never spawned.
        player().func_70097_a(DamageSource.func_76358_a(new EntityZombie(player().field_70170_p)), 3.0F);
        return player().func_110143_aJ() + " " + player().getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null).getGuardPoints();
    }

    @Test
    void guardBlocksAHitForEachPointThenPointsComeBackOneAtATime() throws Exception {
        Game game = Game.start(dir);
        game.type("keydown G", "wait 3");
        assertEquals(true, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        // Each guarded hit costs one point and leaves health at 20: 2 points, then 1, then 0.
        assertEquals("20.0 1", game.call(CommonSkillEventHandlerTest.class, "hit"));
        assertEquals("20.0 0", game.call(CommonSkillEventHandlerTest.class, "hit"));
        // With no points left the guard drops within 3 ticks, so the next hit lands in full: 20 −
        // 3 = 17.
        game.type("wait 3");
        assertEquals(false, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        assertEquals("17.0 0", game.call(CommonSkillEventHandlerTest.class, "hit"));
        // Points come back one at a time: still none after 90 more ticks, one after 10 more. The
        // returned point raises the guard again while G is still held.
        assertTrue(game.type("wait 90", "me").contains("guardPoints:0"));
        assertTrue(game.type("wait 10", "me").contains("guardPoints:1"));
        assertEquals(true, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        // Releasing G drops the guard within 3 ticks.
        game.type("keyup G", "wait 3");
        assertEquals(false, game.call(CommonSkillEventHandlerTest.class, "blocking"));
    }

    @Test
    void stunLeavesTheGuardOffAndRefusesTheDodge() throws Exception {
        Game game = Game.start(dir);
        // Stunned before G is pressed, the guard never rises, and X is answered with the dodge
        // refusal.
        game.type("/effect Joueur dorrato:stun 5", "wait 2", "keydown G", "wait 3");
        assertEquals(false, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        assertTrue(game.type("key X").contains("Esquive impossible"));
    }

    @Test
    void dodgeDashesForStaminaAndIsRefusedWithout() throws Exception {
        Game game = Game.start(dir);
        // Pressing X while walking forward with W moves the player past z 3 and leaves the stamina
        // at 90.
        game.type("wait 5", "keydown W", "key X", "wait 10", "keyup W", "wait 10");
        String[] after = ((String) game.call(CommonSkillEventHandlerTest.class, "dodgeState")).split(" ");
        // The comma is turned back into a point so parseDouble accepts the number.
        assertTrue(Double.parseDouble(after[0].replace(',', '.')) > 3.0);
        assertEquals("90", after[1]);

        // The second game runs in subdirectory b, so it starts from a new world.
        Game tired = Game.start(new File(dir, "b"));
        tired.call(CommonSkillEventHandlerTest.class, "tire");
        tired.type("wait 5", "key X", "wait 10");
        // With stamina at 5 the dodge is refused, so z stays 0.5 and the stamina stays 5. Points
        // are turned into commas so the comparison does not depend on the locale.
        assertEquals("0,5 5", ((String) tired.call(CommonSkillEventHandlerTest.class, "dodgeState")).replace('.', ','));
    }
}
