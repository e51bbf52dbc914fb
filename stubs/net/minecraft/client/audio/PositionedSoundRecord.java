// Stand-in for Minecraft's PositionedSoundRecord: a sound event (its pitch is not kept).
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord implements ISound {
    private final SoundEvent sound;

    private PositionedSoundRecord(SoundEvent sound) {
        this.sound = sound;
    }

    /**
     * The pitch is ignored in this stub; Minecraft keeps it in the record.
     */
    public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) {
        return new PositionedSoundRecord(sound);
    }

    @Override
    public ResourceLocation func_147650_b() {
        return sound.func_187503_a();
    }
}
