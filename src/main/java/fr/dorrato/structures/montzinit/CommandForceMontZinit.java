/*
 * Implements the op command /forcemontzinit, which sets the Mont Zinit position and then pastes
 * the structure there even if it was already placed. The position comes from three numeric
 * arguments. Without them, it comes from MontZinitFinder's ocean search around spawn. It is stored
 * in MontZinitWorldData as a chunk pair plus a block centre. Pasting tries three sources in order,
 * each only while nothing has been pasted yet: the dorrato:mont_zinit structure template, a
 * schematic bundled on the classpath, and a schematic in the config folder. A success sets the
 * placed flag, and at the end the command attempts a StructureStart injection at the stored chunk
 * and reports the result.
 */
package fr.dorrato.structures.montzinit;

import fr.dorrato.structures.Schematic;
import fr.dorrato.structures.SchematicPaster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

public class CommandForceMontZinit extends CommandBase {
    @Override public String func_71517_b(){ return "forcemontzinit"; }
    @Override public String func_71518_a(ICommandSender sender){ return "/forcemontzinit [x y z]"; }
    @Override public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Always works on dimension 0, whatever world the sender is in; a null world stops the
        // command before any data is touched.
        WorldServer ws = server.func_71218_a(0);
        if (ws == null) { sender.func_145747_a(new TextComponentString("Monde Overworld introuvable.")); return; }
        MontZinitWorldData data = MontZinitWorldData.get(ws);

        // Exactly three arguments set the position by hand; any other count, including one, two or
        // four, falls through to the automatic search.
        if (args.length == 3) {
            try {
                // A non-numeric argument aborts the whole command, so nothing is stored or pasted.
                int x = Integer.parseInt(args[0]), y = Integer.parseInt(args[1]), z = Integer.parseInt(args[2]);
                // Chunk coordinates come from an arithmetic shift, which rounds toward negative
                // infinity: x = 37 gives chunk 2, and x = -1 gives chunk -1 rather than 0.
                data.setPosition( x >> 4, z >> 4, x, y, z);
                sender.func_145747_a(new TextComponentString("Position forcée : " + x + "," + y + "," + z));
            } catch (NumberFormatException e) {
                sender.func_145747_a(new TextComponentString("Arguments invalides. Usage: /forcemontzinit [x y z]"));
                return;
            }
        } else {
            // Samples every 32 blocks across a square reaching 1200 blocks from spawn and keeps
            // the ocean sample farthest from spawn, with its Y capped at two above sea level; null
            // means no ocean sample was found.
            BlockPos chosen = MontZinitFinder.findOceanPositionFromSpawn(ws, 1200, 32);
            if (chosen == null) { sender.func_145747_a(new TextComponentString("Aucun biome océan trouvé dans 1200 blocks.")); return; }
            data.setPosition( chosen.func_177958_n() >> 4, chosen.func_177952_p() >> 4, chosen.func_177958_n(), chosen.func_177956_o(), chosen.func_177952_p());
            sender.func_145747_a(new TextComponentString("Position choisie et sauvegardée: " + chosen.func_177958_n() + "," + chosen.func_177956_o() + "," + chosen.func_177952_p()));
        }

