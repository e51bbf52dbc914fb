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
import net.minecraft.entity.player.EntityPlayerMP;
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
        return String.format("%.1f %.0f", player().field_70161_v, player().getCapability(StatsProvider.PLAYER_STATS, null).getCurrentStamina());
    }

    static void tire() {
        player().getCapability(StatsProvider.PLAYER_STATS, null).setCurrentStamina(5.0F);
        StatsCapabilityHandler.syncStats(player());
    }

    @Test
    void holdingGuardBlocksWhileGuardPointsRemain() throws Exception {
        Game game = Game.start(dir);
        game.type("keydown G", "wait 3");
        assertEquals(false, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        game.type("keyup G", "/dorrato regen", "keydown G", "wait 3");
        assertEquals(true, game.call(CommonSkillEventHandlerTest.class, "blocking"));
        game.type("keyup G", "wait 3");
        assertEquals(false, game.call(CommonSkillEventHandlerTest.class, "blocking"));
    }

    @Test
    void dodgeDashesForStaminaAndIsRefusedWithout() throws Exception {
        Game game = Game.start(dir);
        game.type("wait 5", "keydown W", "key X", "wait 10", "keyup W", "wait 10");
        String[] after = ((String) game.call(CommonSkillEventHandlerTest.class, "dodgeState")).split(" ");
        assertTrue(Double.parseDouble(after[0].replace(',', '.')) > 3.0);
        assertEquals("90", after[1]);

        Game tired = Game.start(new File(dir, "b"));
        tired.call(CommonSkillEventHandlerTest.class, "tire");
        tired.type("wait 5", "key X", "wait 10");
        assertEquals("0,5 5", ((String) tired.call(CommonSkillEventHandlerTest.class, "dodgeState")).replace('.', ','));
    }
}
