// Stand-in for Minecraft's Bootstrap: puts the vanilla blocks and biomes in their registries before the mods add theirs.
package net.minecraft.init;

public class Bootstrap {
    private static boolean done;

    public static void func_151354_b() {
        if (done) return;
        done = true;
        // Minecraft's also registers enchantments and dispenser behaviours.
        Blocks.field_150350_a.getClass();
        Items.registerBlockItems();
        Biomes.field_76772_c.getClass();
        net.minecraftforge.fml.common.registry.EntityRegistry.registerVanillaEntities();
    }
}