        // Everything after the position step runs inside one catch-all, so a failure while pasting
        // is printed and reported to the sender instead of leaving the command.
        try {
            ResourceLocation rl = new ResourceLocation("dorrato", "mont_zinit");
            TemplateManager manager = ws.func_184163_y();

            Template template = null;
            // Any error from the template lookup is logged and treated like a missing template, so
            // control moves on to the schematic paths.
            try { template = manager.func_186237_a(ws.func_73046_m(), rl); }
            catch (Throwable t) { System.out.println("[DORRATO] TemplateManager.getTemplate threw: " + t.getMessage()); }

            boolean pasted = false;

            if (template != null) {
                BlockPos size = template.func_186259_a();
                System.out.println("[DORRATO] Template loaded. Size = " + size.func_177958_n() + "x" + size.func_177956_o() + "x" + size.func_177952_p());
                sender.func_145747_a(new TextComponentString("Template trouvé : " + size.func_177958_n() + "x" + size.func_177956_o() + "x" + size.func_177952_p()));
                // A template with any zero dimension is not pasted and also falls back to the
                // schematics.
                if (size.func_177958_n() > 0 && size.func_177956_o() > 0 && size.func_177952_p() > 0) {
                    int centerX = data.getCenterX();
                    int centerZ = data.getCenterZ();
                    int sea = ws.func_181545_F();
                    int immersion = 12;
                    // The base sits 12 blocks under sea level but never below y = 1; with sea
                    // level 63 the paste starts at y = 51.
                    int pasteY = Math.max(1, sea - immersion);
                    // Integer division centres the footprint on the stored centre: width 41 and
                    // centre x 100 give 100 - 20 = 80, so the structure covers x 80 to 120.
                    int pasteX = centerX - size.func_177958_n()/2;
                    int pasteZ = centerZ - size.func_177952_p()/2;
                    BlockPos pastePos = new BlockPos(pasteX, pasteY, pasteZ);

                    // The upper bound uses the coordinate one past the last block, so it can
                    // include one extra chunk; pasteX 80 with width 41 covers chunks 5 to 7.
                    int minChunkX = pasteX >> 4, minChunkZ = pasteZ >> 4;
                    int maxChunkX = (pasteX + size.func_177958_n()) >> 4, maxChunkZ = (pasteZ + size.func_177952_p()) >> 4;
                    // Each chunk in the range for which the first lookup returns null is requested
                    // through the second call, so the whole footprint has been asked for before
                    // any block is placed.
                    for (int cx = minChunkX; cx <= maxChunkX; cx++) for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                        Chunk c = ws.func_72863_F().func_186026_b(cx, cz);
                        if (c == null) ws.func_72863_F().func_186025_d(cx, cz);
                    }

                    // Placed exactly as saved, with no rotation and no mirroring.
                    PlacementSettings settings = new PlacementSettings().func_186220_a(Rotation.NONE).func_186214_a(Mirror.NONE).func_186222_a(false);
                    template.func_186253_b(ws, pastePos, settings);
                    pasted = true;
                    // MontZinitAutoSpawn and MontZinitForcePlacer check this flag before pasting,
                    // so after this they leave the site alone.
                    data.setPlaced(true);
                    sender.func_145747_a(new TextComponentString("MontZinit collé (template) à " + pastePos));
                    System.out.println("[DORRATO] Template pasted at " + pastePos);
                } else {
                    System.out.println("[DORRATO] Template has zero size -> fallback to schematic");
                }
            } else {
                System.out.println("[DORRATO] Template == null -> fallback to schematic");
            }

