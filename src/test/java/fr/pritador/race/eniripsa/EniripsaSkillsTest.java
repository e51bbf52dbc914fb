/*
 * Drives the eniripsa skills in a live game: flight, wings, Mot Tonifiant, Mot Blessant,
 * Carbonabra, Fontaine Salvatrice, Marque and the Lapino summon. Each test starts its own game
 * before it runs and binds skills through SkillKeybindsTest.unlock. It then reads the server and
 * client state through static helpers that game.call finds by name. Most checks compare strings
 * built by state, mob, lapino and client, so a change to a helper's format changes every expected
 * string.
 */
package fr.pritador.race.eniripsa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.DorratoMod;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketCommandInvocation;
import fr.dorrato.client.audio.CustomFlightSound;
import fr.dorrato.common.event.FlightPhysicsHandler;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;
import fr.lansalin.AnimationInstance;
import fr.pritador.PlayerSkillHelper;
import fr.pritador.SkillKeybindsTest;
import fr.pritador.SkillRegistry;
import fr.pritador.handlers.MotTonifiantEffectHandler;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class EniripsaSkillsTest {

    @TempDir
    File dir;
    /**
     * Set anew before each test; the recall test replaces it with a second game on the same
     * directory.
     */
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = Game.start(dir);
    }

    Object at(String method, Object... args) throws Exception {
        // Runs a static helper of this class inside the game; str wraps the result with
        // String.valueOf.
        return game.call(EniripsaSkillsTest.class, method, args);
    }

    String str(String method, Object... args) throws Exception {
        return String.valueOf(at(method, args));
    }

    void unlock(String skillId, int key) throws Exception {
        game.call(SkillKeybindsTest.class, "unlock", skillId, key);
    }

    public static EntityPlayerMP player(String name) {
        // Finds an online player on the server by name.
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152612_a(name);
    }

    static IPlayerStats stats(String name) {
        return player(name).getCapability(StatsProvider.PLAYER_STATS, null);
    }

    /** Current dorrato, stamina and health of a player, on the server. */
    static String state(String name) {
        // Prints dorrato, stamina and health with one decimal each. Locale.ROOT keeps the decimal
        // point a dot on any machine, as in "80.0 99.0 20.0".
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", stats(name).getCurrentDorrato(), stats(name).getCurrentStamina(), player(name).func_110143_aJ());
    }

    static void set(String name, String what, float value) {
        // Any word other than dorrato or stamina sets health, and it goes through living, so it
        // works on mobs such as the zombie too.
        if (what.equals("dorrato")) stats(name).setCurrentDorrato(value);
        else if (what.equals("stamina")) stats(name).setCurrentStamina(value);
        else living(name).func_70606_j(value);
    }

    /** A second player, with no client, at z in front of Joueur. */
    public static void login(String name, float z) {
        // The UUID comes from the name, so logging in again under the same name gives the same
        // UUID. The player is placed at x 0.5, y 4 and the given z.
        FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().login(name, UUID.nameUUIDFromBytes(name.getBytes()), false)
                .func_70012_b(0.5D, 4.0D, z, 0.0F, 0.0F);
    }

    public static EntityLivingBase living(String name) {
        // Searches Joueur's world, so Joueur must be online. The first living entity with that
        // name wins, and null comes back if there is none.
        for (Entity e : player("Joueur").field_70170_p.field_72996_f) {
            if (e instanceof EntityLivingBase && e.func_70005_c_().equals(name)) return (EntityLivingBase) e;
        }
        return null;
    }

    /** Health, z and effects of the living entity of that name. */
    static String mob(String name) {
        EntityLivingBase l = living(name);
        // Reads health, z and active effects, as in "17.0 6.4 [...]".
        return String.format(Locale.ROOT, "%.1f %.1f %s", l.func_110143_aJ(), l.field_70161_v, l.func_70651_bq());
    }

    /** A player takes off or lands, on the server. */
    static void fly(String name, Boolean on) {
        // Sets Envole's active state directly on the server, without keys or costs.
        PlayerSkillHelper.setSkillActiveState(player(name), SkillEnvole.ID, on);
    }

    /** The local player's super sprint ticks left. */
    static int superSprint() {
        // Returns a static field, so every caller reads the same one timer.
        return FlightPhysicsHandler.superSprintTimer;
    }

    /** How tall Joueur is on the server. */
    static float height() {
        return player("Joueur").field_70131_O;
    }

    /** Joueur's client asks again for his Lapino from afar. */
    static void recallFromAfar() {
        DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(SkillInvocationLapino.ID, "remote_recall"));
    }

    /** Joueur's height, or how far he is along z. */
    static double pos(String axis) {
        // Any axis other than "y" returns z.
        return axis.equals("y") ? player("Joueur").field_70163_u : player("Joueur").field_70161_v;
    }

    /** Updates the last flight sound the client played: true while it goes on. */
    static boolean flightSoundPlays() {
        List<ISound> played = Minecraft.func_71410_x().func_147118_V().getPlayed();
        // The cast fails if the last sound played is not a CustomFlightSound, so call this only
        // when a flight sound was the last one played.
        CustomFlightSound sound = (CustomFlightSound) played.get(played.size() - 1);
        // Ticks the sound once before asking whether it is done, so a sound whose flight has ended
        // reports false.
        sound.func_73660_a();
        return !sound.func_147667_k();
    }

    /** On the client: its player's animations, its particle count and the mark it shows on the entity of that name. */
    static String client(String name) {
        Minecraft mc = Minecraft.func_71410_x();
        StringBuilder b = new StringBuilder();
        List<AnimationInstance> anims = DorratoMod.proxy.getAnimationManager().getInstances(mc.field_71439_g.func_145782_y());
        // Starts with the player's animation names, then the particle count, then the mark of each
        // client entity with that name.
        if (anims != null) for (AnimationInstance i : anims) b.append(i.getAnimation().getName()).append(' ');
        b.append("particules:").append(mc.field_71452_i.count());
        for (Entity e : mc.field_71441_e.field_72996_f) if (e.func_70005_c_().equals(name)) b.append(" marque:").append(e.getEntityData().func_74779_i("dorrato_active_marque"));
        return b.toString();
    }

    static void buff(String name, String stat, Integer amount) {
        // Each buff lasts 600 ticks, which the buff test waits out.
        MotTonifiantEffectHandler.applyBuff(player(name), IPlayerStats.StatName.valueOf(stat), amount, 600);
    }

    /** A bonus that does not come from Mot Tonifiant. */
    static void otherBonus(String name, String stat, Integer amount) {
        // Adds straight to the stats, so this bonus is not a Mot Tonifiant buff and must survive
        // clone, expiry and relog.
        stats(name).addBonusStat(IPlayerStats.StatName.valueOf(stat), amount);
    }

    /** The sum of a player's bonus stats: now, on a clone of him, or once he has left and come back. */
    static int bonus(String name, String how) {
        EntityPlayerMP p = player(name);
        if (how.equals("clone")) {
            // Builds a fresh player for the same profile and posts a death Clone event from the
            // current one, so it reads only what the clone handlers copy over.
            p = new EntityPlayerMP(p.func_184102_h(), p.func_71121_q(), name, p.func_110124_au());
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, player(name), true));
        } else if (how.equals("relog")) {
            // Logs out and back in at z 0.5, then reads the new player object.
            p.func_184102_h().func_184103_al().logout(p);
            login(name, 0.5f);
            p = player(name);
        }
        int total = 0;
        // Sums the bonus of every stat, so one buff of 3 plus another bonus of 2 gives 5.
        for (IPlayerStats.StatName s : IPlayerStats.StatName.values()) total += p.getCapability(StatsProvider.PLAYER_STATS, null).getBonusStat(s);
        return total;
    }

    /** The Lapino's owner, attack damage, command, target and Carbonabra cooldown. */
    static String lapino() {
        EntityLapino l = (EntityLapino) living("lapino");
        // Prints owner, attack damage, command, target ("-" if none) and Carbonabra cooldown, as
        // in "Joueur 7.0 FOLLOW - 0", or "aucun" when no Lapino is loaded.
        return l == null ? "aucun" : String.format(Locale.ROOT, "%s %.1f %s %s %d", l.func_70902_q().func_70005_c_(), l.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(),
                l.getCommand(), l.func_70638_az() == null ? "-" : l.func_70638_az().func_70005_c_(), l.getLapinoCarbonabraCooldown());
    }

    public static void summonFor(String name) {
        // Runs the summon skill's active use for that player directly, with no key press.
        SkillRegistry.getSkill(SkillInvocationLapino.ID).onActiveUse(player(name), null);
    }

    /** Joueur's client orders the Lapino; a dead Lapino dies of a blow. */
    static void lapino(String action) {
        // "kill" deals 100 damage on the server. Any other word goes from Joueur's client as a
        // command on the Lapino's entity id.
        if (action.equals("kill")) living("lapino").func_70097_a(DamageSource.field_76377_j, 100.0F);
        else DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(living("lapino").func_145782_y(), action));
    }

    @Test
    void flightTakesOffFliesAndEndsWithoutStaminaOrDorrato() throws Exception {
        unlock(SkillEnvole.ID, 47);
        // V (47) takes off. After 40 ticks the flight has taken 20 dorrato and 1 stamina.
        game.type("key V", "wait 40");
        assertEquals("80.0 99.0 20.0", at("state", "Joueur"));
        assertTrue((double) at("pos", "y") > 5.0);
        game.type("keydown W", "wait 20");
        double z0 = (double) at("pos", "z");
        game.type("wait 10");
        double z1 = (double) at("pos", "z");
        game.type("/dorrato Joueur agility 200", "wait 10");
        double z2 = (double) at("pos", "z");
        game.type("wait 10");
        // Forward speed over 10 ticks is measured before and after agility is raised to 200, and
        // the later distance must be more than 1.2 times the earlier one.
        assertTrue((double) at("pos", "z") - z2 > 1.2 * (z1 - z0));

        // Ctrl, X and a double tap of A leave stamina at 83, 16 below the 99 it had.
        game.type("keydown LCONTROL", "wait 2", "key X", "wait 1", "keydown A", "wait 1", "keyup A", "wait 1", "keydown A", "wait 1", "keyup A", "wait 1");
        assertEquals("80.0 83.0 20.0", at("state", "Joueur"));
        game.type("keyup LCONTROL", "keyup W");
        at("set", "Joueur", "stamina", 0.5f);
        assertTrue(game.type("wait 40").contains("Endurance !"));
        game.type("key V");
        at("set", "Joueur", "dorrato", 0f);
        // After the stamina warning, V is pressed again with dorrato at 0, and within 40 ticks the
        // fall warning shows and no skill is left active.
        assertTrue(game.type("wait 40").contains("Chute imminente !"));
        assertTrue(game.type("me").contains("active:[]"));
        assertEquals(false, at("flightSoundPlays"));
        // dorrato:vol is bound to M (50): its flight sound plays, and with forward and Ctrl held
        // the server height is 0.6 until M is pressed again and brings it back to 1.8.
        unlock("dorrato:vol", 50);
        game.type("key M", "wait 5");
        assertEquals(true, at("flightSoundPlays"));
        game.type("keydown W", "keydown LCONTROL", "wait 20");
        assertEquals(0.6f, at("height"));
        game.type("key M", "wait 5");
        assertEquals(1.8f, at("height"));
    }

    @Test
    void anotherPlayersLandingLeavesTheSuperSprintAlone() throws Exception {
        unlock(SkillEnvole.ID, 47);
        at("login", "Autre", 3f);
        // Autre takes off and lands before Joueur's own flight, and the sprint timer that Joueur
        // then starts must still be running.
        at("fly", "Autre", true);
        game.type("wait 2");
        at("fly", "Autre", false);
        game.type("key V", "wait 40", "keydown W", "keydown LCONTROL", "wait 2", "key X", "wait 5");
        assertTrue((int) at("superSprint") > 0);
    }

    @Test
    void wingsGlideADangerousFallForStamina() throws Exception {
        unlock(SkillAileEniripsa.ID, 0);
        // After a teleport to y 40 and 17 ticks of falling, holding Space opens the wings.
        game.type("/gamemode survival", "/tp Joueur 0.5 40 0.5", "wait 17", "keydown SPACE", "wait 10");
        assertTrue(str("client", "").startsWith("chute_eniripsa"));
        double y = (double) at("pos", "y");
        game.type("wait 10");
        // The glide drops exactly 2 blocks in 10 ticks, 0.2 a tick.
        assertEquals(y - 2.0, (double) at("pos", "y"), 0.01);
        game.type("wait 200");
        // After landing, 13 stamina is gone and health is still 20.
        assertEquals("100.0 87.0 20.0", at("state", "Joueur"));
    }

    @Test
    void motTonifiantStoresTheChosenStatThenBuffsHimselfOrAnotherByProjectile() throws Exception {
        unlock(SkillMotTonifiant.ID, 20);
        // Holding T for 12 ticks opens the stat screen, and clicking (269, 87) stores VITALITY.
        game.type("keydown T", "wait 12", "keyup T");
        game.type("mouse 269 87", "click 269 87");
        assertTrue(game.type("me").contains("dorrato_mot_tonifiant_stat:\"VITALITY\""));
        at("set", "Joueur", "health", 10f);
        game.type("clickdown droit", "keydown T", "wait 2", "keyup T", "clickup droit", "wait 5");
        // With right click held, T buffs Joueur himself: 20 dorrato spent and health raised from
        // 10 to 14.
        assertEquals("80.0 100.0 14.0", at("state", "Joueur"));
        assertFalse(str("client", "").contains("particules:0 "));

        at("login", "Autre", 3.5f);
        // 300 ticks later Autre, 3.5 ahead, receives the buff: his health reaches 24 while his
        // dorrato and stamina stay at 100.
        game.type("wait 300", "key T", "wait 5");
        assertEquals("100.0 100.0 24.0", at("state", "Autre"));
    }

    @Test
    void motBlessantHurtsAndPushesBackForDorrato() throws Exception {
        unlock(SkillMotBlessant.ID, 48);
        game.type("/time set 18000", "/summon zombie 0.5 4 5", "key B", "wait 3");
        // Three ticks after B, the zombie at z 5 has lost 3 health and been pushed to z 6.4.
        assertTrue(str("mob", "zombie").startsWith("17.0 6.4"));
        assertEquals("87.0 100.0 20.0", at("state", "Joueur"));
        // The hit cost 13 dorrato, and the cooldown reads 57 three ticks later, from 60.
        assertTrue(game.type("me").contains("cooldowns:{\"dorrato:mot_blessant\":57}"));
    }

    @Test
    void carbonabraHealsHimselfOrAnotherWithRegeneration() throws Exception {
        unlock(SkillCarbonabra.ID, 46);
        at("set", "Joueur", "health", 10f);
        game.type("clickdown droit", "key C", "clickup droit", "wait 1");
        // With right click held, C heals Joueur from 10 to 17 for 15 dorrato.
        assertEquals("85.0 100.0 17.0", at("state", "Joueur"));
        at("login", "Autre", 3.5f);
        at("set", "Autre", "health", 5f);
        game.type("wait 140", "key C", "wait 4");
        // Without right click, C aims at Autre: he goes from 5 to 16.5 and gets regeneration.
        // Joueur's dorrato is full again after the 140-tick wait.
        assertEquals("100.0 100.0 16.5", at("state", "Autre"));
        assertTrue(str("mob", "Autre").contains("regeneration"));
    }

    @Test
    void fontaineHealsAlliesButNotEnemiesAroundItAndTakesInTheThrowersMark() throws Exception {
        unlock(SkillFontaineSalvatrice.ID, 33);
        unlock(SkillMarque.ID, 49);
        // The fountain is thrown toward the ground ahead of Joueur; the zombie stands at z 14 and
        // Autre at z 8.
        game.type("/time set 18000", "look 0 40", "key F", "wait 5", "/summon zombie 0.5 4 14");
        at("login", "Autre", 8f);
        at("set", "Autre", "health", 10f);
        at("set", "zombie", "health", 10f);
        game.type("wait 20");
        // In 20 ticks Autre, an ally, heals from 10 to 12.4 while the zombie stays at 10. Joueur
        // is left with 55 dorrato.
        assertTrue(str("mob", "Autre").startsWith("12.4"));
        assertTrue(str("mob", "zombie").startsWith("10.0"));
        assertEquals("55.0 100.0 20.0", at("state", "Joueur"));
        game.type("look 0 0", "keydown N", "wait 2", "keyup N", "wait 3");
        // A tap of N throws a mark that the fountain takes in as its third entry, marque_soin,
        // which gives Autre regeneration.
        assertTrue(game.type("entities").contains("3=marque_soin]"));
        assertTrue(str("mob", "Autre").contains("regeneration"));
    }

    @Test
    void marqueMarksTheFirstToTouchItAsAllyOrEnemyAndItsElementIsChosenOnScreen() throws Exception {
        unlock(SkillMarque.ID, 49);
        game.type("/time set 18000", "look 0 40", "key N", "wait 10");
        at("login", "Autre", 2.5f);
        game.type("wait 2");
        // Autre, logged in on the mark at z 2.5, touches it first. He gets regeneration, his
        // client shows the soin mark, and the trap entity is gone. The mark cost 20.
        assertTrue(str("mob", "Autre").contains("regeneration"));
        assertTrue(str("client", "Autre").endsWith("marque:soin"));
        assertFalse(game.type("entities").contains("EntityMarqueTrap"));
        assertEquals("80.0 100.0 20.0", at("state", "Joueur"));
        game.type("/tp Autre 0.5 4 30", "wait 200", "key N", "wait 10", "/summon zombie 0.5 4 2.5", "wait 2");
        // Once Autre is moved away and the 200-tick cooldown has passed, a new mark withers the
        // zombie summoned on it.
        assertTrue(str("mob", "zombie").contains("wither"));
        game.type("wait 200", "keydown N", "wait 12", "keyup N");
        assertTrue(game.type("screen").contains("GuiSelectMarque"));
        // Holding N for 12 ticks opens GuiSelectMarque, and clicking (213, 185) picks feu.
        assertTrue(game.type("mouse 213 185", "click 213 185", "me").contains("dorrato_marque_element:\"feu\""));
    }

    @Test
    void costsCooldownsAndBoostScaleWithIntensityAndDorrato() throws Exception {
        unlock(SkillMotTonifiant.ID, 20);
        unlock(SkillMotBlessant.ID, 48);
        unlock(SkillCarbonabra.ID, 46);
        // Intensity 100 and a dorrato stat of 40, with the current dorrato set to 200.
        game.type("/dorrato Joueur intensity 100", "/dorrato Joueur dorrato 40");
        at("set", "Joueur", "dorrato", 200f);
        game.type("clickdown droit", "keydown T", "wait 1", "keyup T", "key C", "clickup droit", "key B", "wait 1");
        // Self Mot Tonifiant, self Carbonabra and Mot Blessant together spend 118 of the 200.
        assertEquals("82.0 100.0 20.0", at("state", "Joueur"));
        assertTrue(game.type("me").contains("bonus_FORCE:7"));
        // Read one tick after casting, the cooldowns are 299, 199 and 399.
        assertTrue(game.type("me").contains("cooldowns:{\"dorrato:mot_tonifiant\":299,\"dorrato:mot_blessant\":199,\"dorrato:carbonabra\":399}"));
    }

    @Test
    void buffReplacesTheEarlierOneAndEndsAtExpiryLogoutAndClone() throws Exception {
        at("otherBonus", "Joueur", "VITALITY", 2);
        at("buff", "Joueur", "FORCE", 5);
        at("buff", "Joueur", "VITALITY", 3);
        // The VITALITY buff of 3 replaced the FORCE buff of 5, so the total is the other bonus of
        // 2 plus 3.
        assertEquals(5, at("bonus", "Joueur", ""));
        // A clone keeps only the bonus of 2 that is not a buff, and 600 ticks of expiry leave the
        // same.
        assertEquals(2, at("bonus", "Joueur", "clone"));
        game.type("wait 600");
        assertEquals(2, at("bonus", "Joueur", ""));
        at("login", "Autre", 0.5f);
        at("buff", "Autre", "AGILITY", 4);
        // Autre's AGILITY buff is gone after he logs out and back in.
        assertEquals(0, at("bonus", "Autre", "relog"));
    }

    @Test
    void lapinoIsSummonedHealsItsOwnerAndTakesOrdersFromItsScreen() throws Exception {
        unlock(SkillInvocationLapino.ID, 38);
        unlock(SkillCarbonabra.ID, 0);
        at("set", "Joueur", "health", 10f);
        game.type("wait 20", "key L", "wait 40");
        // After the summon, Joueur has spent 21 dorrato and gone from 10 to 12 health.
        assertEquals("79.0 100.0 12.0", at("state", "Joueur"));
        assertEquals("Joueur 7.0 FOLLOW - 0", at("lapino"));
        game.type("/tp Joueur 0.5 4 12.5", "wait 30");
        // After Joueur teleports 12 blocks away and 30 ticks pass, the Lapino's Carbonabra
        // cooldown is above 0, so it has used it.
        assertTrue(str("lapino").matches("Joueur 7.0 FOLLOW - [1-9]\\d*"));

        game.type("/time set 18000", "/summon zombie 0.5 4 18", "look 0 10", "key L", "wait 10");
        assertTrue(game.type("screen").contains("Puits Guérison"));
        // Looking at the Lapino, L opens its screen. The button at (213, 182) sets it on the
        // zombie, (169, 76) holds it in place and (257, 76) dismisses it.
        game.type("mouse 213 182", "click 213 182", "wait 7");
        assertTrue(str("lapino").startsWith("Joueur 7.0 ATTACK_TARGET zombie"));
        game.type("key L", "wait 10", "mouse 169 76", "click 169 76", "wait 7");
        assertTrue(str("lapino").startsWith("Joueur 7.0 HOLD_POSITION"));
        game.type("key L", "wait 10", "mouse 257 76", "click 257 76", "wait 7");
        assertEquals("aucun", at("lapino"));
        // Seven ticks after the dismissal the summon cooldown reads 193.
        assertTrue(game.type("me").contains("cooldowns:{\"dorrato:invocation_lapino\":193}"));
    }

    @Test
    void lapinoIsDismissedWhenItsOwnerCannotPayAndItsDeathSetsTheCooldown() throws Exception {
        unlock(SkillInvocationLapino.ID, 38);
        game.type("wait 20", "key L", "wait 1");
        at("set", "Joueur", "dorrato", 0.5f);
        game.type("wait 40");
        // With 0.5 dorrato the Lapino is dismissed within 40 ticks.
        assertEquals("aucun", at("lapino"));
        at("set", "Joueur", "dorrato", 100f);
        game.type("wait 400", "key L", "wait 1");
        at("lapino", "kill");
        // A Lapino killed by a blow leaves a cooldown that reads 379 after 21 ticks and empties
        // PlayerPersisted.
        assertTrue(game.type("wait 21", "me").contains("cooldowns:{\"dorrato:invocation_lapino\":379}"));
        assertTrue(game.type("me").contains("PlayerPersisted:{}"));
    }

    @Test
    void orderToASummonNotHisChangesNothing() throws Exception {
        game.type("wait 20");
        at("login", "Autre", 3.5f);
        at("summonFor", "Autre");
        // Joueur's client orders Autre's Lapino away: the Lapino still follows Autre and Joueur's
        // state is unchanged.
        at("lapino", "dismiss");
        game.type("wait 1");
        assertEquals("Autre 7.0 FOLLOW - 0", at("lapino"));
        assertEquals("100.0 100.0 20.0", at("state", "Joueur"));
    }

    @Test
    void lapinoRecordedButNotLoadedIsRecalledFromAfar() throws Exception {
        unlock(SkillInvocationLapino.ID, 38);
        game.type("wait 20", "key L", "wait 1", "quit");
        // The Lapino summoned before the quit is saved with the world, and a new game opens the
        // same directory.
        game = Game.start(dir);
        game.type("key L", "wait 10");
        // The screen shows the remote link, and the button at (213, 182) brings the Lapino back
        // following Joueur.
        assertTrue(game.type("screen").contains("Liaison Distance :"));
        game.type("mouse 213 182", "click 213 182", "wait 1");
        assertEquals("Joueur 7.0 FOLLOW - 0", at("lapino"));
        Object recalled = at("living", "lapino");
        at("recallFromAfar");
        game.type("wait 2");
        // A remote recall while the Lapino is already loaded must leave the entity found before
        // equal to the one found after.
        assertEquals(recalled, at("living", "lapino"));
    }
}
