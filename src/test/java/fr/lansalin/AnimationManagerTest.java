/*
 * Checks AnimationManager, which keeps a list of running AnimationInstance objects for each entity
 * id. One test goes through the control packet on a live client. The others work directly on a new
 * manager, for restarts, additive starts, unknown names and one-shot expiry. Once an entity's last
 * instance ends, getInstances returns null rather than an empty list.
 */
package fr.lansalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.DorratoMod;
import fr.dorrato.network.DorratoNetwork;
import host.Game;
import net.minecraft.client.Minecraft;

class AnimationManagerTest {

    @TempDir
    File dir;

    static void send(String name, Boolean start) {
        // Targets the client's own player by its entity id, and the packet goes to all clients.
        int id = Minecraft.func_71410_x().field_71439_g.func_145782_y();
        DorratoNetwork.INSTANCE.sendToAll(new PacketAnimationControl(id, name, 1.0f, false, new ArrayList<>(),
                start ? PacketAnimationControl.Type.START : PacketAnimationControl.Type.STOP));
    }

    static String running() {
        List<AnimationInstance> list = DorratoMod.proxy.getAnimationManager().getInstances(Minecraft.func_71410_x().field_71439_g.func_145782_y());
        StringBuilder names = new StringBuilder();
        // Names are joined by spaces, and both a null list and an empty one give "".
        if (list != null) for (AnimationInstance i : list) names.append(i.getAnimation().getName()).append(' ');
        return names.toString().trim();
    }

    @Test
    void packetStartsThenStopsAnAnimationOnTheClient() throws Exception {
        Game game = Game.start(dir);
        game.call(AnimationManagerTest.class, "send", "garde", true);
        game.type("wait 5");
        assertEquals("garde", game.call(AnimationManagerTest.class, "running"));
        game.call(AnimationManagerTest.class, "send", "garde", false);
        // No wait follows the stop packet, yet the list must already be empty.
        assertEquals("", game.call(AnimationManagerTest.class, "running"));
    }

    @Test
    void restartReplacesUnlessAdditiveAndUnknownNamesChangeNothing() {
        AnimationManager manager = new AnimationManager();
        manager.startAnimation(1, "garde", 1.0f, false, new ArrayList<>());
        // A second non-additive start of garde on entity 1 replaces the first and leaves one
        // instance. The additive start that follows adds a second one.
        manager.startAnimation(1, "garde", 1.0f, false, new ArrayList<>());
        assertEquals(1, manager.getInstances(1).size());
        manager.startAnimation(1, "garde", 1.0f, true, new ArrayList<>());
        assertEquals(2, manager.getInstances(1).size());
        // An unknown name returns null and creates no list for entity 2.
        assertNull(manager.startAnimation(2, "inconnue", 1.0f, false, new ArrayList<>()));
        assertNull(manager.getInstances(2));
    }

    @Test
    void oneShotAnimationDiesAfterItsLength() {
        AnimationManager manager = new AnimationManager();
        AnimationInstance dash = manager.startAnimation(1, "dash", 1.0f, false, new ArrayList<>());
        // Converts the length at 20 ticks per unit. A length of 0.5 gives 10 ticks: the instance
        // is still there after the 10th tickAll and gone after the 11th.
        int ticks = Math.round(dash.getAnimation().getLength() * 20);
        for (int i = 0; i < ticks; i++) manager.tickAll();
        assertTrue(manager.getInstances(1) != null);
        manager.tickAll();
        assertNull(manager.getInstances(1));
    }
}
