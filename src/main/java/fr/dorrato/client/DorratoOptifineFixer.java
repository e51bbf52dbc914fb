/*
 * Listens for entities joining a world and, when the world's field_72995_K flag is set, sets
 * field_70158_ak on each entity implementing IAnimatable. Other entities, and joins where the flag
 * is unset, are left untouched.
 */
package fr.dorrato.client;

import fr.dorrato.shadow.geckolib3.core.IAnimatable;

import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class DorratoOptifineFixer {
    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinWorldEvent event) {
        // Animated entities skip frustum culling on the client
        if (event.getWorld().field_72995_K && event.getEntity() instanceof IAnimatable) {
            event.getEntity().field_70158_ak = true;
        }
    }
}
