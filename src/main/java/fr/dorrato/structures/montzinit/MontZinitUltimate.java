/*
 * Places a schematic-built mountain at a fixed overworld spot and keeps the land around it shaped
 * and cleared. On overworld load, onWorldLoad reads the saved ZinitData; if the structure is not
 * marked placed, generateMontZinit loads the schematic, clears its chunks and hands a PasteJob to
 * PasteScheduler, and that job marks the data placed once it finishes. Terrain comes from
 * DorratoWorldGenHooks block states written by flattenChunkDirect, either from world-gen events
 * when the hook reports it was not used, or from a queued TerraformJob that onServerTick advances
 * two chunks per tick. The static bounds fields let those passes skip the structure footprint plus
 * padding. Event handlers also deny spawns, decoration and population in the zone and remove
 * listed entity kinds, and commands teleport, locate, regenerate, re-terraform and report the hook
 * state.
 */
package fr.dorrato.structures.montzinit;

import fr.dorrato.asm.DorratoWorldGenHooks;
import fr.dorrato.structures.PasteJob;
import fr.dorrato.structures.PasteScheduler;
import fr.dorrato.structures.Schematic;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketChunkData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.terraingen.DecorateBiomeEvent;
import net.minecraftforge.event.terraingen.PopulateChunkEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dorrato")
public class MontZinitUltimate {

    /**
     * The structure is centred on CENTER_X and CENTER_Z, and the terraform square spans SIZE
     * blocks around that centre. With SIZE 1648 the half-size is 824, so X runs from 4176 to 5824
     * and Z from -824 to 824.
     */
    public static final int CENTER_X = 5000;
    public static final int CENTER_Z = 0;
    public static final int SIZE = 1648;

    /**
     * The paste origin's Y in generateMontZinit and ensureStructureBounds, and the fallback
     * originY when saved data lacks that key.
     */
    public static final int STRUCTURE_BASE_Y = 44;
    public static final int WATER_LEVEL = 63;
    public static final int OCEAN_FLOOR_Y = 20;

    public static final String SCHEMATIC_PATH = "/assets/dorrato/structures/mont_zinit.schematic";
    public static final Biome BIOME_ZINIT = new BiomeZinit();

    /**
     * True from just before a paste job is submitted until that job reports finished, or until
     * submission throws. It blocks a second paste from onWorldLoad, generateMontZinit and the
     * reset command.
     */
    private static volatile boolean zinitPasteRunning = false;
    /**
     * Kept under the TERRAFORM_JOBS lock: set when a job is queued, and cleared when the queue
     * empties or is reset.
     */
    private static volatile boolean zinitTerraformRunning = false;

    /**
     * Caps how many chunks onServerTick processes per tick. A job of 1000 chunks therefore needs
     * 500 ticks.
     */
    private static final int TERRAFORM_CHUNKS_PER_TICK = 2;
    /**
     * Extra blocks added on every side of the schematic footprint when building the protected
     * bounds.
     */
    private static final int STRUCTURE_PROTECTION_PADDING = 2;

    /**
     * Once this flag is true, ensureStructureBounds returns at once. The four bounds below hold an
     * inclusive block rectangle and are read only after this flag is set.
     */
    private static volatile boolean structureBoundsKnown = false;
    private static int structureMinX;
    private static int structureMaxX;
    private static int structureMinZ;
    private static int structureMaxZ;

    /**
     * Queue of manual terraform jobs. scheduleFullTerraform admits one job at a time, and
     * onServerTick works only on the head. Every access goes through synchronized
     * (TERRAFORM_JOBS).
     */
    private static final Deque<TerraformJob> TERRAFORM_JOBS = new ArrayDeque<>();

    /**
     * Hooks the zone into chunk generation: the world generator and the terrain-gen bus handler
     * are registered only here, not through the class annotation.
     */
    public static void init() {
        GameRegistry.registerWorldGenerator(new ZinitWorldGenerator(), Integer.MAX_VALUE);
        MinecraftForge.TERRAIN_GEN_BUS.register(new TerrainGenHandler());
    }

