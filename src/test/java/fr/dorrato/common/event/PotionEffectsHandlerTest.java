/*
 * Drives a running game through Game to check the mod's potion effects: stun, dorrato
 * regeneration, feather fall, and the reward from the fire mark. The static helpers are run by
 * name through game.call. They read state from the server player, the client player or both, so an
 * assertion can compare what the server holds with what reached the client. Each test starts its
 * own game and waits a set number of ticks before reading results, so the tick counts in the typed
 * commands are part of what is checked.
 */
package fr.dorrato.common.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.DorratoMod;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

class PotionEffectsHandlerTest {

    /**
     * JUnit gives each test method a fresh directory, which the test passes to Game.start.
     */
    @TempDir
    File dir;

    private static EntityPlayer serverPlayer() {
        // Returns the first entry of the list these server calls reach; get(0) throws if that list
        // is empty, so a player must be connected before any helper runs.
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
    }

    /** What the client sees of the stun: the speed modifier, the stun animation, and whether a skill may be cast. */
    static String stunSeen() {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        // The modifier is looked up on the client copy, so true shows that the server's slow
        // reached the client.
        boolean slowed = client.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(PotionEffectsHandler.STUN_SPEED_UUID) != null;
        boolean animated = DorratoMod.proxy.getAnimationManager().getInstances(client.func_145782_y()) != null;
        // The four values are joined with spaces in this order, which the expected strings in the
        // stun test follow.
        return slowed + " " + animated + " " + PotionEffectsHandler.canCastSkill(serverPlayer(), "dorrato:phase")
                + " " + PotionEffectsHandler.canCastSkill(serverPlayer(), "dorrato:esquive");
    }

    static float currentDorrato() {
        return serverPlayer().getCapability(StatsProvider.PLAYER_STATS, null).getCurrentDorrato();
    }

    static float clientDorrato() {
        return Minecraft.func_71410_x().field_71439_g.getCapability(StatsProvider.PLAYER_STATS, null).getCurrentDorrato();
    }

    static void spendDorrato() {
        // Leaves 10 so that later gains are measured from a known start.
        serverPlayer().getCapability(StatsProvider.PLAYER_STATS, null).setCurrentDorrato(10.0F);
    }

    /** A zombie beside the player, on fire, carrying the player's fire mark. */
    static void burnMarkedZombie() {
        EntityPlayer player = serverPlayer();
        EntityZombie zombie = new EntityZombie(player.field_70170_p);
        // Offset 3 blocks along x so the zombie stands beside the player rather than on it.
        zombie.func_70107_b(player.field_70165_t + 3, player.field_70163_u, player.field_70161_v);
        // The mark holds the owner's UUID as a string under this key; the reward is expected to go
        // to the player it names.
        zombie.getEntityData().func_74778_a("dorrato_fire_mark_owner", player.func_110124_au().toString());
        player.field_70170_p.func_72838_d(zombie);
        zombie.func_70015_d(5);
    }

    @Test
    void stunFreezesAndBlocksSkillsUntilItEnds() throws Exception {
        Game game = Game.start(dir);
        // The effect lasts 2 seconds, or 40 ticks; after 2 ticks the expected string reads slowed,
        // animated, phase refused, dodge still allowed.
        game.type("/effect Joueur dorrato:stun 2", "wait 2");
        assertEquals("true true false true", game.call(PotionEffectsHandlerTest.class, "stunSeen"));
        // Holding jump for 5 ticks must leave the player on the ground, as the status line shows.
        assertTrue(game.type("keydown SPACE", "wait 5", "me").contains("au sol : oui"));
        // 2 + 5 + 45 = 52 ticks have passed, beyond the 40-tick stun, so every part is expected to
        // be cleared and phase allowed again.
        game.type("keyup SPACE", "click droit", "wait 45");
        assertEquals("false false true true", game.call(PotionEffectsHandlerTest.class, "stunSeen"));
    }

    @Test
    void dorratoRegenRestoresAndSyncs() throws Exception {
        Game game = Game.start(dir);
        game.call(PotionEffectsHandlerTest.class, "spendDorrato");
        // From 10, the server is expected to hold 40 after 60 ticks, a gain of 30; the same value
        // on the client shows the gain was synced.
        game.type("/effect Joueur dorrato:dorrato_regen 3 1", "wait 60");
        assertEquals(40.0F, (float) game.call(PotionEffectsHandlerTest.class, "currentDorrato"));
        assertEquals(40.0F, (float) game.call(PotionEffectsHandlerTest.class, "clientDorrato"));
    }

    @Test
    void featherFallCancelsFallDamage() throws Exception {
        Game game = Game.start(dir);
        // Teleporting to y 14 and falling drops health from 20 to 13 without the effect, which
        // sets the baseline.
        assertTrue(game.type("/tp 0.5 14 0.5", "wait 60", "me").contains("Vie 13.0 / 20.0"));
        // With 20 seconds of feather fall, the same fall followed by 200 ticks must leave health
        // at 13, so no new damage is taken.
        game.type("/effect Joueur dorrato:feather_fall 20", "/tp 0.5 14 0.5", "wait 200");
        assertTrue(game.type("me").contains("Vie 13.0 / 20.0"));
    }

    @Test
    void fireOnAMarkedEntityRewardsItsOwner() throws Exception {
        Game game = Game.start(dir);
        game.call(PotionEffectsHandlerTest.class, "spendDorrato");
        game.call(PotionEffectsHandlerTest.class, "burnMarkedZombie");
        game.type("wait 30");
        // Any value above the 10 left by spendDorrato shows that the burning marked zombie paid
        // its owner.
        assertFalse((float) game.call(PotionEffectsHandlerTest.class, "currentDorrato") <= 10.0F);
    }
}