            // This stage is reached when the template was missing, had a zero dimension or threw
            // while loading.
            if (!pasted) {
                // The same path is read by MontZinitAutoSpawn, which centres it the same way but
                // pastes 19 below sea level, while this one uses 12.
                String resourcePath = "assets/dorrato/structures/mont_zinit.schematic";
                InputStream is = null;
                byte[] schemBytes = null;
                try {
                    is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcePath);
                    // Class.getResourceAsStream resolves a path without a leading slash relative
                    // to this class's package, so the slash makes it match the class-loader lookup
                    // above.
                    if (is == null) is = CommandForceMontZinit.class.getResourceAsStream("/" + resourcePath);
                    if (is != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192]; int r;
                        while ((r = is.read(buf)) != -1) baos.write(buf, 0, r);
                        // The bytes are buffered so the schematic can be read twice: once here for
                        // its width and length, which the centring needs, and again by the paster.
                        schemBytes = baos.toByteArray();
                        // Clearing the reference keeps the finally block from closing the stream a
                        // second time.
                        baos.close(); is.close(); is = null;
                        System.out.println("[DORRATO] Resource schematic found in classpath, bytes = " + schemBytes.length);
                        try {
                            Schematic s = Schematic.loadFromStream(new ByteArrayInputStream(schemBytes));
                            // A null parse or a failed paste leaves pasted false, which sends
                            // control on to the config-file fallback below.
                            if (s == null) { System.out.println("[DORRATO] Schematic parsing returned null for resource."); sender.func_145747_a(new TextComponentString("Schematic resource trouvée mais non parsable.")); }
                            else {
                                System.out.println("[DORRATO] Schematic parsed size = " + s.width + "x" + s.height + "x" + s.length);
                                int centerX = data.getCenterX();
                                int centerZ = data.getCenterZ();
                                int sea = ws.func_181545_F();
                                int immersion = 12;
                                int pasteY = Math.max(1, sea - immersion);
                                // Only width and length are centred; height does not shift the
                                // base, which stays at the immersion Y.
                                BlockPos originCentered = new BlockPos(centerX - s.width/2, pasteY, centerZ - s.length/2);
                                boolean ok = SchematicPaster.pasteSchematicStream(ws, new ByteArrayInputStream(schemBytes), originCentered, false);
                                if (ok) { data.setPlaced(true); pasted = true; sender.func_145747_a(new TextComponentString("MontZinit collé (schematic) à " + originCentered)); System.out.println("[DORRATO] Schematic (resource) pasted at " + originCentered); }
                                else { System.out.println("[DORRATO] Schematic paste returned false for resource."); sender.func_145747_a(new TextComponentString("Échec du collage du schematic (ressource). Voir console.")); }
                            }
                        } catch (Throwable t2) { t2.printStackTrace(); sender.func_145747_a(new TextComponentString("Erreur en parsant le schematic : voir console.")); }
                    } else System.out.println("[DORRATO] Resource schematic NOT found in classpath at " + resourcePath);
                } catch (Throwable t) { t.printStackTrace(); sender.func_145747_a(new TextComponentString("Erreur en chargeant le schematic depuis resource : voir console.")); }
                finally { try { if (is != null) is.close(); } catch (Exception ex) {} }
            }

            // fallback schematic file path
            if (!pasted) {
                // A relative path, so it is resolved against the server's working directory.
                File schemFile = new File("config/dorrato/schematics/mont_zinit.schematic");
                if (!schemFile.exists()) { sender.func_145747_a(new TextComponentString("Template .nbt absent/empty et fallback schematic non trouvé. Place mont_zinit.schematic dans src/main/resources/assets/dorrato/structures/ or config/dorrato/schematics/")); System.out.println("[DORRATO] Fallback schematic not found at: " + schemFile.getAbsolutePath()); }
                else {
                    try {
                        Schematic s = Schematic.loadFromFile(schemFile);
                        if (s == null) { sender.func_145747_a(new TextComponentString("Schematic fichier chargé mais invalide.")); System.out.println("[DORRATO] Schematic.loadFromFile returned null for file."); }
                        else {
                            // Uses the same placement rule as the classpath schematic: centred on
                            // the stored centre, with the base 12 below sea level and at least 1.
                            BlockPos originCentered = new BlockPos(data.getCenterX() - s.width/2, Math.max(1, ws.func_181545_F() - 12), data.getCenterZ() - s.length/2);
                            boolean ok = SchematicPaster.pasteSchematicFile(ws, schemFile, originCentered, false);
                            if (ok) { data.setPlaced(true); pasted = true; sender.func_145747_a(new TextComponentString("MontZinit collé (schematic file) à " + originCentered)); System.out.println("[DORRATO] Schematic (file) pasted at " + originCentered); }
                            else { sender.func_145747_a(new TextComponentString("Échec du collage du schematic depuis fichier (voir console).")); System.out.println("[DORRATO] Schematic paste returned false for file."); }
                        }
                    } catch (Throwable t) { t.printStackTrace(); sender.func_145747_a(new TextComponentString("Erreur en chargeant le schematic depuis fichier : voir console.")); }
                }
            }

            // injection via MontZinitInjector (best-effort)
            try {
                // Runs even when every paste attempt failed, using the chunk stored by
                // setPosition; its own catch keeps an injection error from being reported as a
                // paste error.
                boolean injected = MontZinitInjector.injectStructureStart(ws, data.getChunkX(), data.getChunkZ(), "MontZinit");
                sender.func_145747_a(new TextComponentString("Injection StructureStart (tentative) : " + injected));
                System.out.println("[DORRATO] MontZinitInjector.injectStructureStart returned: " + injected);
            } catch (Throwable t) { t.printStackTrace(); }

        } catch (Throwable e) { e.printStackTrace(); sender.func_145747_a(new TextComponentString("Erreur lors du collage : voir console.")); }
    }
    @Override public int func_82362_a(){ return 2; }
}
