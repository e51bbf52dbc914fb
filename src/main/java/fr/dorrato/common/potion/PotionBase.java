package fr.dorrato.common.potion;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

/**
 * Shared base that sets a translation key and a registry name, both under the "dorrato" namespace.
 */
public class PotionBase extends Potion {

    public PotionBase(String name, boolean isBadEffect, int color) {
        // The first argument marks the effect as harmful, and the colour is a packed RGB int such
        // as 0x00FF00.
        super(isBadEffect, color);

        // Nom de traduction : effect.dorrato.<name>
        this.func_76390_b("effect.dorrato." + name);

        // Le nom registre est requis pour l'enregistrement Forge (comme pour les Items/Blocks)
        this.setRegistryName(new ResourceLocation("dorrato", name));
    }

    // Pas d'icône de statut dans l'inventaire
    @Override
    public boolean func_76400_d() {
        // Returning false here applies to every subclass, not only to the effects declared in
        // ModPotions.
        return false;
    }
}
