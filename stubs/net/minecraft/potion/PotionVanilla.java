// Stand-in for the game's own effects (speed, slowness, strength, weakness, regeneration, poison, wither,
// jump boost, saturation, luck): attribute modifiers and periodic healing or damage, plainly.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class PotionVanilla extends Potion {
    /**
     * Saturation and any other OTHER kind do no periodic work here, while in the game saturation
     * feeds the player on each tick it lasts.
     */
    public enum Kind { OTHER, REGENERATION, POISON, WITHER }

    private final Kind kind;

    public PotionVanilla(String name, boolean isBadEffect, int color, Kind kind) {
        super(isBadEffect, color);
        this.kind = kind;
        func_76390_b("effect." + name);
        setRegistryName("minecraft", name);
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        int period = kind == Kind.REGENERATION ? 50 : kind == Kind.POISON ? 25 : kind == Kind.WITHER ? 40 : 0;
        if (period == 0) return false;
        int every = period >> amplifier;
        return every <= 0 || duration % every == 0;
    }

    @Override
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
        if (kind == Kind.REGENERATION) {
            if (entity.func_110143_aJ() < entity.func_110138_aP()) entity.func_70691_i(1.0F);
        } else if (kind == Kind.POISON) {
            if (entity.func_110143_aJ() > 1.0F) entity.func_70097_a(DamageSource.field_76376_m, 1.0F);
        } else if (kind == Kind.WITHER) {
            entity.func_70097_a(DamageSource.field_82727_n, 1.0F);
        }
    }
}
