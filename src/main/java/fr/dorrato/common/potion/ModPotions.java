/*
 * Creates four potion effects as static constants and hands them all to the potion registry when
 * Forge fires its register event. PotionBase gives each one a dorrato registry name, which
 * registration needs. Only STUN is built with the bad-effect flag set to true.
 */
package fr.dorrato.common.potion;

import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "dorrato")
public class ModPotions {
    public static final Potion FEATHER_FALL = new PotionBase("feather_fall", false, 0xFFFFFF);

    public static final Potion DORRATO_REGEN = new PotionBase("dorrato_regen", false, 0x00FFFF);
    public static final Potion STAMINA_REGEN = new PotionBase("stamina_regen", false, 0x00FF00);
    public static final Potion STUN = new PotionBase("stun", true, 0x000000);

    @SubscribeEvent
    public static void registerPotions(RegistryEvent.Register<Potion> event) {
        event.getRegistry().registerAll(
                FEATHER_FALL,
                DORRATO_REGEN,
                STAMINA_REGEN,
                STUN
        );
    }
}
