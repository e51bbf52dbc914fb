/*
 * Defines a textured quad particle that moves each tick by func_187110_a, using the three values
 * given as mx, my and mz. It fades as its tick counter rises and steps through four vertically
 * stacked frames of its texture. The constructor sets the lifetime limit and starting values, and
 * func_189213_a advances them each tick. func_180434_a reads them with partialTicks to draw one
 * quad and flush it. Factory and register let a numeric particle id build instances, while spawn
 * creates one directly and adds it through the client's field_71452_i.
 */
package fr.dorrato.particles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class ParticleEniripsa extends Particle
{
    /**
     * Read as four equal horizontal bands stacked top to bottom, one band per animation frame
     * chosen in the render method.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("dorrato", "textures/particle/eni_particule.png");

    public ParticleEniripsa(World world, double x, double y, double z, double mx, double my, double mz)
    {
        super(world, x, y, z);
        // mx, my and mz are stored here and handed to func_187110_a on every tick; only the second
        // one changes afterwards.
        this.field_187129_i = mx;
        this.field_187130_j = my;
        this.field_187131_k = mz;

        this.field_70544_f = 0.4F;
        // Lifetime limit in ticks: nextInt(10) gives 0 to 9, so the limit is 15 to 24.
        this.field_70547_e = 15 + this.field_187136_p.nextInt(10);
        this.field_82339_as = 1.0F;
        func_70538_b(0.8F, 1.0F, 1.0F);
    }

    @Override
    public void func_189213_a()
    {
        // Saves the current position before it changes, so the render can interpolate between the
        // saved and new values with partialTicks; without this the quad would jump once per tick.
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;

        // Compares the value before the increment: with a limit of 15, func_187112_i is first
        // called when the counter goes from 15 to 16, and the rest of the tick still runs.
        if (this.field_70546_d++ >= this.field_70547_e)
        {
            func_187112_i();
        }

        func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);

        // Only the second value grows, by 0.002 per tick: from spawn's 0.01 it reaches 0.03 after
        // ten ticks, so the y step given to func_187110_a grows linearly over the particle's life.
        this.field_187130_j += 0.002D;

        // Linear fade of the fourth color value: with a limit of 20 and a counter of 10, it is 1 -
        // 10/20 = 0.5.
        this.field_82339_as = 1.0F - (float) this.field_70546_d / (float) this.field_70547_e;
    }

    @Override
    public void func_180434_a(BufferBuilder buffer, Entity entityIn,
                              float partialTicks, float rotationX, float rotationZ,
                              float rotationYZ, float rotationXY, float rotationXZ)
    {
        // Maps the life fraction to a frame index from 0 to 3: with a limit of 20 and a counter of
        // 10, 0.5 * 4 = 2 gives frame 2. The % 4 sends a fraction of 1 or a little more back to
        // frame 0.
        int frame = ((int)((float) this.field_70546_d / (float) this.field_70547_e * 4.0F)) % 4;

        // Frame 2 selects the band from v 0.5 to 0.75, while u always spans the full width.
        float vMin = frame / 4.0F;
        float vMax = (frame + 1) / 4.0F;
        float uMin = 0.0F;
        float uMax = 1.0F;

        // Half-size of the quad: 0.1 times the 0.4 set in the constructor gives 0.04 along each
        // rotation axis.
        float scale = 0.1F * this.field_70544_f;

        // Interpolates by partialTicks between the position saved at the start of the last tick
        // and the current one. It then subtracts field_70556_an, field_70554_ao and
        // field_70555_ap, so the corners are relative to those offsets.
        float x = (float)(this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - this.field_70556_an);
        float y = (float)(this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - this.field_70554_ao);
        float z = (float)(this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - this.field_70555_ap);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);

        // The SRC_ALPHA / ONE_MINUS_SRC_ALPHA factors make the fourth color value written on each
        // vertex control how see-through the quad is.
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
        );
        GlStateManager.func_179140_f();

        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        // The quads use a texture bound for this draw only, so the batch is flushed by
        // the tessellator below before lighting is restored.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);

        // Each corner lies plus or minus scale from the centre along the rotationX/rotationYZ and
        // rotationXY/rotationXZ values, with rotationZ on y, so the quad is shaped by the camera
        // rotation passed in. Each corner takes one corner of the current frame's band.
        buffer.func_181662_b(
                x - rotationX * scale - rotationXY * scale,
                y - rotationZ * scale,
                z - rotationYZ * scale - rotationXZ * scale
        )
                .func_187315_a(uMax, vMax)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();

        buffer.func_181662_b(
                x - rotationX * scale + rotationXY * scale,
                y + rotationZ * scale,
                z - rotationYZ * scale + rotationXZ * scale
        )
                .func_187315_a(uMax, vMin)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();

        buffer.func_181662_b(
                x + rotationX * scale + rotationXY * scale,
                y + rotationZ * scale,
                z + rotationYZ * scale + rotationXZ * scale
        )
                .func_187315_a(uMin, vMin)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();

        buffer.func_181662_b(
                x + rotationX * scale - rotationXY * scale,
                y - rotationZ * scale,
                z + rotationYZ * scale - rotationXZ * scale
        )
                .func_187315_a(uMin, vMax)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();

        Tessellator.func_178181_a().func_78381_a();

        GlStateManager.func_179145_e();
    }

    @Override
    public int func_70537_b()
    {
        return 3;
    }

    /**
     * Ignores particleID and args and builds the particle from the position and the three speed
     * values.
     */
    public static class Factory implements IParticleFactory
    {
        @Override
        public Particle func_178902_a(int particleID, World world,
                                      double x, double y, double z,
                                      double xSpeed, double ySpeed, double zSpeed,
                                      int... args)
        {
            return new ParticleEniripsa(world, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    /**
     * Hands id and a new Factory to func_178929_a on field_71452_i of the Minecraft instance.
     */
    public static void register(int id)
    {
        Minecraft.func_71410_x().field_71452_i.func_178929_a(
                id,
                new Factory()
        );
    }

    public static void spawn(World world, double x, double y, double z)
    {
        // Does nothing when field_72995_K is false, since the rest reaches into the Minecraft
        // client instance.
        if (!world.field_72995_K) return;

        // The x and z values are (nextDouble - 0.5) * 0.01, so each lies from -0.005 up to just
        // under 0.005; the y value is fixed at 0.01.
        double mx = (world.field_73012_v.nextDouble() - 0.5D) * 0.01D;
        double my = 0.01D;
        double mz = (world.field_73012_v.nextDouble() - 0.5D) * 0.01D;

        Minecraft.func_71410_x().field_71452_i.func_78873_a(
                new ParticleEniripsa(world, x, y, z, mx, my, mz)
        );
    }
}
