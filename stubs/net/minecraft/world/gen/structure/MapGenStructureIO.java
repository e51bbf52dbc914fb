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

}
