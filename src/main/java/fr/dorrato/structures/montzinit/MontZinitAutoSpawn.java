/*
 * Places the Mont Zinit automatically when a server world loads, using the bundled schematic only.
 * If no position is stored, it finds one and saves it. It stops if the placed flag is already set.
 * Otherwise it reads the schematic from the classpath, centres it on the stored centre with its
 * base 19 blocks under sea level, requests the covered chunks and pastes it. Success sets and
 * saves the placed flag, so later loads skip the paste; register() must be called for any of this
 * to run.
 */
package fr.dorrato.structures.montzinit;

import fr.dorrato.structures.Schematic;
import fr.dorrato.structures.SchematicPaster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MontZinitAutoSpawn {

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load evt) {
        // Client-side worlds and any world that is not a WorldServer are ignored.
        if (evt.getWorld().field_72995_K) return;
        if (!(evt.getWorld() instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) evt.getWorld();
        try {
            MontZinitWorldData data = MontZinitWorldData.get(ws);
            if (data == null) return;

            // compute position if not present
            if (!data.hasPosition()) {
                // Uses the same search as /forcemontzinit; if no ocean is found, nothing is saved
                // and no paste is tried.
                BlockPos chosen = MontZinitFinder.findOceanPositionFromSpawn(ws, 1200, 32);
                if (chosen == null) {
                    System.out.println("[DORRATO] MontZinitAutoSpawn: no ocean found in range.");
                    return;
                }
                data.setPosition(chosen.func_177958_n() >> 4, chosen.func_177952_p() >> 4,
                        chosen.func_177958_n(), chosen.func_177956_o(), chosen.func_177952_p());
                // Flags the saved data as changed so the new position is written with the world.
                data.func_76185_a();
                System.out.println("[DORRATO] MontZinitAutoSpawn: position computed and saved: " + chosen);
            }

            // if already placed skip
            if (data.isPlaced()) {
                System.out.println("[DORRATO] MontZinitAutoSpawn: already placed, skipping paste.");
                return;
            }

            // load schematic resource from jar
            int centerX = data.getCenterX();
            int centerZ = data.getCenterZ();
            // The base is 19 blocks below sea level and at least 1, so sea level 63 gives y = 44.
            int pasteY = Math.max(1, ws.func_181545_F() - 19);

            String resourcePath = "assets/dorrato/structures/mont_zinit.schematic";
            // Only the context class loader is tried here; a missing resource ends the method with
            // a log line.
            InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcePath);
            if (is == null) {
                System.out.println("[DORRATO] MontZinitAutoSpawn: resource not found in jar: " + resourcePath);
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int r;
            while ((r = is.read(buf)) != -1) baos.write(buf, 0, r);
            // Buffered so the schematic can be parsed for its dimensions and then read again by
            // the paster.
            byte[] bytes = baos.toByteArray();
            baos.close();
            is.close();

            // parse schematic
            Schematic s = Schematic.loadFromStream(new ByteArrayInputStream(bytes));
            if (s == null) {
                System.out.println("[DORRATO] MontZinitAutoSpawn: schematic resource parsed null.");
                return;
            }

            BlockPos originCentered = new BlockPos(centerX - s.width/2, pasteY, centerZ - s.length/2);
            // ensure chunks loaded
            int minChunkX = originCentered.func_177958_n() >> 4;
            // The range runs from the origin chunk to the chunk holding the first coordinate past
            // the footprint, so one extra chunk may be included.
            int maxChunkX = (originCentered.func_177958_n() + s.width) >> 4;
            int minChunkZ = originCentered.func_177952_p() >> 4;
            int maxChunkZ = (originCentered.func_177952_p() + s.length) >> 4;
            // For each chunk in that range, a null from the first lookup leads to a request
            // through the second call before pasting.
            for (int cx = minChunkX; cx <= maxChunkX; cx++)
                for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                    Chunk c = ws.func_72863_F().func_186026_b(cx, cz);
                    if (c == null) ws.func_72863_F().func_186025_d(cx, cz);
                }

            boolean ok = SchematicPaster.pasteSchematicStream(ws, new ByteArrayInputStream(bytes), originCentered, false);
            if (ok) {
                data.setPlaced(true);
                // The placed flag is marked for saving too, so it survives a restart.
                data.func_76185_a();
                System.out.println("[DORRATO] MontZinitAutoSpawn: pasted MontZinit at " + originCentered);
            } else {
                System.out.println("[DORRATO] MontZinitAutoSpawn: paste failed (see console).");
            }
        } catch (Throwable t) {
            // Any failure is only printed; the world load itself goes on.
            t.printStackTrace();
        }
    }

    /**
     * Each call registers a new handler instance, so calling it twice would run the whole routine
     * twice per world load.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new MontZinitAutoSpawn());
    }
}
