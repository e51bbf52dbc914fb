/*
 * A moving sound that follows the local player while "dorrato:vol" is among their active skills.
 * On each call it copies the player's position onto the sound and derives field_147662_b from the
 * player's speed. It then applies a fade-in over the first 40 calls and raises field_147663_c at
 * high values. Once field_70128_L is set or the skill is gone, it sets field_147668_j instead.
 */
package fr.dorrato.client.audio;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class CustomFlightSound extends MovingSound
{
    private final EntityPlayerSP player;
    /**
     * Counts update calls since construction and drives the fade-in below.
     */
    private int time;

    public CustomFlightSound(EntityPlayerSP playerIn)
    {
        super(SoundEvents.field_189426_aK, SoundCategory.PLAYERS);
        this.player = playerIn;
        this.field_147659_g = true;
        this.field_147665_h = 0;
        // This starting value is overwritten on the first update call.
        this.field_147662_b = 0.1F;
    }

    @Override
    public void func_73660_a()
    {
        ++this.time;

        // Check if player left the world or is no longer flying
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        // A missing capability counts as not flying, which ends the sound.
        boolean isCustomFlying = skills != null && skills.getActiveSkills().contains("dorrato:vol");

        if (!this.player.field_70128_L && isCustomFlying)
        {
            this.field_147660_d = (float)this.player.field_70165_t;
            this.field_147661_e = (float)this.player.field_70163_u;
            this.field_147658_f = (float)this.player.field_70161_v;
            float speed = (float)Math.sqrt(this.player.field_70159_w * this.player.field_70159_w + this.player.field_70179_y * this.player.field_70179_y + this.player.field_70181_x * this.player.field_70181_x);
            float f = speed / 2.0F;

            if ((double)speed >= 0.01D)
            {
                // The value is half the speed, squared, and clamped. Speed 1.0 gives 0.25, and
                // speed 2.0 or more gives 1.0. Speeds under 0.01 force 0.
                this.field_147662_b = MathHelper.func_76131_a(f * f, 0.0F, 1.0F);
            }
            else
            {
                this.field_147662_b = 0.0F;
            }

            // Ramp up logic
            if (this.time < 20)
            {
                this.field_147662_b = 0.0F;
            }
            else if (this.time < 40)
            {
                // Linear ramp: at time 30 the value is halved, and from 40 onward it is left
                // unscaled.
                this.field_147662_b *= (float)(this.time - 20) / 20.0F;
            }

            // Raise the pitch when the volume goes above 0.8
            if (this.field_147662_b > 0.8F)
            {
                // Since the value is at most 1.0, field_147663_c ranges from 1.0 up to 1.2, e.g.
                // 0.9 gives 1.1.
                this.field_147663_c = 1.0F + (this.field_147662_b - 0.8F);
            }
            else
            {
                this.field_147663_c = 1.0F;
            }
        }
        else
        {
            // Stop playing the sound
            this.field_147668_j = true;
        }
    }
}
