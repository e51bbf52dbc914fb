/*
 * Defines a structure generator that never marks a chunk for a start itself, so its starts come
 * only from callers that build Start directly. A Start puts one SchematicPiece, centred in its
 * chunk, into the start's piece list. When the piece is placed, it loads a named template from the
 * server's template manager and pastes it just below sea level. It then replaces its bounding box
 * with the pasted area. The template name, rotation and mirror go to and from NBT as strings, and
 * registerSafely registers both classes by name so saved starts and pieces can be rebuilt.
 */
package fr.dorrato.structures.montzinit;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;
import net.minecraft.world.gen.structure.template.TemplateManager;

/**
 * Structure that pastes an NBT schematic (template) when generating.
 *
 * Registration with MapGenStructureIO is done defensively via reflection.
 */
public class MontZinitStructure extends MapGenStructure {

    /**
     * Only NoSuchMethodException is caught per lookup, so a missing method skips just that
     * registration; any other failure, such as an exception thrown by the first invoke, jumps to
     * the outer catch and also skips the piece registration.
     */
    public static void registerSafely() {
        try {
            Class<?> io = MapGenStructureIO.class;

            // Try registerStructure(Class, String), which takes the start class
            try {
                Method m = io.getMethod("func_143034_b", Class.class, String.class);
                // The id matches what func_143025_a returns, so the start class and the structure
                // name stay paired.
                m.invoke(null, Start.class, "MontZinit");
            } catch (NoSuchMethodException ignored) {}

            // Try registerStructureComponent(Class, String)
            try {
                Method m2 = io.getMethod("func_143031_a", Class.class, String.class);
                m2.invoke(null, SchematicPiece.class, "MontZinitPiece");
            } catch (NoSuchMethodException ignored) {}

            System.out.println("[DORRATO] MontZinitStructure registration attempted.");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String func_143025_a() {
        return "MontZinit";
    }

    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        // False for every chunk, so this generator picks no start positions by itself.
        return false;
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        return new Start(this, chunkX, chunkZ, this.field_75039_c.field_73012_v);
    }

    @Override
    public BlockPos func_180706_b(World worldIn, BlockPos pos, boolean findUnexplored) {
        // Returns null on a client world, a non-server world, or when no position has been saved
        // yet.
        if (worldIn == null || worldIn.field_72995_K) return null;
        if (!(worldIn instanceof WorldServer)) return null;
        WorldServer ws = (WorldServer) worldIn;
        MontZinitWorldData data = MontZinitWorldData.get(ws);
        if (data != null && data.hasPosition()) {
            // Places the point 30 blocks above the stored centre's surface (or sea level if that
            // is higher), not above the real terrain height.
            return data.getSurfacePos(ws, 30);
        }
        return null;
    }

    // ---- Start
    public static class Start extends StructureStart {
        /**
         * The no-argument constructor lets MapGenStructureIO create an empty start before reading
         * it from NBT.
         */
        public Start() {}

        public Start(MontZinitStructure gen, int chunkX, int chunkZ, Random rand) {
            // Picks the middle block of the chunk: chunk 3 gives 3*16+8 = 56, and chunk -1 gives
            // -8.
            int baseX = chunkX * 16 + 8;
            int baseZ = chunkZ * 16 + 8;
            int baseY = 64;
            BlockPos center = new BlockPos(baseX, baseY, baseZ);

            SchematicPiece piece = new SchematicPiece(center, Rotation.NONE, Mirror.NONE, new ResourceLocation("dorrato", "mont_zinit"));
            this.field_75075_a.add(piece);

            // Derives the start's bounding box from its pieces, so it has to run after the piece
            // is added.
            this.func_75072_c();
        }
    }

    // ---- SchematicPiece (handles pasting + save metadata)
    public static class SchematicPiece extends StructureComponent {
        private ResourceLocation templateName;
        private Rotation rotation = Rotation.NONE;
        private Mirror mirror = Mirror.NONE;

        /**
         * Sets the default template, which func_143011_b replaces when the saved tag has a
         * Template entry.
         */
        public SchematicPiece() { super(0); this.templateName = new ResourceLocation("dorrato","mont_zinit"); }

        public SchematicPiece(BlockPos center, Rotation rotation, Mirror mirror, ResourceLocation templateName) {
            super(0);
            this.rotation = rotation;
            this.mirror = mirror;
            this.templateName = templateName;
            // A wide box that only covers the paste area until placement: a centre of (56,64,56)
            // spans x and z from -144 to 256 and y from -36 to 264.
            this.field_74887_e = new StructureBoundingBox(center.func_177958_n() - 200, center.func_177956_o() - 100, center.func_177952_p() - 200,
                                                              center.func_177958_n() + 200, center.func_177956_o() + 200, center.func_177952_p() + 200);
        }

        @Override
        public void func_74861_a(StructureComponent componentIn, List<StructureComponent> listIn, Random rand) {}

        @Override
        public boolean func_74875_a(World worldIn, Random randomIn, StructureBoundingBox structureBoundingBoxIn) {
            // Template loading needs the server's template manager, so other worlds place nothing
            // and report failure.
            if (!(worldIn instanceof WorldServer)) return false;

            try {
                WorldServer ws = (WorldServer) worldIn;
                TemplateManager manager = ws.func_184163_y();
                MinecraftServer server = ws.func_73046_m();

                Template template = manager.func_186237_a(server, this.templateName);
                if (template == null) {
                    System.out.println("[DORRATO] MontZinit: template " + this.templateName + " introuvable !");
                    return false;
                }

                int sea = worldIn.func_181545_F();
                int immersion = 12;
                // Sinks the template 12 blocks below sea level, with a floor of 1: a sea level of
                // 63 gives Y 51.
                int pasteY = Math.max(1, sea - immersion);

                // Centres the template horizontally on the box midpoint: a box of -144..256 has
                // midpoint 56, and a template 31 wide gives 56 - 15 = 41.
                int pasteX = (this.field_74887_e.field_78897_a + this.field_74887_e.field_78893_d) / 2 - template.func_186259_a().func_177958_n() / 2;
                int pasteZ = (this.field_74887_e.field_78896_c + this.field_74887_e.field_78892_f) / 2 - template.func_186259_a().func_177952_p() / 2;
                BlockPos pastePos = new BlockPos(pasteX, pasteY, pasteZ);

                PlacementSettings settings = new PlacementSettings().func_186220_a(this.rotation).func_186214_a(this.mirror).func_186222_a(false);

                // The whole template is pasted in this one call without using
                // structureBoundingBoxIn. Afterward the box shrinks to the pasted corners, from
                // pastePos to pastePos plus the template size.
                template.func_186253_b(worldIn, pastePos, settings);

                // Adjust component bounding
                this.field_74887_e = new StructureBoundingBox(
                        pastePos.func_177958_n(),
                        pastePos.func_177956_o(),
                        pastePos.func_177952_p(),
                        pastePos.func_177958_n() + template.func_186259_a().func_177958_n(),
                        pastePos.func_177956_o() + template.func_186259_a().func_177956_o(),
                        pastePos.func_177952_p() + template.func_186259_a().func_177952_p()
                );

                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }

        @Override
        protected void func_143011_b(NBTTagCompound compound, TemplateManager manager) {
            // A missing key keeps the current value, so a bare tag leaves the defaults set by the
            // no-argument constructor.
            if (compound.func_74764_b("Template")) this.templateName = new ResourceLocation(compound.func_74779_i("Template"));
            if (compound.func_74764_b("Rotation")) {
                // An unknown rotation name throws from valueOf; the exception is swallowed, and
                // the rotation stays as it was.
                try { this.rotation = Rotation.valueOf(compound.func_74779_i("Rotation")); } catch (Exception ex) {}
            }
            if (compound.func_74764_b("Mirror")) {
                try { this.mirror = Mirror.valueOf(compound.func_74779_i("Mirror")); } catch (Exception ex) {}
            }
        }

        @Override
        protected void func_143012_a(NBTTagCompound compound) {
            // Enum names are written so valueOf can read them back. Null fields are skipped, and
            // on reload they keep their defaults.
            if (this.templateName != null) compound.func_74778_a("Template", this.templateName.toString());
            if (this.rotation != null) compound.func_74778_a("Rotation", this.rotation.name());
            if (this.mirror != null) compound.func_74778_a("Mirror", this.mirror.name());
        }
    }
}
