// Stand-in for Minecraft's MapGenStructureIO: the names structure starts and pieces are saved under.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MapGenStructureIO {
    private static final Map<String, Class<? extends StructureStart>> START_BY_NAME = new HashMap<>();
    private static final Map<Class<? extends StructureStart>, String> START_NAMES = new HashMap<>();
    private static final Map<String, Class<? extends StructureComponent>> PIECE_BY_NAME = new HashMap<>();
    private static final Map<Class<? extends StructureComponent>, String> PIECE_NAMES = new HashMap<>();

    public static void func_143034_b(Class<? extends StructureStart> startClass, String name) {
        START_BY_NAME.put(name, startClass);
        START_NAMES.put(startClass, name);
    }

    public static void func_143031_a(Class<? extends StructureComponent> pieceClass, String name) {
        PIECE_BY_NAME.put(name, pieceClass);
        PIECE_NAMES.put(pieceClass, name);
    }

    @Nullable
    public static String func_143033_a(StructureStart start) {
        return START_NAMES.get(start.getClass());
    }

    @Nullable
    public static String func_143036_a(StructureComponent piece) {
        return PIECE_NAMES.get(piece.getClass());
    }
}
