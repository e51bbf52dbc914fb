/*
 * Checks the dragodinde mount: taming, saddling and riding, the seat bone offset, its three gears
 * with their speeds and stamina, and its rider limit. The helpers run by name on the server. drago
 * finds the mount; gear and seat0 send the same packets as the client keys and the bone sync; ride
 * seats another entity directly; tenthOfStamina rewrites stamina through save and load. Tests read
 * the mount's data entries from the entities listing, where entry 5 follows the gear and entry 6
 * the stamina.
 */
package fr.dorrato.entity.mount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.PacketSyncMountBone;
import fr.dorrato.network.packets.PacketDragodindeGear;
import host.Game;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.FMLCommonHandler;

class EntityDragodindeTest {

    @TempDir
    File dir;

    static EntityDragodinde drago() {
        // Returns the first dragodinde in the loaded entity list, or null; the helpers below call
        // it each time, so one must exist.
        for (Entity e : FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0).field_72996_f) {
            if (e instanceof EntityDragodinde) return (EntityDragodinde) e;
        }
        return null;
    }

    /** Sent as the sprint and dodge keys send it. */
    static void gear(Integer gear) {
        DorratoNetwork.INSTANCE.sendToServer(new PacketDragodindeGear(gear.byteValue()));
    }

    static String speed() {
        // Current speed over the type's base speed, so 0.4 means 40 percent of base.
        return String.format("%.1f", drago().func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e() / drago().getDragoType().baseSpeed);
    }

    static void tenthOfStamina() {
        NBTTagCompound tag = new NBTTagCompound();
        drago().func_70014_b(tag);
        // Sets stamina to 10 percent of the type's max, then loads the tag back so the change goes
        // through the same path as a saved mount.
        tag.func_74776_a("DragoStamina", drago().getDragoType().maxStamina * 0.1F);
        drago().func_70037_a(tag);
    }

    static void seat0(Float y) {
        // Moves seat 0 by y only; the tests expect the server to apply this only from a player
        // riding the mount.
        DorratoNetwork.INSTANCE.sendToServer(new PacketSyncMountBone(drago().func_145782_y(), 0, 0.0F, y, 0.0F));
    }

    static Boolean ride(Integer rider) {
        // False when the rider id is the mount itself; otherwise the result of the rider's
        // func_184220_m call with the mount.
        return drago().func_145782_y() != rider && drago().field_70170_p.func_73045_a(rider).func_184220_m(drago());
    }

    static String summon(Game game, String entity) {
        return game.type("/summon " + entity + " ~2 ~ ~").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
    }

    /** Tames it (the first ride), saddles it (sneaking, empty hand), then gets on. */
    static Game mounted(File dir) throws Exception {
        Game game = Game.start(dir);
        // The first right click tames, the sneaking click with an empty hand saddles, and the
        // third mounts; the waits let each step land.
        game.type("look " + summon(game, "dorrato:dragodinde"), "click droit", "keydown LSHIFT", "wait 2", "click droit", "keyup LSHIFT", "wait 2", "click droit", "wait 4");
        return game;
    }

    static float stamina(Game game, int ticks) {
        // Pulls the number between 6= and the closing bracket from the listing taken after the
        // wait.
        return Float.parseFloat(game.type("wait " + ticks, "entities").replaceAll("(?s).*6=([0-9.]+)].*", "$1"));
    }

    @Test
    void saddledItCarriesItsRiderOnTheSeatBoneThroughItsGears() throws Exception {
        Game game = mounted(dir);
        assertTrue(game.type("entities").contains("monté par id 0,"));
        // On the default seat bone the rider's y reads 5.03.
        assertTrue(game.type("me").contains(" 5.03 "));
        assertTrue(game.type("/drago 0 1 0 0.75").contains("Valeurs appliquées. X:0.0 Y:1.0 Z:0.0 Scale:0.75"));
        // After the seat Y is raised by 1, the rider's y reads 6.03, one block higher.
        assertTrue(game.type("wait 4", "me").contains(" 6.03 "));

        // W gives gear 1 at 0.4 of base speed, the sprint key gives gear 2 at 0.8, and gear 3 sent
        // by packet gives 1.5.
        assertTrue(game.type("keydown W", "wait 5", "entities").contains("5=1,"));
        assertEquals("0.4", game.call(EntityDragodindeTest.class, "speed"));
        assertTrue(game.type("key LCONTROL", "wait 5", "entities").contains("5=2,"));
        assertEquals("0.8", game.call(EntityDragodindeTest.class, "speed"));
        game.call(EntityDragodindeTest.class, "gear", 3);
        assertTrue(game.type("wait 5", "entities").contains("5=3,"));
        assertEquals("1.5", game.call(EntityDragodindeTest.class, "speed"));
    }

    @Test
    void gallopNeedsTrotAndStaminaWhichItDrainsWhileOtherGearsRegainIt() throws Exception {
        Game game = mounted(dir);
        game.type("keydown W", "wait 2");
        game.call(EntityDragodindeTest.class, "gear", 3);
        // Gear 3 asked from gear 1 is refused, so it needs gear 2 first.
        assertTrue(game.type("wait 2", "entities").contains("5=1,"));
        game.call(EntityDragodindeTest.class, "gear", 2);
        game.call(EntityDragodindeTest.class, "gear", 3);
        float gallop = stamina(game, 1);
        // At gallop, 10 ticks cost 5 stamina, 0.5 a tick.
        assertEquals(gallop - 5.0F, stamina(game, 10), 0.01F);
        game.type("keyup W");
        float rest = stamina(game, 1);
        // With W released, 10 ticks regain 2, 0.2 a tick.
        assertEquals(rest + 2.0F, stamina(game, 10), 0.01F);

        assertTrue(game.type("keydown W", "wait 2", "key LCONTROL", "wait 2", "entities").contains("5=2,"));
        game.call(EntityDragodindeTest.class, "tenthOfStamina");
        game.call(EntityDragodindeTest.class, "gear", 3);
        // With a tenth of stamina left, gallop is refused and gear 2 holds.
        assertTrue(game.type("wait 2", "entities").contains("5=2,"));
    }

    @Test
    void aThirdRiderIsRefused() throws Exception {
        Game game = Game.start(dir);
        String id = summon(game, "dorrato:dragodinde");
        String first = summon(game, "minecraft:pig");
        String second = summon(game, "minecraft:pig");
        game.call(EntityDragodindeTest.class, "ride", Integer.valueOf(first));
        game.call(EntityDragodindeTest.class, "ride", Integer.valueOf(second));
        game.type("wait 1", "look " + id, "click droit");
        // Two pigs seated by ride fill the mount, so the player's right click adds no third rider
        // and only the pigs are listed.
        assertTrue(game.type("entities").contains("monté par id " + first + " id " + second + ","));
        // A third pig's ride returns false.
        assertFalse((Boolean) game.call(EntityDragodindeTest.class, "ride", Integer.valueOf(summon(game, "minecraft:pig"))));
    }

    @Test
    void aSeatOffsetFromAPlayerNotRidingIsRefused() throws Exception {
        Game game = Game.start(dir);
        String id = summon(game, "dorrato:dragodinde");
        String pig = summon(game, "minecraft:pig");
        game.call(EntityDragodindeTest.class, "ride", Integer.valueOf(pig));
        game.call(EntityDragodindeTest.class, "seat0", 5.0F);
        // Sent by a player who is not riding, the y offset of 5 leaves the pig at y 4.00.
        assertTrue(game.type("wait 2", "entities").contains("EntityPig id " + pig + " en 2.50 4.00 0.50"));
        game.type("look " + id, "click droit");
        game.call(EntityDragodindeTest.class, "seat0", 5.0F);
        // Once the player rides, the same offset moves the pig to y 9.00, which is 4 + 5.
        assertTrue(game.type("wait 2", "entities").contains("EntityPig id " + pig + " en 2.50 9.00 0.50"));
    }
}
