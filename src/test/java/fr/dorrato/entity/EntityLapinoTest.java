/*
 * Checks the lapino's hit-back and its timed wait order, with helpers that other entity tests
 * reuse. world gives the server world these tests act on. reload saves an entity to NBT, removes
 * it and rebuilds it from that data, standing in for a chunk unload and reload. waitHere gives the
 * order the order wheel gives, and clientAnimation reads, on the client copy, the animation names
 * its controller last asked for.
 */
package fr.dorrato.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dorrato.shadow.geckolib3.core.builder.RawAnimation;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

class EntityLapinoTest {

    @TempDir
    File dir;

    static World world() {
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0);
    }

    /** Its chunk unloads, then loads again: the entity comes back from what it saved. */
    static Integer reload(Integer id) throws Exception {
        Entity old = world().func_73045_a(id);
        // The save must come before the unload, since the rebuilt entity is read from this
        // compound.
        NBTTagCompound saved = old.func_189511_e(new NBTTagCompound());
        world().func_175681_c(Collections.singleton(old));
        // Built by reflection through a public constructor taking only a World, which every class
        // passed here must have.
        Entity back = old.getClass().getConstructor(World.class).newInstance(world());
        back.func_70020_e(saved);
        world().func_72838_d(back);
        // Tests go on with this returned id rather than the old one, since the rebuilt entity is a
        // new object.
        return back.func_145782_y();
    }

    /** Told to wait where it stands for the given ticks, as the order wheel does. */
    static void waitHere(Integer id, Integer ticks) {
        EntityLapino lapino = (EntityLapino) world().func_73045_a(id);
        // The stay position is the block the lapino stands on now.
        lapino.setStayPosition(new BlockPos(lapino), ticks);
    }

    /** What the client's copy plays, as its last frame asked. */
    static String clientAnimation(Integer id) {
        EntityLapino lapino = (EntityLapino) Minecraft.func_71410_x().field_71441_e.func_73045_a(id);
        List<String> names = new ArrayList<>();
        for (AnimationData data : lapino.getFactory().getAnimationDataMap().values()) {
            // Each animation data entry must hold a controller under the key "controller"; every
            // raw animation in its current request adds one name.
            for (RawAnimation raw : ((AnimationController<?>) data.getAnimationControllers().get("controller")).getCurrentRequest()) names.add(raw.animationName);
        }
        return String.join(", ", names);
    }

    @Test
    void struckItHitsBackAndTheClientSeesTheBlow() throws Exception {
        Game game = Game.start(dir);
        String id = EntityGouleTest.summon(game, "dorrato:lapino", "~2");
        game.type("wait 1", "look " + id, "click gauche");
        boolean blow = false;
        // Polls for up to 60 ticks for the client to play the "choc" animation.
        for (int i = 0; i < 60 && !blow; i++) {
            game.type("wait 1");
            blow = game.call(EntityLapinoTest.class, "clientAnimation", Integer.valueOf(id)).toString().contains("choc");
        }
        // The player must have lost health, showing that the lapino hit back.
        assertFalse(game.type("me").contains("Vie 20.0 / 20.0"));
        assertTrue(blow);
    }

    @Test
    void aTimedWaitOutlastsAReloadThenEnds() throws Exception {
        Game game = Game.start(dir);
        String id = EntityGouleTest.summon(game, "dorrato:lapino", "~2");
        // A wait of 40 ticks; the reload comes 10 ticks in.
        game.call(EntityLapinoTest.class, "waitHere", Integer.valueOf(id), 40);
        game.type("wait 10");
        Integer back = (Integer) game.call(EntityLapinoTest.class, "reload", Integer.valueOf(id));
        // At 30 ticks the data entry 3=3 is still there, showing the wait survived the reload.
        assertTrue(game.type("wait 20", "entities").matches("(?s).*id " + back + " [^\\n]*3=3, 4=.*"));
        // At 50 ticks, past the 40, the entry has become 3=0.
        assertTrue(game.type("wait 20", "entities").matches("(?s).*id " + back + " [^\\n]*3=0, 4=.*"));
    }
}
