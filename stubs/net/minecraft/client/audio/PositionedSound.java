// Stand-in for Minecraft's PositionedSound: a sound event at a place, with volume, pitch and repetition.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {
    private final ResourceLocation location;
    protected float field_147662_b = 1.0F;
    protected float field_147663_c = 1.0F;
    protected float field_147660_d;
    protected float field_147661_e;
    protected float field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;

    /**
     * The category is ignored in this stub; Minecraft's class keeps it for getCategory.
     */
    protected PositionedSound(SoundEvent sound, SoundCategory category) {
        this.location = sound.func_187503_a();
    }

    @Override
    public ResourceLocation func_147650_b() {
        return location;
    }
}
