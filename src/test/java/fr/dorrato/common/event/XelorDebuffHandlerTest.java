/*
 * Checks the Entrave debuff that a needle leaves, by writing its three NBT tags straight onto
 * entities and reading the results after waiting ticks. The entrave helper both tags and reports,
 * so a call with type 0 only reads. Its report holds the speed factor (current over base movement
 * speed), the absolute x motion, and the server player's current dorrato. The test reads the first
 * four characters for the factor and the third space-separated field for the dorrato.
 */
package fr.dorrato.common.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.stats.StatsProvider;
import host.Game;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraftforge.fml.common.FMLCommonHandler;

class XelorDebuffHandlerTest {

    @TempDir
    File dir;

    /** Leaves a needle's tags of that type (0: none) on the entity of that id and pushes it; then its speed factor, motion, and the dorrato. */
    static String entrave(int id, int type, int stacks) {
        EntityLivingBase e = (EntityLivingBase) FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_73045_a(id);
        // Type 0 skips tagging, so the same call can read state without changing it.
        if (type > 0) {
            // The duration is 100 ticks, after which the test expects the effect to be over.
            e.getEntityData().func_74768_a("dorrato_entrave_duration", 100);
            e.getEntityData().func_74768_a("dorrato_entrave_type", type);
            e.getEntityData().func_74768_a("dorrato_entrave_stacks", stacks);
            // Gives the entity x motion so a root can be seen clearing it.
            e.field_70159_w = 0.5;
        }
        IAttributeInstance speed = e.func_110148_a(SharedMonsterAttributes.field_111263_d);
        // Locale.ROOT keeps a dot as the decimal separator, so the substring and split checks
        // match output such as "0.85 0.0 100".
        return String.format(java.util.Locale.ROOT, "%.2f %.1f %.0f", speed.func_111126_e() / speed.func_111125_b(), Math.abs(e.field_70159_w),
                FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0).getCapability(StatsProvider.PLAYER_STATS, null).getCurrentDorrato());
    }

    @Test
    void slowByStacksAndDrainOrRootUntilTheEnd() throws Exception {
        Game game = Game.start(dir);
        game.type("/summon villager 3 4 3", "/summon villager -3 4 3");
        // Type 1 with 3 stacks is expected to leave 0.85 of base speed; type 2 in the next call is
        // expected to stop motion (0.5 becomes 0.0) while speed stays at 1.00.
        game.call(XelorDebuffHandlerTest.class, "entrave", 2, 1, 3);
        game.call(XelorDebuffHandlerTest.class, "entrave", 4, 2, 0);
        // Id 0 gets type 1 with one stack; after 40 more ticks the dorrato is expected at 98, down
        // from the 100 read before.
        game.call(XelorDebuffHandlerTest.class, "entrave", 0, 1, 1);
        game.type("wait 1");
        assertEquals("0.85", game.call(XelorDebuffHandlerTest.class, "entrave", 2, 0, 0).toString().substring(0, 4));
        assertEquals("1.00 0.0 100", game.call(XelorDebuffHandlerTest.class, "entrave", 4, 0, 0));
        game.type("wait 40");
        assertEquals("98", game.call(XelorDebuffHandlerTest.class, "entrave", 0, 0, 0).toString().split(" ")[2]);
        // 1 + 40 + 60 = 101 ticks, past the 100-tick duration, so speed is back to 1.00.
        game.type("wait 60");
        assertEquals("1.00", game.call(XelorDebuffHandlerTest.class, "entrave", 2, 0, 0).toString().substring(0, 4));
    }
}
