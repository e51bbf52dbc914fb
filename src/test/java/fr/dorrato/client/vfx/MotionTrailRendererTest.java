/*
 * Checks two things about the dash. The client's trail history forgets a player who logs out. A
 * dash also hides the local player from rendering for 8 ticks, and its stamina cost reaches the
 * client. Frames are counted by registering this class on the Forge event bus, so onDrawn has to
 * stay public and static. drawn reads and resets that count, and trails reads the size of
 * MotionTrailRenderer's private trailHistory map by reflection.
 */
package fr.dorrato.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.race.eniripsa.EniripsaSkillsTest;
import host.Game;
import net.minecraft.server.management.PlayerList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MotionTrailRendererTest {

    /**
     * Frames counted since the last drawn() call. It grows only after giveDash has registered the
     * class.
     */
    private static int drawn;

    @TempDir
    File dir;

    @SubscribeEvent
    public static void onDrawn(RenderPlayerEvent.Post event) {
        drawn++;
    }

    /** The player gets the dash as his dodge, and the test counts the frames that draw him. */
    static void giveDash() {
        EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
        // The skill is added and made active before syncing, so the client receives both changes
        // in one sync.
        player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null).addSkill("dash_avancee");
        PlayerSkillHelper.setSkillActiveState(player, "dash_avancee", true);
        PlayerSkillHelper.syncToClient(player);
        // Registering the class, not an instance, subscribes its static handlers.
        MinecraftForge.EVENT_BUS.register(MotionTrailRendererTest.class);
    }

    static int drawn() {
        // Read, then reset to zero, so each call returns the frames drawn since the previous call.
        int count = drawn;
        drawn = 0;
        return count;
    }

    /** Another player, Autre, joins and the client sees him dash. */
    static void otherDashes() {
        EniripsaSkillsTest.login("Autre", 0.5f);
        // The client renderer is told directly that Autre is dashing, by UUID, without a real dash
        // on the server.
        MotionTrailRenderer.setDashing(EniripsaSkillsTest.player("Autre").func_110124_au(), true);
    }

    static void otherLeaves() {
        PlayerList list = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al();
        list.logout(list.func_152612_a("Autre"));
    }

    /** The number of players with a trail on the client. */
    static int trails() throws Exception {
        Field trails = MotionTrailRenderer.class.getDeclaredField("trailHistory");
        trails.setAccessible(true);
        // trailHistory is static, so it is read with a null owner.
        return ((Map<?, ?>) trails.get(null)).size();
    }

    @Test
    void theTrailOfAPlayerWhoLeavesIsDropped() throws Exception {
        Game game = Game.start(dir);
        game.call(MotionTrailRendererTest.class, "otherDashes");
        game.type("wait 3");
        // Three ticks after Autre's dash there is exactly one trail. Twenty ticks after he leaves
        // there are none.
        assertEquals(1, game.call(MotionTrailRendererTest.class, "trails"));
        game.call(MotionTrailRendererTest.class, "otherLeaves");
        game.type("wait 20");
        assertEquals(0, game.call(MotionTrailRendererTest.class, "trails"));
    }

    @Test
    void dashHidesThePlayerFor8TicksAndItsStaminaReachesTheClient() throws Exception {
        Game game = Game.start(dir);
        game.call(MotionTrailRendererTest.class, "giveDash");
        game.type("wait 5", "key X");
        // This first call throws away the frames counted before and during the X press, so the
        // next reading covers only the dash.
        game.call(MotionTrailRendererTest.class, "drawn");
        game.type("wait 7");
        // No frame draws the player during the 7 ticks after the reset. One more tick later,
        // frames draw him again.
        assertEquals(0, game.call(MotionTrailRendererTest.class, "drawn"));
        game.type("wait 1");
        assertTrue((int) game.call(MotionTrailRendererTest.class, "drawn") > 0);
        // After the dash, the client's data shows a current stamina of 75.
        assertTrue(game.type("me").contains("currentStamina:75.0f"));
    }
}
