package fr.dorrato.structures.montzinit;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The annotation subscribes only static handlers, so onWorldLoad, an instance method, runs once,
 * through the instance that init() registers.
 */
@Mod.EventBusSubscriber
public class MontZinitRegistrar {

    public static final String STRUCTURE_NAME = "MontZinit";

    public static void init() {
        // register structure generator in MapGenStructureIO
        MontZinitStructure.registerSafely();
        System.out.println("MontZinit Structure bien chargée");

        // listen for world load to pick and save a position
        MinecraftForge.EVENT_BUS.register(new MontZinitRegistrar());
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        World w = event.getWorld();
        // Client worlds are skipped; the position is chosen and stored only on the server side.
        if (w.field_72995_K) return;
        if (!(w instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) w;
        MontZinitWorldData data = MontZinitWorldData.get(ws);
        // Searches only when nothing is stored yet, so the position picked on first load stays
        // fixed across later loads of that world.
        if (!data.hasPosition()) {
            // try find nearby land positions and save one
            MontZinitFinder.findAndSavePosition(ws, data, 1200, 32);
        }
    }
}
