/*
 * Event-bus subscriber for dorrato with no handler methods, only a private counter.
 */
package fr.dorrato.common.registry;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorrato")
public class ModSounds {
    private static int entityId = 0;
}
