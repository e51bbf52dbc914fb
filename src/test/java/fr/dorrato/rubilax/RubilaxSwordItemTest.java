/*
 * Drives a running game to check the Rubilax sword. A right click opens a menu of the other forms,
 * and choosing one rewrites the item's state tags and the animation controller's request. The
 * chosen form sets the damage and push of a melee hit, and the sword goes into only one desert
 * pyramid chest per world. The static helpers run inside the game through game.call, which finds
 * them by name, so renaming one breaks its string. The last test restarts on the same directory to
 * check that the world remembers the sword was already placed.
 */
package fr.dorrato.rubilax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.shadow.geckolib3.core.builder.RawAnimation;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import host.Game;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

class RubilaxSwordItemTest {

    @TempDir
    File dir;

    /** What the sword's controller plays, as its last frame asked. */
    static String animations() {
        // The cast fails if the registry entry under dorrato:rubilax is not a RubilaxSwordItem.
        RubilaxSwordItem sword = (RubilaxSwordItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorrato", "rubilax"));
        List<String> names = new ArrayList<>();
        for (AnimationData data : sword.getFactory().getAnimationDataMap().values()) {
            // Names are collected in request order from the rubilax_controller of each animation
            // data entry, so two queued animations come back as "a, b".
            for (RawAnimation raw : ((AnimationController<?>) data.getAnimationControllers().get("rubilax_controller")).getCurrentRequest()) names.add(raw.animationName);
        }
        return String.join(", ", names);
    }

    /** Sent as the radial menu sends it. */
    static void choose(String form) {
        // valueOf throws for a name that is not a RubilaxState constant, such as LAVA or WIND.
        DorratoNetwork.INSTANCE.sendToServer(new PacketRubilaxChangeState(RubilaxSwordItem.RubilaxState.valueOf(form)));
    }

    static World world() {
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0);
    }

    /** A desert pyramid chest that nobody has opened yet. */
    static void pyramidChest(Integer x, Integer z) {
        // Both chest helpers use height 4, so slot13 must be given the same x and z as
        // pyramidChest to find the chest.
        BlockPos pos = new BlockPos(x, 4, z);
        world().func_175656_a(pos, Blocks.field_150486_ae.func_176223_P());
        ((TileEntityChest) world().func_175625_s(pos)).func_189404_a(LootTableList.field_186429_k, 0L);
    }

    static String slot13(Integer x, Integer z) {
        // The block entity there is cast to a chest, so the call fails where no chest stands. An
        // empty slot describes itself as "rien", as the last test reads.
        return ((TileEntityChest) world().func_175625_s(new BlockPos(x, 4, z))).func_70301_a(13).describe();
    }

    @Test
    void rightClickOpensTheOtherFormsAndTheChosenOneIsForgedAndAnimated() throws Exception {
        Game game = Game.start(dir);
        game.type("/give Joueur dorrato:rubilax", "wait 10", "click droit", "wait 6");
        String menu = game.type("screen");
        // The menu offers the lava and wind forms but has no dagger entry.
        assertTrue(menu.contains("[image lave 24x24]") && menu.contains("[image vent 24x24]") && !menu.contains("dague"), menu);
        // Hovering the lava icon at (213, 170) shows its LAVA label at (201, 200).
        assertTrue(game.type("mouse 213 170", "screen").contains("texte (201, 200) : LAVA"));
        game.type("click 213 170", "wait 6");
        assertTrue(game.type("me").contains("1 × dorrato:rubilax {RubilaxPrevState:0,RubilaxCurrentState:1,"));
        // Right after the change the request holds two animations, dague-lave then lave. 30 ticks
        // later only lave is left.
        assertEquals("dague-lave, lave", game.call(RubilaxSwordItemTest.class, "animations"));
        game.type("wait 30");
        assertEquals("lave", game.call(RubilaxSwordItemTest.class, "animations"));
    }

    @Test
    void theFormSetsTheAttackAndVentKnocksBack() throws Exception {
        Game game = Game.start(dir);
        game.type("/time set 18000", "/gamemode creative", "/give Joueur dorrato:rubilax");
        game.call(RubilaxSwordItemTest.class, "choose", "LAVA");
        game.type("/summon minecraft:zombie ~2 ~ ~", "wait 30", "look 2", "click gauche");
        // A LAVA hit leaves the zombie at 7 of 20 health, so it took 13.
        assertTrue(game.type("entities").contains("vie 7.0 / 20.0"));
        game.call(RubilaxSwordItemTest.class, "choose", "WIND");
        // The new zombie's numeric id is cut out of the summon reply, so the look and the check
        // aim at this zombie and not the first.
        String id = game.type("/summon minecraft:zombie ~-2 ~ ~").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
        game.type("wait 30", "look " + id, "click gauche", "wait 5");
        String wind = game.type("entities");
        // WIND takes 8 health, from 20 to 12. The regex asks that the zombie's first coordinate
        // after "en" be -4.00 or lower, with one digit from 4 to 9 or with two digits.
        assertTrue(wind.matches("(?s).*id " + id + " en -([4-9]|\\d\\d)\\.\\d\\d [^\\n]*vie 12\\.0.*"), wind);
    }

    @Test
    void theSwordGoesIntoTheFirstPyramidChestOpenedSouthOfSpawnOnlyOncePerWorld() throws Exception {
        Game game = Game.start(dir);
        // Two fresh chests stand at x 0: the north one at z -2 and the south one at z 2.
        game.call(RubilaxSwordItemTest.class, "pyramidChest", 0, -2);
        game.call(RubilaxSwordItemTest.class, "pyramidChest", 0, 2);
        String north = game.type("look 180 45", "click droit");
        assertTrue(north.contains("chest en 0 4 -2") && !north.contains("aura"), north);
        // Escape closes the north chest before the player turns to 0 to open the south one. Only
        // the south chest gives the aura message and puts the sword in slot 13.
        assertTrue(game.type("key ESCAPE", "look 0 45", "click droit").contains("Une aura démoniaque s'échappe du coffre..."));
        assertEquals("1 × dorrato:rubilax", game.call(RubilaxSwordItemTest.class, "slot13", 0, 2));
        game.type("quit");

        // A new game on the same directory gets a third pyramid chest south of spawn. That chest
        // stays empty because this world has already given the sword.
        Game again = Game.start(dir);
        again.call(RubilaxSwordItemTest.class, "pyramidChest", 2, 2);
        String second = again.type("look -45 30", "click droit");
        assertTrue(second.contains("chest en 2 4 2") && !second.contains("aura"), second);
        assertEquals("rien", again.call(RubilaxSwordItemTest.class, "slot13", 2, 2));
    }
}
