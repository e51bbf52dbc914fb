// Stand-in for Minecraft's MobEffects: the game's own effects the mod uses, registered before the mods'.
package net.minecraft.init;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionVanilla;
import net.minecraft.potion.PotionVanilla.Kind;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Constructs and registers ten effects in the static initializer, whereas the game's MobEffects
 * only looks each one up in the effect registry; the game's other effects are absent.
 */
public class MobEffects {
    public static final Potion field_76424_c = register(new PotionVanilla("speed", false, 0x7CAFC6, Kind.OTHER)
            .func_111184_a(SharedMonsterAttributes.field_111263_d, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, 2));
    public static final Potion field_76421_d = register(new PotionVanilla("slowness", true, 0x5A6C81, Kind.OTHER)
            .func_111184_a(SharedMonsterAttributes.field_111263_d, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, 2));
    public static final Potion field_76420_g = register(new PotionVanilla("strength", false, 0x932423, Kind.OTHER)
            .func_111184_a(SharedMonsterAttributes.field_111264_e, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, 0));
    public static final Potion field_76430_j = register(new PotionVanilla("jump_boost", false, 0x22FF4C, Kind.OTHER));
    public static final Potion field_76428_l = register(new PotionVanilla("regeneration", false, 0xCD5CAB, Kind.REGENERATION));
    public static final Potion field_76437_t = register(new PotionVanilla("weakness", true, 0x484D48, Kind.OTHER)
            .func_111184_a(SharedMonsterAttributes.field_111264_e, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0D, 0));
    public static final Potion field_76436_u = register(new PotionVanilla("poison", true, 0x4E9331, Kind.POISON));
    public static final Potion field_82731_v = register(new PotionVanilla("wither", true, 0x352A27, Kind.WITHER));
    public static final Potion field_76443_y = register(new PotionVanilla("saturation", false, 0xF82423, Kind.OTHER));
    public static final Potion field_188425_z = register(new PotionVanilla("luck", false, 0x339900, Kind.OTHER));

    private static Potion register(Potion potion) {
        ForgeRegistries.POTIONS.register(potion);
        return potion;
    }
}
