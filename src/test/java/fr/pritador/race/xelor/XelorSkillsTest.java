/*
 * Exercises five skills by typing key, mouse and wait commands into a started game and matching
 * the printed state. The static helpers run inside the game through Game.call with the game's
 * class loader: they set or read the player's stats, place stone, count private client effect
 * lists by reflection, compute phase destinations directly, and report the time bubble, attack
 * speed and arm pose. Helpers that clear a mob's goal list keep it from wandering, so the
 * positions matched in the printed text stay predictable. Each test starts a fresh game in its own
 * temporary folder.
 */
package fr.pritador.race.xelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.asm.DorratoTimeHooks;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;
import fr.pritador.SkillKeybindsTest;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;

class XelorSkillsTest {

    @TempDir
    File dir;

    private static String call(Game game, String method, Object... args) throws Exception {
        // String.valueOf turns a null result into "null" and a double into text such as "0.5",
        // which the asserts compare against.
        return String.valueOf(game.call(XelorSkillsTest.class, method, args));
    }

    private static EntityPlayerMP player() {
        // The first entry of the server's player list, used as the player the console drives.
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
    }

    /** Sets the server's dorrato if asked; then it, and the data and health of the mob of that id, made still. */
    static String state(float dorrato, int id) {
        IPlayerStats stats = player().getCapability(StatsProvider.PLAYER_STATS, null);
        // A negative value reads without writing, as most calls here do.
        if (dorrato >= 0) stats.setCurrentDorrato(dorrato);
        EntityLiving mob = (EntityLiving) player().field_70170_p.func_73045_a(id);
        if (mob != null) mob.field_70714_bg.field_75782_a.clear();
        // The cast truncates, so 59.5 would print 59; with a mob the result looks like "90 {tags}
        // 18.0", without one it is the number alone, such as "85".
        return (int) stats.getCurrentDorrato() + (mob == null ? "" : " " + mob.getEntityData() + " " + mob.func_110143_aJ());
    }

    /** Stone at x 0, z0 to z1, y0 to y1; the player stands at 0.5 4 0.5. */
    static void stone(int z0, int z1, int y0, int y1) {
        // Both ranges are inclusive: stone(5, 5, 4, 5) makes a wall two blocks high at z 5.
        for (int z = z0; z <= z1; z++) for (int y = y0; y <= y1; y++)
            player().field_70170_p.func_175656_a(new BlockPos(0, y, z), Blocks.field_150348_b.func_176223_P());
    }

    /** How many effects that class of fr.dorrato.client.vfx holds in that private list. */
    static int effects(String owner, String list) throws Exception {
        // Reflection reaches the private list; f.get(null) needs the field to be static.
        java.lang.reflect.Field f = Class.forName("fr.dorrato.client.vfx." + owner).getDeclaredField(list);
        f.setAccessible(true);
        return ((java.util.List<?>) f.get(null)).size();
    }

    // --- Phase ---

    /** The destination of the mode; -1: Auto with a villager ahead that turns its back. */
    static String dest(int mode) {
        // Built in the client world because the destination is computed for the client player.
        EntityVillager villager = new EntityVillager(Minecraft.func_71410_x().field_71441_e);
        villager.func_70012_b(0.5, 4, 6.5, 0, 0);
        // Only mode -1 adds the villager, so other modes compute with nothing ahead; it is removed
        // again either way.
        if (mode < 0) villager.field_70170_p.func_72838_d(villager);
        // Math.max maps -1 to mode 0, so mode -1 is mode 0 with the villager present.
        String dest = String.valueOf(SkillPhase.calculatePhaseDestination(Minecraft.func_71410_x().field_71439_g, Math.max(0, mode)));
        villager.field_70170_p.func_72900_e(villager);
        return dest;
    }

