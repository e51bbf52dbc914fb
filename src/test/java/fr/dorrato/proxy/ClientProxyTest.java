/*
 * Checks on the client that each skill entity and the lapino are drawn by their own renderer.
 * renderers builds one of each in the client world, asks the client's render manager for each
 * one's renderer, and returns the simple class names in order. The expected string must list them
 * in the same order as the array.
 */
package fr.dorrato.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.EntityMarqueTrap;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.entity.projectiles.EntityRafale;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

class ClientProxyTest {

    @TempDir
    File dir;

    static String renderers() {
        Minecraft mc = Minecraft.func_71410_x();
        World world = mc.field_71441_e;
        StringBuilder found = new StringBuilder();
        // The entities are only constructed, never spawned, so nothing is added to the world.
        for (Entity e : new Entity[] {new EntityProjectileEniripsa(world), new EntityMarqueTrap(world), new EntityAiguilleTemporelle(world),
                new EntityRafale(world), new EntityAoEIndicator(world), new EntityTimeBubble(world), new EntityLapino(world)}) {
            found.append(mc.func_175598_ae().func_78713_a(e).getClass().getSimpleName()).append(' ');
        }
        return found.toString().trim();
    }

    @Test
    void eachSkillEntityHasItsRenderer() throws Exception {
        Game game = Game.start(dir);
        // Each expected name is the entity's name with the Render prefix, in array order.
        assertEquals("RenderProjectileEniripsa RenderMarqueTrap RenderAiguilleTemporelle RenderRafale RenderAoEIndicator RenderTimeBubble RenderLapino",
                game.call(ClientProxyTest.class, "renderers"));
    }
}
