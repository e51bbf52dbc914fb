package fr.dorrato.structures.montzinit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureStart;

/**
 * Try to inject a StructureStart into the chunk NBT for the given chunkX/chunkZ. This is an aggressive/non-API approach:
 * - Attempt to insert the start into the chunk provider's MapGenStructure start map.
 * - Attempt to find the chunk object, build a structure NBT for it and mark the chunk to be saved.
 *
 * This is experimental and may need adjustments depending on mappings and Minecraft version.
 */
public class MontZinitInjector {

    /**
     * Returns true only if the start map insert got through, since the chunk NBT step stores
     * nothing; each step catches its own failures, so one failing does not stop the other.
     */
    public static boolean injectStructureStart(WorldServer world, int chunkX, int chunkZ, String structureName) {
        boolean anyInserted = false;
        try {
            // create the MontZinit start object
            MontZinitStructure gen = new MontZinitStructure();
            // A fresh unseeded Random is used here, though the start built by this class's own
            // generator does not draw on it.
            MontZinitStructure.Start start = new MontZinitStructure.Start(gen, chunkX, chunkZ, new Random());

            // attempt 1: insert into chunkProvider MapGenStructure's internal start map via reflection
            try {
                Object chunkProvider = world.func_72863_F();
                // Every declared field of the chunk provider is read, and only a MapGenStructure
                // building the named structure gets the start.
                for (Field f : chunkProvider.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    Object val = f.get(chunkProvider);
                    if (val instanceof MapGenStructure && structureName.equals(((MapGenStructure) val).func_143025_a())) {
                        MapGenStructure mapGen = (MapGenStructure) val;
                        // get internal map field of MapGenStructure via reflection (first Map-typed field)
                        for (Field sf : MapGenStructure.class.getDeclaredFields()) {
                            // The first Map-typed field of MapGenStructure is taken as the start
                            // map, keyed by the chunk's long key; if several Map fields exist,
                            // declaration order decides which one gets written.
                            if (Map.class.isAssignableFrom(sf.getType())) {
                                sf.setAccessible(true);
                                @SuppressWarnings("unchecked")
                                Map<Object, StructureStart> structMap = (Map<Object, StructureStart>) sf.get(mapGen);
                                // put replaces any start already held for this chunk position.
                                structMap.put(ChunkPos.func_77272_a(chunkX, chunkZ), start);
                                anyInserted = true;
                                System.out.println("[DORRATO] MontZinitInjector: inserted start into MapGenStructure map for chunk " + chunkX + "," + chunkZ);
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                System.out.println("[DORRATO] MontZinitInjector: failed to insert into MapGenStructure via reflection: " + t.getMessage());
            }

            // attempt 2: try to write StructureStart NBT into the chunk's NBT via writeChunkToNBT method if present
            try {
                // A loaded chunk is tried first; the second call below may load or generate the
                // chunk, so the injection can itself cause chunk generation.
                Chunk chunk = world.func_72863_F().func_186026_b(chunkX, chunkZ); // getLoadedChunk
                if (chunk == null) {
                    // request chunk load if not present
                    chunk = world.func_72863_F().func_186025_d(chunkX, chunkZ);
                }
                if (chunk != null) {
                    // prepare StructureStart NBT
                    NBTTagCompound startTag = new NBTTagCompound();
                    try {
                        // try call StructureStart.writeToNBT(NBTTagCompound) method via reflection
                        Method write = StructureStart.class.getDeclaredMethod("writeToNBT", NBTTagCompound.class);
                        write.setAccessible(true);
                        write.invoke(start, startTag);
                    } catch (NoSuchMethodException ns) {
                        // some mappings may name differently; try scanning methods
                        for (Method m : StructureStart.class.getDeclaredMethods()) {
                            // Fallback picks the first void method taking one NBTTagCompound, in
                            // reflection order, which is not guaranteed to be the writer.
                            if (m.getReturnType() == void.class && m.getParameterCount() == 1 && m.getParameterTypes()[0] == NBTTagCompound.class) {
                                m.setAccessible(true);
                                m.invoke(start, startTag);
                                break;
                            }
                        }
                    }

                    // Now insert into the chunk's Structure data in the chunk's NBT representation
                    try {
                        // get the chunk's current NBT: invoke chunk.writeChunkToNBT(NBTTagCompound) if accessible
                        NBTTagCompound chunkTag = new NBTTagCompound();
                        try {
                            // getMethod only finds public methods; if none is found, chunkTag
                            // stays empty and the Level and Structures tags below are created
                            // fresh.
                            Method writeChunk = chunk.getClass().getMethod("writeChunkToNBT", NBTTagCompound.class);
                            writeChunk.setAccessible(true);
                            writeChunk.invoke(chunk, chunkTag);
                        } catch (NoSuchMethodException e) {
                            // fallback: nothing else we can do reliably
                        }
                        // now edit chunkTag Level.Structures.<name> to contain our startTag
                        NBTTagCompound level = chunkTag.func_74764_b("Level") ? chunkTag.func_74775_l("Level") : new NBTTagCompound();
                        NBTTagCompound structures = level.func_74764_b("Structures") ? level.func_74775_l("Structures") : new NBTTagCompound();
                        NBTTagCompound structureTag = new NBTTagCompound();
                        NBTTagCompound starts = new NBTTagCompound();
                        // Only one start is stored under the key "Start0", with a reference count
                        // of 1.
                        starts.func_74782_a("Start0", startTag); // minimal
                        structureTag.func_74782_a("Starts", starts);
                        structureTag.func_74768_a("References", 1);
                        structures.func_74782_a(structureName, structureTag);
                        level.func_74782_a("Structures", structures);
                        // chunkTag is a local copy that is never handed back to the chunk or to
                        // storage, so marking the chunk dirty below saves the chunk's own state,
                        // not these tags.
                        chunkTag.func_74782_a("Level", level);

                        // mark chunk dirty to be saved later
                        chunk.func_76630_e(); // markDirty
                        // Nothing stores chunkTag, so this step does not count as an insert.
                        System.out.println("[DORRATO] MontZinitInjector: built StructureStart NBT for the chunk, but no chunk storage takes it back.");
                    } catch (Throwable t2) {
                        System.out.println("[DORRATO] MontZinitInjector: failed to write chunk NBT: " + t2.getMessage());
                    }
                }
            } catch (Throwable t) {
                System.out.println("[DORRATO] MontZinitInjector: chunk NBT injection failed: " + t.getMessage());
            }

            return anyInserted;
        } catch (Throwable outer) {
            // Only reached for failures while building the start, since both steps above catch
            // their own errors.
            outer.printStackTrace();
            return false;
        }
    }
}
