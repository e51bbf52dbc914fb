// Stand-in for Minecraft's SoundEvents: the game sounds the mod plays.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

/**
 * Builds six sounds from their names; the game's version fetches registered ones.
 */
public class SoundEvents {
    public static final SoundEvent field_187909_gi = sound("ui.button.click");
    public static final SoundEvent field_187802_ec = sound("entity.player.levelup");
    public static final SoundEvent field_187769_eM = sound("item.shield.break");
    public static final SoundEvent field_194228_if = sound("ui.toast.challenge_complete");
    public static final SoundEvent field_191263_gW = sound("item.totem.use");
    public static final SoundEvent field_189426_aK = sound("item.elytra.flying");

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
