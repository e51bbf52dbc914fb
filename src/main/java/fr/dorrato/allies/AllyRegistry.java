package fr.dorrato.allies;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

/**
 * AllyRegistry — enregistrement de la Capability IAllyCapability.
 */
public class AllyRegistry {

    /** Référence à la Capability — remplie automatiquement par Forge via @CapabilityInject */
    @CapabilityInject(IAllyCapability.class)
    public static Capability<IAllyCapability> ALLY_CAPABILITY = null;

    /**
     * Enregistre la Capability auprès de Forge.
     */
    public static void register() {
        // Run once, before ALLY_CAPABILITY is needed. Forge fills ALLY_CAPABILITY only after this
        // registration, so it stays null until then.
        CapabilityManager.INSTANCE.register(
                IAllyCapability.class,
                new AllyStorage(),
                AllyCapability::new
        );
    }
}
