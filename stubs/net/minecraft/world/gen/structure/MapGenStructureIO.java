// Stand-in for Minecraft's MapGenStructureIO: the registry of saved structure names, for starts and pieces.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

public class MapGenStructureIO {
    private static final Map<Class<?>, String> START_NAMES = new HashMap<>();
    private static final Map<Class<?>, String> COMPONENT_NAMES = new HashMap<>();

    /**
     * Keeps only class-to-name, while Minecraft also maps each name back to its class for loading.
     */
    public static void func_143034_b(Class<? extends StructureStart> startClass, String name) {
        START_NAMES.put(startClass, name);
    }

    public static void func_143031_a(Class<? extends StructureComponent> componentClass, String name) {
        COMPONENT_NAMES.put(componentClass, name);
    }

    public static String func_143033_a(StructureStart start) {
        return START_NAMES.get(start.getClass());
    }

    public static String func_143036_a(StructureComponent component) {
        return COMPONENT_NAMES.get(component.getClass());
    }
}