    @Test
    void phaseClickPicksTheModeAndTeleportsWithFlashes() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillPhase.ID, 47);
        call(game, "stone", 5, 5, 4, 5);
        game.type("look 0 0", "keydown V", "keydown LSHIFT", "wait 2", "click gauche", "wait 1");
        // Two flash effects must be active one tick after the click.
        assertEquals("2", call(game, "effects", "FlashVFXManager", "activeFlashes"));
        String me = game.type("keyup LSHIFT", "keyup V", "wait 10", "me");
        // The player ends at z 6.50, past the wall at z 5, with 10 dorrato spent from 100.
        assertTrue(me.contains("en 0.50 4.00 6.50") && me.contains("cooldowns:{\"dorrato:phase\":") && me.contains("Dorrato:90.0f"), me);
    }

    @Test
    void phaseModeDestinationsAndRefusal() throws Exception {
        Game game = Game.start(dir);
        call(game, "stone", 5, 5, 4, 5);
        game.type("look 0 0", "wait 1");
        // With the villager at z 6.5 mode 0 gives z 4.5; without it, y near 4.6 and z 4.7.
        assertEquals("(0.5, 4.0, 4.5)", call(game, "dest", -1));
        assertTrue(call(game, "dest", 0).matches("\\(0\\.5, 4\\.6\\d*, 4\\.7\\)"));
        // Mode 1 lands at z 6.5 beyond the wall; mode 3 lands at y 6, above its top block at y 5.
        assertEquals("(0.5, 5.0, 6.5)", call(game, "dest", 1));
        assertEquals("(0.5, 6.0, 5.5)", call(game, "dest", 3));
        // Filling z 6 to 10 leaves no room beyond the wall, so mode 1 gives null, and a real cast
        // prints the refusal and keeps dorrato at 100.
        call(game, "stone", 6, 10, 4, 5);
        assertEquals("null", call(game, "dest", 1));
        game.call(SkillKeybindsTest.class, "unlock", SkillPhase.ID, 47);
        assertTrue(game.type("keydown V", "keydown LSHIFT", "wait 2", "click gauche").contains("Destination invalide ou obstruée."));
        assertTrue(game.type("keyup LSHIFT", "keyup V", "me").contains("Dorrato:100.0f"));

        // Looking down 60 degrees, mode 2 finds nothing; with a block at z 3, y 7 and looking up
        // 35 degrees it gives z 3.5.
        game.type("look 0 60", "wait 1");
        assertEquals("null", call(game, "dest", 2));
        call(game, "stone", 3, 3, 7, 7);
        game.type("look 0 -35", "wait 1");
        assertEquals("(0.5, 4.0, 3.5)", call(game, "dest", 2));
    }

    // --- Entrave ---

    private static int needles(String entities, String where) {
        // Splitting yields one more piece than there are matches, so length minus one counts the
        // needles whose printed text matches where; "" counts every needle.
        return entities.split("EntityAiguilleTemporelle id \\d+ en " + where).length - 1;
    }

    @Test
    void entraveHoldsStillThenClicksPickTheModeAndFire() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillEntrave.ID, 35);
        game.type("/summon villager 0.5 4 6");
        call(game, "state", -1F, 2);
        // Walking with W while H is held must not move the player, and holding left click 61 ticks
        // must leave two needles at height 6.40 whose data begins 0=0, 1=1.
        game.type("look 0 0", "keydown H", "keydown W", "wait 5", "keyup W", "clickdown gauche", "wait 61");
        assertTrue(game.type("me").contains("en 0.50 4.00 0.50"));
        assertEquals(2, needles(game.type("entities"), "[-.\\d]+ 6.40 .*\\[0=0, 1=1"));
        game.type("click droit", "wait 10");
        // A right click fires: villager 2 gets entrave type 1 with one stack and drops to 18.0,
        // and dorrato reads 90.
        assertTrue(call(game, "state", -1F, 2).matches("90 .*dorrato_entrave_type:1,dorrato_entrave_stacks:1.* 18.0"));
        assertTrue(game.type("clickup gauche", "wait 10", "me").contains("cooldowns:{\"dorrato:entrave\":"));
        // After the left release no needle with 0 or 1 in its first data slot may remain.
        assertEquals(0, needles(game.type("entities"), ".*\\[0=[01],"));

        // The 200-tick wait passes the cooldown; looking down 40 degrees, an 11-tick right hold
        // then release must end in a shockwave.
        game.type("keyup H", "wait 200", "look 0 40", "keydown H", "clickdown droit", "wait 11", "clickup droit", "wait 6");
        assertTrue(game.type("entities").contains("EntityEarthShockwave"));
    }

    @Test
    void entraveNeedlesPerTierAndRefundOnEarlyRelease() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillEntrave.ID, 35);
        game.type("keydown H", "clickdown gauche", "wait 120");
        // A 120-tick hold gives three needles at height 6.40 and costs 15 dorrato; releasing
        // without firing refunds it to 100.
        assertEquals(3, needles(game.type("entities"), "[-.\\d]+ 6.40 "));
        assertEquals("85", call(game, "state", -1F, -1));
        game.type("keyup H", "clickup gauche", "wait 1");
        assertEquals("100", call(game, "state", -1F, -1));

        String area = game.type("look 0 40", "keydown H", "clickdown droit", "wait 35", "entities");
        // The right-click form shows an area indicator and three needles at height 14 to 15,
        // growing to nine after 80 ticks more.
        assertTrue(area.contains("EntityAoEIndicator") && needles(area, "[-.\\d]+ 1[45]\\.\\d+ ") == 3, area);
        assertEquals(9, needles(game.type("wait 80", "entities"), ""));
        game.type("keyup H", "clickup droit", "wait 1");
        assertEquals("100", call(game, "state", -1F, -1));
        // The regex matches only text containing neither word, so no needle or indicator may be
        // left after the refund.
        assertTrue(game.type("entities").matches("(?s)((?!Aiguille|AoE).)*"));
    }

    // --- Cadran temporel ---

    /** The server's bubble (radius, lifespan, scale), the zones, and whether the entity of that id is immune on each side. */
    static String bubble(int id) {
        // "aucune" stays when no bubble exists; with several, the last one read wins, and the
        // scale always comes from zone 0.
        String found = "aucune";
        for (Entity e : player().field_70170_p.field_72996_f) {
            if (e instanceof EntityTimeBubble) found = String.format(java.util.Locale.ROOT, "%.2f %d %.3f",
                    ((EntityTimeBubble) e).getRadius(), ((EntityTimeBubble) e).getMaxLifespan(), DorratoTimeHooks.ACTIVE_ZONES.get(0).timeScale);
        }
        long now = System.currentTimeMillis();
        // Immunity means the stored end time lies after now; it is checked on the server copy,
        // then on the client copy, of the same id.
        return found + " " + DorratoTimeHooks.ACTIVE_ZONES.size() + " " + (player().field_70170_p.func_73045_a(id).getEntityData().func_74763_f("dorrato_time_master_end") > now)
                + " " + (Minecraft.func_71410_x().field_71441_e.func_73045_a(id).getEntityData().func_74763_f("dorrato_time_master_end") > now);
    }

    static double attackSpeed(boolean endImmunity) {
        // Removing the tag ends the caster's immunity, so the next tick slows the caster too.
        if (endImmunity) player().getEntityData().func_82580_o("dorrato_time_master_end");
        return player().func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e();
    }

    @Test
    void cadranReleaseSpawnsABubbleThatSlowsWhileItLives() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRalentissement.ID, 49);
        game.type("keydown N", "wait 45", "keyup N", "wait 1");
        assertTrue(call(game, "bubble", 0).endsWith(" 2 true true"));
        String me = game.type("me");
        assertTrue(me.contains("cooldowns:{\"dorrato:cadran_temporel\":4") && me.contains("Dorrato:75.0f,currentStamina:85.0f"), me);
        call(game, "attackSpeed", true);
        game.type("wait 1");
        // Inside the bubble attack speed reads 0.5; 150 ticks later bubble and zones are gone and
        // it is back to 4.0.
        assertEquals("0.5", call(game, "attackSpeed", false));
        game.type("wait 150");
        assertTrue(call(game, "bubble", 0).startsWith("aucune 0 "));
        assertEquals("4.0", call(game, "attackSpeed", false));
    }

    @Test
    void cadranBubbleFollowsChargeAndIntensityCasterOnlyImmune() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRalentissement.ID, 49);
        game.type("/summon villager 2 4 2", "/dorrato Joueur Intensity 100", "keydown N", "wait 45", "keyup N", "wait 6");
        // Intensity 100 with a 45-tick charge gives radius 13, life 200 and scale 0.050; the
        // villager inside is not immune on either side, while a tap at intensity 0 gives 3, 100
        // and 0.200.
        assertEquals("13.00 200 0.050 2 true true", call(game, "bubble", 0));
        assertEquals("13.00 200 0.050 2 false false", call(game, "bubble", 2));
        game.type("wait 500", "/dorrato Joueur Intensity 0", "key N", "wait 1");
        assertTrue(call(game, "bubble", 0).startsWith("3.00 100 0.200 2"));
    }

    // --- Rafale Temporelle ---

    /** The server's shooting tag, then the right arm's pose as the client last drew it. */
    static String pose() {
        Minecraft mc = Minecraft.func_71410_x();
        // The pose comes from the client renderer, so it reflects the last drawn frame rather than
        // the current tick.
        return player().getEntityData().func_74779_i("dorrato_shooting_rafale") + " "
                + ((RenderPlayer) (Object) mc.func_175598_ae().func_78713_a(mc.field_71439_g)).func_177087_b().field_187076_m;
    }

    @Test
    void rafaleHeldFiresBoltsWithThePoseReleaseSetsTheCooldown() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRafale.ID, 48);
        game.type("/summon villager 0.5 4 6", "/summon arrow 0.5 5.6 3", "look 0 0", "keydown B", "wait 8");
        assertEquals("dorrato:rafale BOW_AND_ARROW", call(game, "pose"));
        String entities = game.type("entities");
        // The arrow between player and villager must be gone and the villager pushed past z 6.6
        // with health between 11 and 17.
        assertTrue(entities.matches("(?s).*Villager id 2 en \\S+ [.\\d]+ (6\\.[6-9]|[7-9]\\.)\\d*, .*vie 1[1-7]\\.0 .*") && !entities.contains("Arrow"), entities);
        // Eight ticks of firing cost 6 dorrato from 100.
        assertEquals("94", call(game, "state", -1F, -1));
        // On release the cooldown starts at 15 and both the tag and the pose clear.
        assertTrue(game.type("keyup B", "wait 1", "me").contains("cooldowns:{\"dorrato:rafale\":15"));
        assertEquals(" EMPTY", call(game, "pose"));
    }

    @Test
    void rafaleStopsWhenDorratoRunsShort() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRafale.ID, 48);
        // Starting from 5 dorrato, firing must stop with 1 left, no bolt remaining and the pose
        // empty.
        call(game, "state", 5F, -1);
        game.type("keydown B", "wait 20");
        assertEquals("1", call(game, "state", -1F, -1));
        assertEquals(" EMPTY", call(game, "pose"));
        assertFalse(game.type("entities").contains("EntityRafale"));
    }

    // --- Ruée d'Anthropie ---

    @Test
    void rueeHitsAndPushesOnItsPathWithATrail() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRueeAnthropie.ID, 36);
        // The dash moves the player from z 0.50 to 14.00, costs 40.5 dorrato and leaves ghost
        // clones in the renderer.
        game.type("/summon villager 0.5 4 5", "look 0 0", "key J", "wait 1");
        assertFalse(call(game, "effects", "DorratoCloneRenderer", "activeGhosts").equals("0"));
        String me = game.type("me");
        assertTrue(me.contains("en 0.50 4.00 14.00") && me.contains("Dorrato:59.5f") && me.contains("cooldowns:{\"dorrato:ruee_anthropie\":"), me);
        // The villager on the path must be pushed to z 5.5 or beyond and left at 11.9.
        assertTrue(game.type("entities").matches("(?s).*Villager id 2 en \\S+ [.\\d]+ (5\\.[5-9]|[6-9]\\.)\\d*, .*vie 11\\.9 .*"));
    }

    @Test
    void rueeStopsBeforeAWallEvenLookingStraightDown() throws Exception {
        Game game = Game.start(dir);
        game.call(SkillKeybindsTest.class, "unlock", SkillRueeAnthropie.ID, 36);
        call(game, "stone", 6, 6, 4, 5);
        // Even looking straight down, the dash must stop at z 5.50, before the wall at z 6.
        assertTrue(game.type("look 0 90", "key J", "wait 1", "me").contains("en 0.50 4.00 5.50"));
    }
}
