/*
 * Checks that the wing render layer records a drawing of the local player only when his race is
 * Eniripsa. race sets the race on the server copy of the first connected player and syncs it to
 * the client. wingsDrawn searches the default player renderer's layer list, by reflection, for the
 * wing layer and its map of drawn player ids.
 */
package fr.dorrato.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.common.capabilities.RaceCapability;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

class LayerEniripsaWingsTest {

    @TempDir
    File dir;

    static void race(String race) {
        // Takes the first player in the server's player list.
        EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
        player.getCapability(RaceCapability.RACE_CAPABILITY, null).setRace(race);
        RaceCapability.sync(player);
    }

    /** Whether the wing layer of the player renderer has drawn the wings on the player. */
    static boolean wingsDrawn() throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        // The layer list is a non-public field declared on RenderLivingBase, so it is read through
        // that class by reflection under this field name.
        Field layers = RenderLivingBase.class.getDeclaredField("field_177097_h");
        layers.setAccessible(true);
        // Only the renderer stored under "default" is searched.
        for (Object layer : (List<?>) layers.get(mc.func_175598_ae().func_178636_j().get("default"))) {
            // The wing layer's map is keyed by entity id. The method answers from the first wing
            // layer found, and returns false if there is none.
            if (layer instanceof LayerEniripsaWings) return ((LayerEniripsaWings) layer).playerParts.containsKey(mc.field_71439_g.func_145782_y());
        }
        return false;
    }

    @Test
    void wingsAreDrawnOnlyOnAnEniripsa() throws Exception {
        Game game = Game.start(dir);
        game.call(LayerEniripsaWingsTest.class, "race", "Iop");
        // Iop is checked first, so an entry left by an earlier Eniripsa draw cannot hide a wrong
        // result.
        assertEquals(false, game.call(LayerEniripsaWingsTest.class, "wingsDrawn"));
        game.call(LayerEniripsaWingsTest.class, "race", "Eniripsa");
        assertEquals(true, game.call(LayerEniripsaWingsTest.class, "wingsDrawn"));
    }
}
