// Stand-in for Minecraft's MapGenStructureIO: the registry of saved structure names (nothing registers in it here).
package net.minecraft.world.gen.structure;

public class MapGenStructureIO {
}