    public static void registerCommands(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandTpZinit());
        event.registerServerCommand(new CommandLocateZinit());
        event.registerServerCommand(new CommandResetZinit());
        event.registerServerCommand(new CommandTerraformZinit());
        event.registerServerCommand(new CommandZinitAsmStatus());
    }

    // ---------------------- utilitaires / zone Zinit ----------------------

    public static boolean isInZinitZone(int x, int z) {
        // Block-level zone test used for spawns and entities. Chunk-level checks go through
        // touchesZinitZone instead, and both answers come from DorratoWorldGenHooks.
        return DorratoWorldGenHooks.isInZinitInfluence(x, z);
    }

    private static boolean touchesZinitZone(int chunkX, int chunkZ) {
        return DorratoWorldGenHooks.isZinitChunk(chunkX, chunkZ);
    }

    /**
     * Any Throwable from the hook, including a linkage error, is treated as "not used". Callers
     * then fall back to flattening chunks themselves.
     */
    private static boolean isAsmWorldGenActive() {
        try {
            return DorratoWorldGenHooks.wasZinitWorldGenHookUsed();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Builds the inclusive protected rectangle from the paste origin and the schematic size.
     * Example: origin X 4950 with width 100 covers blocks 4950 to 5049, so the bounds become 4948
     * to 5051.
     */
    private static void setStructureBounds(BlockPos origin, Schematic schematic) {
        if (origin == null || schematic == null) {
            return;
        }

        structureMinX = origin.func_177958_n() - STRUCTURE_PROTECTION_PADDING;
        structureMaxX = origin.func_177958_n() + schematic.width - 1 + STRUCTURE_PROTECTION_PADDING;
        structureMinZ = origin.func_177952_p() - STRUCTURE_PROTECTION_PADDING;
        structureMaxZ = origin.func_177952_p() + schematic.length - 1 + STRUCTURE_PROTECTION_PADDING;
        structureBoundsKnown = true;

        System.out.println("[DORRATO] Mont Zinit: zone protégée = X " + structureMinX + " -> " + structureMaxX
            + " | Z " + structureMinZ + " -> " + structureMaxZ);
    }

    /**
     * Same formula as setStructureBounds, but fed from the saved origin and size so the bounds
     * survive restarts even if the schematic resource changes. It does nothing until
     * setStructureInfo has stored the data.
     */
    private static void setStructureBoundsFromData(ZinitData data) {
        if (data == null || !data.hasStructureInfo()) {
            return;
        }

        structureMinX = data.getOriginX() - STRUCTURE_PROTECTION_PADDING;
        structureMaxX = data.getOriginX() + data.getStructureWidth() - 1 + STRUCTURE_PROTECTION_PADDING;
        structureMinZ = data.getOriginZ() - STRUCTURE_PROTECTION_PADDING;
        structureMaxZ = data.getOriginZ() + data.getStructureLength() - 1 + STRUCTURE_PROTECTION_PADDING;
        structureBoundsKnown = true;
    }

    /**
     * Resolves the bounds lazily, in this order: the cached flag, then saved world data (server
     * worlds only), then a fresh computation from the bundled schematic. If every source fails,
     * the flag stays false and the footprint check reports no protection.
     */
    private static void ensureStructureBounds(World world) {
        if (structureBoundsKnown) {
            return;
        }

        // Errors while reading saved data are swallowed so the schematic fallback below still
        // runs.
        if (world != null && !world.field_72995_K) {
            try {
                ZinitData data = ZinitData.get(world);
                if (data.hasStructureInfo()) {
                    setStructureBoundsFromData(data);
                    return;
                }
            } catch (Throwable ignored) {
            }
        }

        try (InputStream in = MontZinitUltimate.class.getResourceAsStream(SCHEMATIC_PATH)) {
            if (in == null) {
                return;
            }

            Schematic schematic = Schematic.loadFromStream(in);
            if (schematic == null) {
                return;
            }

            // Centres the schematic on CENTER_X/CENTER_Z the same way generateMontZinit does, so
            // the computed bounds match a paste made from the same file. Integer division puts the
            // extra block of an odd size on the positive side: width 101 gives origin 4950,
            // covering up to 5050.
            int originX = CENTER_X - schematic.width / 2;
            int originY = STRUCTURE_BASE_Y;
            int originZ = CENTER_Z - schematic.length / 2;

            setStructureBounds(new BlockPos(originX, originY, originZ), schematic);
        } catch (Exception e) {
            System.err.println("[DORRATO] Mont Zinit: impossible de calculer la zone protégée.");
            e.printStackTrace();
        }
    }

    /**
     * Column test used by flattenChunkDirect when protection is on. While the bounds are unknown
     * it returns false, so nothing is protected.
     */
    private static boolean isInProtectedStructureFootprint(World world, int x, int z) {
        ensureStructureBounds(world);

        if (!structureBoundsKnown) {
            return false;
        }

        return x >= structureMinX && x <= structureMaxX
            && z >= structureMinZ && z <= structureMaxZ;
    }

    // ---------------------- données monde ----------------------

    public static class ZinitData extends WorldSavedData {

        /**
         * Key under which this state is stored in the world's map storage. get() and the
         * no-argument constructor both use it.
         */
        private static final String DATA_NAME = "dorrato_zinit_status";

        private boolean placed = false;
        /**
         * Defaults to true, and readFromNBT also treats a missing key as true. Only the terraform
         * command sets it to false before its job runs.
         */
        private boolean terrainFormed = true;

        private boolean hasStructureInfo = false;
        private int originX = 0;
        private int originY = STRUCTURE_BASE_Y;
        private int originZ = 0;
        private int structureWidth = 0;
        private int structureHeight = 0;
        private int structureLength = 0;

        public ZinitData() {
            super(DATA_NAME);
        }

        /**
         * Constructor taking the storage name, for use when the storage rebuilds the instance by
         * name.
         */
        public ZinitData(String s) {
            super(s);
        }

        /**
         * Returns the stored instance, or creates and registers a new one, so later calls on the
         * same world share one object.
         */
        public static ZinitData get(World world) {
            MapStorage storage = world.func_175693_T();
            ZinitData instance = (ZinitData) storage.func_75742_a(ZinitData.class, DATA_NAME);

            if (instance == null) {
                instance = new ZinitData();
                storage.func_75745_a(DATA_NAME, instance);
            }

            return instance;
        }

        public boolean isPlaced() {
            return placed;
        }

        /**
         * Each setter calls func_76185_a after changing its field, so every change goes through it
         * before being saved.
         */
        public void setPlaced(boolean placed) {
            this.placed = placed;
            func_76185_a();
        }

        public boolean isTerrainFormed() {
            return terrainFormed;
        }

        public void setTerrainFormed(boolean terrainFormed) {
            this.terrainFormed = terrainFormed;
            func_76185_a();
        }

        public boolean hasStructureInfo() {
            return hasStructureInfo;
        }

        /**
         * Records the origin and size that setStructureBoundsFromData later turns into bounds. A
         * null argument leaves the stored data unchanged.
         */
        public void setStructureInfo(BlockPos origin, Schematic schematic) {
            if (origin == null || schematic == null) {
                return;
            }

            this.hasStructureInfo = true;
            this.originX = origin.func_177958_n();
            this.originY = origin.func_177956_o();
            this.originZ = origin.func_177952_p();
            this.structureWidth = schematic.width;
            this.structureHeight = schematic.height;
            this.structureLength = schematic.length;
            func_76185_a();
        }

        public int getOriginX() {
            return originX;
        }

        public int getOriginY() {
            return originY;
        }

        public int getOriginZ() {
            return originZ;
        }

        public int getStructureWidth() {
            return structureWidth;
        }

        public int getStructureHeight() {
            return structureHeight;
        }

        public int getStructureLength() {
            return structureLength;
        }

        @Override
        public void func_76184_a(NBTTagCompound nbt) {
            this.placed = nbt.func_74767_n("placed");
            // A missing terrainFormed key reads as true, and a missing originY reads as
            // STRUCTURE_BASE_Y, so data without those keys loads as formed at the base height.
            this.terrainFormed = !nbt.func_74764_b("terrainFormed") || nbt.func_74767_n("terrainFormed");

            this.hasStructureInfo = nbt.func_74767_n("hasStructureInfo");
            this.originX = nbt.func_74762_e("originX");
            this.originY = nbt.func_74764_b("originY") ? nbt.func_74762_e("originY") : STRUCTURE_BASE_Y;
            this.originZ = nbt.func_74762_e("originZ");
            this.structureWidth = nbt.func_74762_e("structureWidth");
            this.structureHeight = nbt.func_74762_e("structureHeight");
            this.structureLength = nbt.func_74762_e("structureLength");
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound compound) {
            compound.func_74757_a("placed", placed);
            compound.func_74757_a("terrainFormed", terrainFormed);

            compound.func_74757_a("hasStructureInfo", hasStructureInfo);
            compound.func_74768_a("originX", originX);
            compound.func_74768_a("originY", originY);
            compound.func_74768_a("originZ", originZ);
            compound.func_74768_a("structureWidth", structureWidth);
            compound.func_74768_a("structureHeight", structureHeight);
            compound.func_74768_a("structureLength", structureLength);

            return compound;
        }
    }

    // ---------------------- génération schematic ----------------------

    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        // Only the server overworld gets the structure. Each of the three checks returns before
        // any data is read.
        if (event.getWorld().field_72995_K) {
            return;
        }

        if (!(event.getWorld() instanceof WorldServer)) {
            return;
        }

        WorldServer world = (WorldServer) event.getWorld();

        if (world.field_73011_w.getDimension() != 0) {
            return;
        }

        ZinitData data = ZinitData.get(world);

        // Saved info wins over a fresh schematic computation, so the bounds follow the origin that
        // was actually pasted.
        if (data.hasStructureInfo()) {
            setStructureBoundsFromData(data);
        } else {
            ensureStructureBounds(world);
        }

        // Also guarded by zinitPasteRunning, so a reload during a paste in progress does not queue
        // a second job.
        if (!data.isPlaced() && !zinitPasteRunning) {
            System.out.println("[DORRATO] Mont Zinit: génération requise.");

            boolean scheduled = generateMontZinit(world);

            if (scheduled) {
                System.out.println("[DORRATO] Mont Zinit: paste progressif programmé.");
            } else {
                System.err.println("[DORRATO] Mont Zinit: impossible de programmer la génération.");
            }
        }

        // A false flag here means a manual terraform did not finish, for example before a restart.
        // The job queue is static memory and is not saved, so the flag is reset rather than
        // resumed.
        if (data.isPlaced() && !data.isTerrainFormed()) {
            data.setTerrainFormed(true);
        }
    }

    /**
     * Returns true when a paste was queued or one is already running, and false when the schematic
     * is missing, fails to load, or an exception occurs. It writes the data and bounds before
     * queuing, and the data is only marked placed when the job finishes.
     */
    private static boolean generateMontZinit(WorldServer world) {
        if (world == null) {
            return false;
        }

        // Reports success without doing anything, so callers treat a paste already in progress
        // like a newly scheduled one.
        if (zinitPasteRunning) {
            System.out.println("[DORRATO] Mont Zinit: un paste est déjà en cours.");
            return true;
        }

        try (InputStream in = MontZinitUltimate.class.getResourceAsStream(SCHEMATIC_PATH)) {
            if (in == null) {
                System.err.println("[DORRATO] ERREUR: schematic introuvable: " + SCHEMATIC_PATH);
                return false;
            }

            Schematic schematic = Schematic.loadFromStream(in);

            if (schematic == null) {
                System.err.println("[DORRATO] ERREUR: schematic null après chargement.");
                return false;
            }

            int originX = CENTER_X - schematic.width / 2;
            int originY = STRUCTURE_BASE_Y;
            int originZ = CENTER_Z - schematic.length / 2;

            BlockPos origin = new BlockPos(originX, originY, originZ);

            System.out.println("[DORRATO] Mont Zinit: schematic chargé "
                + schematic.width + "x" + schematic.height + "x" + schematic.length);
            System.out.println("[DORRATO] Mont Zinit: origine = " + origin);

            ZinitData data = ZinitData.get(world);
            // Origin and size are stored before pasting and placed is reset, so a restart
            // mid-paste sees placed false and onWorldLoad schedules a new paste.
            data.setStructureInfo(origin, schematic);
            data.setPlaced(false);
            data.setTerrainFormed(true);

            setStructureBounds(origin, schematic);

            // Drops any queued terraform so it cannot rewrite terrain while the paste is running.
            synchronized (TERRAFORM_JOBS) {
                TERRAFORM_JOBS.clear();
                zinitTerraformRunning = false;
            }

            // Runs before the paste with protection off, so the footprint itself is reshaped and
            // emptied of entities first. This is the only flatten call here that passes false.
            preloadAndCleanStructureChunks(world, schematic, origin);

            // Set just before submit; the catch block clears it if anything before or during
            // submit throws.
            zinitPasteRunning = true;

            // Anonymous subclass that watches each batch for completion. finishNotified makes the
            // completion block run once even if the scheduler calls processChunks again after the
            // job has finished.
            PasteJob job = new PasteJob(world, schematic, origin) {
                private boolean finishNotified = false;

                @Override
                public int processChunks(int maxChunks) {
                    int processed = super.processChunks(maxChunks);

                    // This is the only place that clears zinitPasteRunning after a successful
                    // paste and sets placed to true.
                    if (!finishNotified && isFinished()) {
                        finishNotified = true;
                        zinitPasteRunning = false;
                        data.setPlaced(true);
                        data.setTerrainFormed(true);

                        System.out.println("[DORRATO] Mont Zinit: paste terminé. "
                            + getCurrentIndex() + "/" + getTotalChunks()
                            + " chunks collés. Structure marquée comme placée.");
                    }

                    return processed;
                }
            };

            PasteScheduler.get().submit(job);
            return true;

        } catch (Exception e) {
            zinitPasteRunning = false;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns the footprint into an inclusive chunk range with >> 4, which floors for negative
     * values too. Example: X 4950 to 5049 gives chunks 309 to 315, and Z -50 to 49 gives chunks -4
     * to 3. Each chunk is loaded, given the biome, flattened without protection and emptied of
     * entities.
     */
    private static void preloadAndCleanStructureChunks(WorldServer world, Schematic schematic, BlockPos origin) {
        int minChunkX = origin.func_177958_n() >> 4;
        int maxChunkX = (origin.func_177958_n() + schematic.width - 1) >> 4;
        int minChunkZ = origin.func_177952_p() >> 4;
        int maxChunkZ = (origin.func_177952_p() + schematic.length - 1) >> 4;

        ChunkProviderServer chunkProvider = world.func_72863_F();

        System.out.println("[DORRATO] Mont Zinit: nettoyage local des chunks structure "
            + minChunkX + "," + minChunkZ + " -> " + maxChunkX + "," + maxChunkZ);

        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Loads or generates the chunk first, so the following steps work on a real chunk
                // instead of skipping a missing one.
                chunkProvider.func_186025_d(cx, cz);
                forceBiome(world, cx, cz);
                flattenChunkDirect(world, cx, cz, false);
                purgeEntitiesInChunk(world, cx, cz);
            }
        }
    }

    /**
     * Queues a single job covering the whole zone. If a job is already running or queued, it only
     * logs and adds nothing.
     */
    private static void scheduleFullTerraform(WorldServer world, boolean markDataOnFinish, boolean protectStructure) {
        if (world == null) {
            return;
        }

        synchronized (TERRAFORM_JOBS) {
            if (zinitTerraformRunning || !TERRAFORM_JOBS.isEmpty()) {
                System.out.println("[DORRATO] Mont Zinit: terraforming déjà en cours.");
                return;
            }

            TerraformJob job = new TerraformJob(world, markDataOnFinish, protectStructure);
            TERRAFORM_JOBS.addLast(job);
            zinitTerraformRunning = true;

            System.out.println("[DORRATO] Mont Zinit: terraforming manuel programmé sur "
                + job.getTotalChunks() + " chunks. protectStructure=" + protectStructure);
        }
    }

    /**
     * Advances the head terraform job on the END phase of each server tick. When the job finishes
     * it is removed, the running flag is recomputed from what is left, and onFinished runs while
     * the lock is still held.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        synchronized (TERRAFORM_JOBS) {
            if (TERRAFORM_JOBS.isEmpty()) {
                zinitTerraformRunning = false;
                return;
            }

            TerraformJob job = TERRAFORM_JOBS.peekFirst();

            if (job == null) {
                TERRAFORM_JOBS.pollFirst();
                zinitTerraformRunning = !TERRAFORM_JOBS.isEmpty();
                return;
            }

            // Processing happens inside the lock, so scheduleFullTerraform and the reset command
            // wait for the current tick's batch to finish.
            job.process(TERRAFORM_CHUNKS_PER_TICK);

            if (job.isFinished()) {
                TERRAFORM_JOBS.pollFirst();
                zinitTerraformRunning = !TERRAFORM_JOBS.isEmpty();
                job.onFinished();

                System.out.println("[DORRATO] Mont Zinit: terraforming manuel terminé.");
            }
        }
    }

    /**
     * Walks a fixed list of zone chunks, nearest to the centre first. Each step loads the chunk,
     * forces the biome, flattens with the chosen protection and purges entities. index only grows,
     * so the job cannot restart.
     */
    private static class TerraformJob {
        private final WorldServer world;
        private final boolean markDataOnFinish;
        private final boolean protectStructure;
        private final List<TerraformChunk> chunks;
        private int index = 0;

        TerraformJob(WorldServer world, boolean markDataOnFinish, boolean protectStructure) {
            this.world = world;
            this.markDataOnFinish = markDataOnFinish;
            this.protectStructure = protectStructure;
            this.chunks = buildTerraformChunkList();
        }

        private List<TerraformChunk> buildTerraformChunkList() {
            List<TerraformChunk> list = new ArrayList<>();

            // Candidate chunks cover the SIZE square: X 4176 to 5824 gives chunks 261 to 364, and
            // Z -824 to 824 gives -52 to 51, i.e. 104 by 104 = 10816 candidates. Only those
            // touchesZinitZone accepts are kept.
            int radius = SIZE / 2;

            int minX = CENTER_X - radius;
            int maxX = CENTER_X + radius;
            int minZ = CENTER_Z - radius;
            int maxZ = CENTER_Z + radius;

            int minChunkX = minX >> 4;
            int maxChunkX = maxX >> 4;
            int minChunkZ = minZ >> 4;
            int maxChunkZ = maxZ >> 4;

            // The centre chunk (312, 0) is the reference for the distance ordering.
            int centerChunkX = CENTER_X >> 4;
            int centerChunkZ = CENTER_Z >> 4;

            for (int cx = minChunkX; cx <= maxChunkX; cx++) {
                for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                    if (touchesZinitZone(cx, cz)) {
                        list.add(new TerraformChunk(cx, cz, centerChunkX, centerChunkZ));
                    }
                }
            }

            // Sorting by squared chunk distance means terraforming spreads outward from the
            // mountain. Chunks at equal distance keep their scan order because the list sort is
            // stable.
            Collections.sort(list);
            return list;
        }

        /**
         * Handles up to maxChunks chunks per call. A null world or a non-positive limit does
         * nothing, and so leaves the job unfinished.
         */
        void process(int maxChunks) {
            if (world == null || maxChunks <= 0) {
                return;
            }

            int processed = 0;

            while (processed < maxChunks && index < chunks.size()) {
                TerraformChunk chunk = chunks.get(index++);

                world.func_72863_F().func_186025_d(chunk.chunkX, chunk.chunkZ);

                forceBiome(world, chunk.chunkX, chunk.chunkZ);
                flattenChunkDirect(world, chunk.chunkX, chunk.chunkZ, protectStructure);
                purgeEntitiesInChunk(world, chunk.chunkX, chunk.chunkZ);

                processed++;

                // Logs progress every 50 chunks and once at the end, e.g. 50/1200, 100/1200 and so
                // on up to 1200/1200.
                if (index % 50 == 0 || index >= chunks.size()) {
                    System.out.println("[DORRATO] Mont Zinit: terraforming manuel "
                        + index + "/" + chunks.size() + " chunks.");
                }
            }
        }

        boolean isFinished() {
            return index >= chunks.size();
        }

        int getTotalChunks() {
            return chunks.size();
        }

        /**
         * Sets terrainFormed back to true only for jobs created with markDataOnFinish. Errors are
         * printed rather than thrown, so onServerTick still removes the job.
         */
        void onFinished() {
            if (!markDataOnFinish || world == null) {
                return;
            }

            try {
                ZinitData data = ZinitData.get(world);
                data.setTerrainFormed(true);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Queue entry ordered by squared distance to the centre chunk. Example: chunk (320, 3) against
     * centre (312, 0) gives 8² + 3² = 73. The long arithmetic keeps the squares from overflowing
     * int.
     */
    private static class TerraformChunk implements Comparable<TerraformChunk> {
        final int chunkX;
        final int chunkZ;
        final long distanceSq;

        TerraformChunk(int chunkX, int chunkZ, int centerChunkX, int centerChunkZ) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;

            long dx = chunkX - centerChunkX;
            long dz = chunkZ - centerChunkZ;

            this.distanceSq = (dx * dx) + (dz * dz);
        }

        @Override
        public int compareTo(TerraformChunk other) {
            return Long.compare(this.distanceSq, other.distanceSq);
        }
    }

    // ---------------------- protection entités / spawn ----------------------

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        // Runs at HIGHEST priority and denies every natural spawn check whose position falls in
        // the zone. Positions are cast to int before the lookup.
        if (event.getWorld().field_72995_K) {
            return;
        }

        if (isInZinitZone((int) event.getX(), (int) event.getZ())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K) {
            return;
        }

        Entity entity = event.getEntity();

        // Players are never removed, even if they join inside the zone.
        if (entity instanceof EntityPlayer) {
            return;
        }

        // Cancelling the join stops the entity from being added, and marking it dead as well
        // covers anything that still holds a reference to it.
        if (isInZinitZone((int) entity.field_70165_t, (int) entity.field_70161_v) && shouldRemoveZinitEntity(entity)) {
            event.setCanceled(true);
            entity.func_70106_y();
        }
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();

        // Catches entities that entered the zone after joining. It checks only when field_70173_aa
        // is a multiple of 20, so the zone lookup runs on one update in twenty.
        if (entity.field_70170_p.field_72995_K || entity instanceof EntityPlayer) {
            return;
        }

        if (entity.field_70173_aa % 20 == 0 && isInZinitZone((int) entity.field_70165_t, (int) entity.field_70161_v)) {
            if (shouldRemoveZinitEntity(entity)) {
                entity.func_70106_y();
            }
        }
    }

    // ---------------------- terrain gen / decoration ----------------------

    public static class TerrainGenHandler {

        /**
         * Denies biome decoration for any chunk the hook marks as Zinit. The chunk comes from the
         * event position shifted right by 4, e.g. block 5000 falls in chunk 312.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void onDecoratePre(DecorateBiomeEvent.Pre event) {
            if (event.getWorld().field_72995_K) {
                return;
            }

            int chunkX = event.getPos().func_177958_n() >> 4;
            int chunkZ = event.getPos().func_177952_p() >> 4;

            if (touchesZinitZone(chunkX, chunkZ)) {
                event.setResult(Event.Result.DENY);
            }
        }

        /**
         * Denies each individual decoration request in Zinit chunks, in addition to the Pre event
         * above.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void onDecorate(DecorateBiomeEvent.Decorate event) {
            if (event.getWorld().field_72995_K) {
                return;
            }

            int chunkX = event.getPos().func_177958_n() >> 4;
            int chunkZ = event.getPos().func_177952_p() >> 4;

            if (touchesZinitZone(chunkX, chunkZ)) {
                event.setResult(Event.Result.DENY);
            }
        }

        /**
         * Each populate feature (lakes, dungeons and the rest) asks this event, which carries a
         * result, before it is placed.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void onPopulate(PopulateChunkEvent.Populate event) {
            if (event.getWorld().field_72995_K) {
                return;
            }

            if (touchesZinitZone(event.getChunkX(), event.getChunkZ())) {
                event.setResult(Event.Result.DENY);
            }
        }

        /**
         * Runs at LOWEST priority so the biome overwrite and flattening come after other Post
         * listeners. Flattening happens here only when the hook reports it was not used, and it
         * keeps the structure footprint protected.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public void onPopulatePost(PopulateChunkEvent.Post event) {
            if (event.getWorld().field_72995_K) {
                return;
            }

            if (!touchesZinitZone(event.getChunkX(), event.getChunkZ())) {
                return;
            }

            // Exceptions are swallowed so a failure on one chunk does not stop population of the
            // others.
            try {
                forceBiome(event.getWorld(), event.getChunkX(), event.getChunkZ());

                boolean asmWasUsed = isAsmWorldGenActive();

                if (!asmWasUsed) {
                    flattenChunkDirect(event.getWorld(), event.getChunkX(), event.getChunkZ(), true);
                    purgeEntitiesInChunk(event.getWorld(), event.getChunkX(), event.getChunkZ());
                }
            } catch (Exception ignored) {
            }
        }
    }

    // ---------------------- world generator ----------------------

    public static class ZinitWorldGenerator implements IWorldGenerator {

        /**
         * Runs for each generated chunk but acts only on overworld Zinit chunks. The biome is
         * always forced, and flattening with entity purge happens only when the hook was not used.
         * This duplicates the onPopulatePost path, so either one alone is enough to shape a chunk.
         */
        @Override
        public void generate(Random random, int chunkX, int chunkZ, World world,
                             IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {

            if (world.field_73011_w.getDimension() != 0) {
                return;
            }

            if (!touchesZinitZone(chunkX, chunkZ)) {
                return;
            }

            forceBiome(world, chunkX, chunkZ);

            boolean asmWasUsed = isAsmWorldGenActive();

            if (!asmWasUsed) {
                try {
                    flattenChunkDirect(world, chunkX, chunkZ, true);
                    purgeEntitiesInChunk(world, chunkX, chunkZ);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Uses the loaded chunk, or loads or generates it on a server world, then fills every entry of
     * its biome array with the Zinit biome id and calls func_76630_e. On a client world with no
     * loaded chunk it returns without doing anything.
     */
    private static void forceBiome(World world, int chunkX, int chunkZ) {
        if (world == null) {
            return;
        }

        Chunk chunk = world.func_72863_F().func_186026_b(chunkX, chunkZ);

        if (chunk == null && world instanceof WorldServer) {
            chunk = ((WorldServer) world).func_72863_F().func_186025_d(chunkX, chunkZ);
        }

        if (chunk == null) {
            return;
        }

        byte[] biomeArray = chunk.func_76605_m();
        // The id comes from the biome registry, so registerBiomes must have run before this.
        byte zinitId = (byte) Biome.func_185362_a(BIOME_ZINIT);

        for (int i = 0; i < biomeArray.length; i++) {
            biomeArray[i] = zinitId;
        }

        chunk.func_76630_e();
    }

    /**
     * Rewrites each column to the states that DorratoWorldGenHooks.getGeneratedBlockState gives,
     * from y 255 down to 0. That is 16 × 16 × 256 = 65536 lookups per chunk, minus protected
     * columns. A null state leaves the block as it is, and only blocks that differ are written.
     */
    private static void flattenChunkDirect(World world, int chunkX, int chunkZ, boolean protectStructure) {
        if (world == null) {
            return;
        }

        Chunk chunk = world.func_72863_F().func_186026_b(chunkX, chunkZ);

        if (chunk == null && world instanceof WorldServer) {
            chunk = ((WorldServer) world).func_72863_F().func_186025_d(chunkX, chunkZ);
        }

        if (chunk == null) {
            return;
        }

        // Resolves the bounds once before the loop. isInProtectedStructureFootprint still calls
        // ensureStructureBounds per column, but after the first success that call returns at once.
        if (protectStructure) {
            ensureStructureBounds(world);
        }

        boolean modified = false;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int realX = (chunkX << 4) + localX;
                int realZ = (chunkZ << 4) + localZ;

                if (protectStructure && isInProtectedStructureFootprint(world, realX, realZ)) {
                    continue;
                }

                for (int y = 255; y >= 0; y--) {
                    IBlockState newState = DorratoWorldGenHooks.getGeneratedBlockState(realX, y, realZ);

                    if (newState == null) {
                        continue;
                    }

                    IBlockState current = chunk.func_186032_a(localX, y, localZ);

                    if (!current.equals(newState)) {
                        mutablePos.func_181079_c(realX, y, realZ);

                        // Removes any tile entity at the position before writing the new state, so
                        // it does not stay behind on top of a different block.
                        if (world.func_175625_s(mutablePos) != null) {
                            world.func_175713_t(mutablePos);
                        }

                        chunk.func_177436_a(mutablePos, newState);
                        modified = true;
                    }
                }
            }
        }

        // Marks the chunk only if something changed, and resends the whole chunk to the players
        // watching it. Otherwise they would keep seeing the old blocks, because the writes went
        // straight to the chunk rather than through the world.
        if (modified) {
            chunk.func_76630_e();

            if (world instanceof WorldServer) {
                WorldServer worldServer = (WorldServer) world;

                if (worldServer.func_184164_w().func_187301_b(chunkX, chunkZ) != null) {
                    worldServer.func_184164_w().func_187301_b(chunkX, chunkZ).func_187267_a(new SPacketChunkData(chunk, 65535));
                }
            }
        }
    }

    /**
     * The search box covers the whole chunk column. Chunk 312 spans X 4992 to 5008, a half-open
     * edge that touches the next chunk. Each entity is rechecked against the block-level zone and
     * the removal list, so entities near the border can stay. Client worlds are skipped.
     */
    private static void purgeEntitiesInChunk(World world, int chunkX, int chunkZ) {
        if (world == null || world.field_72995_K) {
            return;
        }

        int minX = chunkX * 16;
        int minZ = chunkZ * 16;
        int maxX = minX + 16;
        int maxZ = minZ + 16;

        AxisAlignedBB box = new AxisAlignedBB(minX, 0, minZ, maxX, 256, maxZ);
        List<Entity> entities = world.func_72872_a(Entity.class, box);

        for (Entity entity : entities) {
            // Entities already dead, and all players, are left alone.
            if (entity == null || entity.field_70128_L || entity instanceof EntityPlayer) {
                continue;
            }

            if (isInZinitZone((int) entity.field_70165_t, (int) entity.field_70161_v) && shouldRemoveZinitEntity(entity)) {
                entity.func_70106_y();
            }
        }
    }

    /**
     * Removal list shared by every purge path: villagers, IMob monsters, animals, dropped items
     * and XP orbs. Any other entity type, and every player, returns false.
     */
    private static boolean shouldRemoveZinitEntity(Entity entity) {
        if (entity == null) {
            return false;
        }

        if (entity instanceof EntityPlayer) {
            return false;
        }

        return entity instanceof EntityVillager
            || entity instanceof IMob
            || entity instanceof EntityAnimal
            || entity instanceof EntityItem
            || entity instanceof EntityXPOrb;
    }

    // ---------------------- biome ----------------------

    public static class BiomeZinit extends Biome {

        /**
         * The constructor sets the biome's properties, its two surface block states, empties
         * field_76762_K and field_76761_J, and sets three decorator fields to -999.
         */
        public BiomeZinit() {
            super(new Biome.BiomeProperties("Mont Zinit")
                .func_185398_c(-1.5F)
                .func_185400_d(0.0F)
                .func_185395_b(1.0F)
                .func_185402_a(139));

            setRegistryName("mont_zinit");

            this.field_76752_A = Blocks.field_150351_n.func_176223_P();
            this.field_76753_B = Blocks.field_150348_b.func_176223_P();

            field_76762_K.clear();
            field_76761_J.clear();
            field_76760_I.field_76832_z = -999;
            field_76760_I.field_76802_A = -999;
            field_76760_I.field_76803_B = -999;
        }

        /**
         * Empty override, so the biome's decoration step adds nothing in Zinit chunks.
         */
        @Override
        public void func_180624_a(World worldIn, Random rand, BlockPos pos) {
        }
    }

    /**
     * Registration through the registry event is what gives BIOME_ZINIT the id that forceBiome
     * writes into chunk biome arrays.
     */
    @SubscribeEvent
    public static void registerBiomes(RegistryEvent.Register<Biome> event) {
        event.getRegistry().register(BIOME_ZINIT);

        BiomeDictionary.addTypes(BIOME_ZINIT,
            BiomeDictionary.Type.OCEAN,
            BiomeDictionary.Type.WET);
    }

    // ---------------------- commandes ----------------------

    public static class CommandTpZinit extends CommandBase {

        @Override
        public String func_71517_b() {
            return "tpzinit";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/tpzinit";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // Only player senders are moved, to (5000, 150, 0) since WATER_LEVEL + 87 = 150. Any
            // other sender gets no reply.
            if (sender instanceof EntityPlayer) {
                ((EntityPlayer) sender).func_70634_a(CENTER_X, WATER_LEVEL + 87, CENTER_Z);
                sender.func_145747_a(new TextComponentString("Bienvenue au Mont Zinit !"));
            }
        }
    }

    public static class CommandLocateZinit extends CommandBase {

        @Override
        public String func_71517_b() {
            return "locatezinit";
        }

        @Override
        public List<String> func_71514_a() {
            return Collections.singletonList("zinit");
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/locatezinit";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // The text and the suggested /tp coordinates are literal values, not built from
            // CENTER_X, CENTER_Z or WATER_LEVEL. Clicking fills the chat box with the command
            // instead of running it.
            TextComponentString message = new TextComponentString("Le Mont Zinit se trouve en 5000 (y?) 0");
            message.func_150256_b().func_150238_a(TextFormatting.GREEN);
            message.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tp @p 5000 200 0"));
            message.func_150256_b().func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new TextComponentString("Cliquez pour vous téléporter")));
            sender.func_145747_a(message);
        }
    }

    public static class CommandResetZinit extends CommandBase {

        @Override
        public String func_71517_b() {
            return "resetzinit";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/resetzinit";
        }

        /**
         * Reset, terraform and ASM status all require permission level 2.
         */
        @Override
        public int func_82362_a() {
            return 2;
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            WorldServer world = server.func_71218_a(0);

            if (world == null) {
                sender.func_145747_a(new TextComponentString("§cOverworld introuvable."));
                return;
            }

            // Refused while a paste is running, so the running job is not overlapped by a new one.
            if (zinitPasteRunning) {
                sender.func_145747_a(new TextComponentString("§eUn paste du Mont Zinit est déjà en cours."));
                return;
            }

            // Clears pending terraform before regenerating. generateMontZinit also clears it and
            // rewrites the data, so the reset here only matters if that call returns early.
            synchronized (TERRAFORM_JOBS) {
                TERRAFORM_JOBS.clear();
                zinitTerraformRunning = false;
            }

            ZinitData data = ZinitData.get(world);
            data.setPlaced(false);
            data.setTerrainFormed(true);

            boolean scheduled = generateMontZinit(world);

            if (scheduled) {
                sender.func_145747_a(new TextComponentString("§aRégénération du Mont Zinit programmée."));
            } else {
                sender.func_145747_a(new TextComponentString("§cImpossible de régénérer le Mont Zinit. Regarde les logs."));
            }
        }
    }

    /**
     * Optionnel : utile si tu veux forcer un terraforming circulaire sur les chunks
     * déjà générés avant l'ASM. Ce n'est PAS utilisé au chargement normal du monde.
     */
    public static class CommandTerraformZinit extends CommandBase {

        @Override
        public String func_71517_b() {
            return "terraformzinit";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/terraformzinit";
        }

        @Override
        public int func_82362_a() {
            return 2;
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            WorldServer world = server.func_71218_a(0);

            if (world == null) {
                sender.func_145747_a(new TextComponentString("§cOverworld introuvable."));
                return;
            }

            // Sets terrainFormed to false up front, and the queued job's onFinished sets it back
            // to true. If the server stops first, onWorldLoad also restores it because the
            // structure is placed.
            ZinitData data = ZinitData.get(world);
            data.setTerrainFormed(false);

            ensureStructureBounds(world);
            // Protection is on, so the pasted footprint plus padding is left untouched. If a job
            // is already queued none is added, but the confirmation below is still sent.
            scheduleFullTerraform(world, true, true);

            sender.func_145747_a(new TextComponentString("§bTerraforming manuel circulaire programmé. À utiliser surtout pour les anciens chunks déjà générés."));
        }
    }

    public static class CommandZinitAsmStatus extends CommandBase {

        @Override
        public String func_71517_b() {
            return "zinitasm";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/zinitasm";
        }

        @Override
        public int func_82362_a() {
            return 2;
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            // Reports only whether the hook has been used since it started recording, so a world
            // that has generated no Zinit chunk yet reads as not detected.
            boolean active = isAsmWorldGenActive();

            sender.func_145747_a(new TextComponentString(active
                ? "§aASM Zinit détecté : les chunks Zinit ont déjà été générés via DorratoWorldGenHooks."
                : "§eASM Zinit pas encore détecté. Génère ou recharge un nouveau chunk dans la zone Zinit pour vérifier."));
        }
    }

    // ---------------------- client effects ----------------------

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick on the START phase, and only while a player and a world are
        // loaded.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null || mc.field_71441_e == null) {
            return;
        }

        Biome biome = mc.field_71441_e.func_180494_b(mc.field_71439_g.func_180425_c());

        // Inside the Zinit biome it sets func_72894_k to 1.0 whenever func_72896_J is false.
        // Outside it, it sets the value to 0.0 only when func_72867_j is positive and the flag
        // from func_72912_H() is false, which undoes the local override without touching the
        // stored world state.
        if (biome == BIOME_ZINIT) {
            if (!mc.field_71441_e.func_72896_J()) {
                mc.field_71441_e.func_72894_k(1.0F);
            }
        } else {
            if (mc.field_71441_e.func_72867_j(1.0F) > 0.0F && !mc.field_71441_e.func_72912_H().func_76059_o()) {
                mc.field_71441_e.func_72894_k(0.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.getEntityLiving();

        // A second LivingUpdateEvent handler that also runs on players. It tests the biome at the
        // entity's position rather than the zone, once every 20 values of field_70173_aa.
        if (entity.field_70170_p.field_72995_K || entity.field_70173_aa % 20 != 0) {
            return;
        }

        // In the Zinit biome, an entity for which func_70027_ad is true gets func_70066_B called
        // on it.
        if (entity.field_70170_p.func_180494_b(entity.func_180425_c()) == BIOME_ZINIT && entity.func_70027_ad()) {
            entity.func_70066_B();
        }
    }
}
