/*
 * Checks that a needle waiting over its caster is removed once that caster dies. A goule is
 * summoned as the caster, a needle is spawned for it on the server, and the caster's health is
 * then set to zero through EntityGouleTest.setHealth.
 */
package fr.dorrato.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import host.Game;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

class EntityAiguilleTemporelleTest {

    @TempDir
    File dir;

    /** A needle waits over its caster's head, as the Entrave charge spawns it. */
    static void needleOf(Integer casterId) {
        World world = EntityLapinoTest.world();
        // The caster is looked up by id and cast to EntityLivingBase, so the id must name a living
        // entity.
        world.func_72838_d(new EntityAiguilleTemporelle(world, (EntityLivingBase) world.func_73045_a(casterId), 1, 10, null));
    }

    @Test
    void aWaitingNeedleGoesWhenItsCasterDies() throws Exception {
        Game game = Game.start(dir);
        String caster = EntityGouleTest.summon(game, "dorrato:goule", "~3");
        game.call(EntityAiguilleTemporelleTest.class, "needleOf", Integer.valueOf(caster));
        // Five ticks let the needle show in the entity list before the caster is killed.
        assertTrue(game.type("wait 5", "entities").contains("EntityAiguilleTemporelle"));
        game.call(EntityGouleTest.class, "setHealth", Integer.valueOf(caster), 0.0F);
        // Five ticks after the death the needle must be gone.
        assertFalse(game.type("wait 5", "entities").contains("EntityAiguilleTemporelle"));
    }
}
