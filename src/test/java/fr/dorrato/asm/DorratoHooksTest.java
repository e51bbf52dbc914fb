/*
 * Checks that the stun effect tilts the head of the model the local player was drawn with. The
 * head rotation is read back from the player renderer's model after a few ticks of play.
 */
package fr.dorrato.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderPlayer;

class DorratoHooksTest {

    @TempDir
    File dir;

    /** The pitch of the head of the model the player was last drawn with. */
    static Float headPitch() {
        Minecraft mc = Minecraft.func_71410_x();
        // The cast goes through Object, so it compiles whatever type the renderer lookup is
        // declared to return.
        RenderPlayer render = (RenderPlayer) (Object) mc.func_175598_ae().func_78713_a(mc.field_71439_g);
        // The value comes from the renderer's shared model, so it is whatever the last draw left
        // there, not a fresh computation.
        return render.func_177087_b().field_78116_c.field_78795_f;
    }

    @Test
    void theStunAnimationTiltsThePlayersHead() throws Exception {
        Game game = Game.start(dir);
        game.type("wait 2");
        assertEquals(0F, (Float) game.call(DorratoHooksTest.class, "headPitch"), 1e-6F);
        game.type("/effect Joueur dorrato:stun 5", "wait 2");
        // Under stun the pitch must be 20 degrees in radians, about 0.349, within 1e-4. Without
        // the effect it was 0.
        assertEquals((float) Math.toRadians(20), (Float) game.call(DorratoHooksTest.class, "headPitch"), 1e-4F);
    }
}
