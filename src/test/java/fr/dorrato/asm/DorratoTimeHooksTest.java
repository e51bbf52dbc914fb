/*
 * Exercises the time-slowing zones. A zone is added straight to DorratoTimeHooks.ACTIVE_ZONES
 * around 0.5 5 10.5, and things placed at z 10 (inside) are compared with things at z −10
 * (outside) after a few ticks. Static helpers run inside the game through game.call and read
 * server state by entity id. The private overloads parse ids from the /summon output and unwrap
 * the results. Fall distance, tile tick counts and TNT fuses are the three measures of how much
 * slower time runs inside.
 */
package fr.dorrato.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;

class DorratoTimeHooksTest {

    @TempDir
    File dir;

    /**
     * Tile entity that counts every tick it receives. One instance goes in the zone and one goes
     * outside it.
     */
    static class Counter extends TileEntity implements ITickable {
        int ticks;

        @Override
        public void func_73660_a() {
            ticks++;
        }
    }

    /**
     * Static, so the game.call helpers and the tile entities placed by bubble read and write the
     * same instances.
     */
    static Counter inside = new Counter(), outside = new Counter();

    /**
     * A zone at 20 % of radius 4 around 0.5 5 10.5, registered as a Cadran temporel bubble does, with a
     * counting tile entity inside it and one outside.
     */
    static void bubble() {
        // The zone centre is 0.5 5 10.5, so block 0 5 10 lies at its centre, while block 0 5 −10
        // is about 21 blocks away, far beyond radius 4.
        DorratoTimeHooks.ACTIVE_ZONES.add(new DorratoTimeHooks.TimeZone(0.5, 5, 10.5, 4, 0.2F, 0));
        FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_175690_a(new BlockPos(0, 5, 10), inside);
        FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_175690_a(new BlockPos(0, 5, -10), outside);
    }

    static Entity entity(Integer id) {
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).func_73045_a(id);
    }

    static Double fall(Integer id) {
        // Distance fallen from y 7, the height the tests' "~3" summons start at.
        return 7 - entity(id).field_70163_u;
    }

    static void markImmune(Integer id, Long fromNow) {
        // Stores an absolute end time, in milliseconds, in the entity's data under that key. A
        // negative fromNow gives an end time already in the past.
        entity(id).getEntityData().func_74772_a("dorrato_time_master_end", System.currentTimeMillis() + fromNow);
    }

    static Integer fuse(Integer id) {
        return ((EntityTNTPrimed) entity(id)).func_184536_l();
    }

    static Integer ticks(Boolean in) {
        return (in ? inside : outside).ticks;
    }

    private static Game start(File dir) throws Exception {
        Game game = Game.start(dir);
        game.type("/time set 18000");
        // The zone and the tiles are added only after Game.start, so the server world exists when
        // they are placed.
        game.call(DorratoTimeHooksTest.class, "bubble");
        return game;
    }

    private static int summon(Game game, String what) {
        // The id is read from the first "(id N)" in the command output. The test fails here if the
        // summon printed none.
        Matcher m = Pattern.compile("\\(id (\\d+)\\)").matcher(game.type("/summon " + what));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static double fall(Game game, int id) throws Exception {
        return (Double) game.call(DorratoTimeHooksTest.class, "fall", id);
    }

    @Test
    void mobsAndArrowsInABubbleFallSlowerThanOutside() throws Exception {
        Game game = start(dir);
        int mobIn = summon(game, "minecraft:zombie ~ ~3 ~10"), mobOut = summon(game, "minecraft:zombie ~ ~3 ~-10");
        int arrowIn = summon(game, "minecraft:arrow ~1 ~3 ~10"), arrowOut = summon(game, "minecraft:arrow ~1 ~3 ~-10");
        game.type("wait 8");
        // Over 8 ticks, the mob and the arrow inside the zone must fall less than a quarter of the
        // distance their outside twins fall. The failure message shows both distances.
        assertTrue(fall(game, mobIn) < fall(game, mobOut) / 4, fall(game, mobIn) + " / " + fall(game, mobOut));
        assertTrue(fall(game, arrowIn) < fall(game, arrowOut) / 4, fall(game, arrowIn) + " / " + fall(game, arrowOut));
    }

    @Test
    void theTimeMasterMarkRunsAtFullSpeedUntilItEnds() throws Exception {
        Game game = start(dir);
        int marked = summon(game, "minecraft:zombie ~ ~3 ~10"), expired = summon(game, "minecraft:zombie ~2 ~3 ~10");
        int outside = summon(game, "minecraft:zombie ~ ~3 ~-10");
        game.call(DorratoTimeHooksTest.class, "markImmune", marked, 60_000L);
        game.call(DorratoTimeHooksTest.class, "markImmune", expired, -1L);
        game.type("wait 8");
        // The zombie whose mark ends 60 s from now falls exactly as far as the one outside, within
        // 1e-9. The zombie whose mark already ended is slowed like an unmarked one.
        assertEquals(fall(game, outside), fall(game, marked), 1e-9);
        assertTrue(fall(game, expired) < fall(game, outside) / 4);
    }

    @Test
    void atAFifthTilesTickOneInFiveAndTheFuseHoldsOnSkippedTicks() throws Exception {
        Game game = start(dir);
        int tntIn = summon(game, "minecraft:tnt ~ ~ ~10"), tntOut = summon(game, "minecraft:tnt ~ ~ ~-10");
        game.type("wait 10");
        // In 10 ticks the outside tile ticks 10 times and the inside tile only 2 times, one tick
        // in five. TNT summoned this way starts with a fuse of 80. Outside, it drops to 70.
        // Inside, it drops only on the 2 ticks that run, so it shows 78.
        assertEquals(2, game.call(DorratoTimeHooksTest.class, "ticks", true));
        assertEquals(10, game.call(DorratoTimeHooksTest.class, "ticks", false));
        assertEquals(78, game.call(DorratoTimeHooksTest.class, "fuse", tntIn));
        assertEquals(70, game.call(DorratoTimeHooksTest.class, "fuse", tntOut));
    }
}
