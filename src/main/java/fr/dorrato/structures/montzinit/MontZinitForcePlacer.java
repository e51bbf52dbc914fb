/*
 * Pastes the dorrato:mont_zinit template when the chunk holding the stored position loads, as long
 * as a position exists and the placed flag is not set. It listens to chunk loads on server worlds
 * and compares each chunk's coordinates with the chunk pair stored in MontZinitWorldData. On a
 * match, it centres the template on the stored centre with its base 12 blocks below sea level. A
 * successful paste sets the placed flag. A missing template or a failed paste leaves the flag
 * unset, so the attempt repeats the next time that chunk loads.
 */
package fr.dorrato.structures.montzinit;

import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MontZinitForcePlacer {
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new MontZinitForcePlacer());
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (event.getWorld().field_72995_K) return;
        if (!(event.getWorld() instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) event.getWorld();
        Chunk chunk = event.getChunk();
        MontZinitWorldData data = MontZinitWorldData.get(ws);
        // Returns early on every chunk load once the structure is placed, and does nothing until
        // the search or the command has stored a position.
        if (!data.hasPosition() || data.isPlaced()) return;

        int targetChunkX = data.getChunkX();
        int targetChunkZ = data.getChunkZ();
        // if currently loading chunk equals target chunk, place template now
        if (chunk.field_76635_g == targetChunkX && chunk.field_76647_h == targetChunkZ) {
            try {
                TemplateManager manager = ws.func_184163_y();
                ResourceLocation rl = new ResourceLocation("dorrato", "mont_zinit");
                Template template = manager.func_186237_a(ws.func_73046_m(), rl);
                if (template != null) {
                    int centerX = data.getCenterX();
                    int centerZ = data.getCenterZ();
                    int sea = ws.func_181545_F();
                    int immersion = 12;
                    // The base is 12 below sea level and at least 1, the same as the command's
                    // template path.
                    int pasteY = Math.max(1, sea - immersion);
                    // Centred the same way as in the command: template width 41 and centre x 100
                    // give pasteX 80.
                    int pasteX = centerX - template.func_186259_a().func_177958_n() / 2;
                    int pasteZ = centerZ - template.func_186259_a().func_177952_p() / 2;
                    BlockPos pastePos = new BlockPos(pasteX, pasteY, pasteZ);
                    PlacementSettings settings = new PlacementSettings()
                            .func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186222_a(false);
                    boolean placed = false;
                    // A paste error is caught here, so placed stays false and the flag is not set;
                    // the outer catch covers the template lookup.
                    try {
                        template.func_186253_b(ws, pastePos, settings);
                        placed = true;
                        System.out.println("[DORRATO] MontZinitForcePlacer: pasted MontZinit at " + pastePos);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (placed) data.setPlaced(true);
                } else {
                    System.err.println("[DORRATO] MontZinitForcePlacer: template not found: " + rl);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
