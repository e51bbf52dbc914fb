/*
 * Draws a textured quad particle of caller-chosen size that stays at its spawn point and fades out
 * within 6 to 9 ticks. The constructor sets zero motion, the three color values and the lifetime.
 * func_189213_a only saves the position and advances the fade. func_180434_a draws the whole
 * texture on one quad and flushes it right away. The class is marked for the client side only.
 */
package fr.dorrato.particles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class ParticleGoldenHeart extends Particle
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("dorrato", "textures/particle/golden_hearth.png");

    public ParticleGoldenHeart(World worldIn, double x, double y, double z, double scale)
    {
        super(worldIn, x, y, z, 0, 0, 0);

        // These stay zero and the tick method never calls func_187110_a, so the position never
        // changes after construction.
        this.field_187129_i = 0;
        this.field_187130_j = 0;
        this.field_187131_k = 0;

        // Set directly rather than through func_70538_b, and all three are 1.0.
        this.field_70552_h = 1.0F;
        this.field_70553_i = 1.0F;
        this.field_70551_j = 1.0F;

        // The quad's half-size is 0.1 times this value, so a scale of 2 puts the corners 0.2 from
        // the centre.
        this.field_70544_f = (float)scale;
        // nextInt(4) gives 0 to 3, so the limit is 6 to 9 ticks.
        this.field_70547_e = 6 + this.field_187136_p.nextInt(4);
    }

    @Override
    public void func_189213_a()
    {
        // Kept even though the particle never moves, because the render interpolates from these
        // saved values.
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;

        // Tests the value before the increment, so a counter of 8 with a limit of 8 triggers
        // func_187112_i and becomes 9.
        if (this.field_70546_d++ >= this.field_70547_e) {
            this.func_187112_i();
        }

        // Linear fade: with a limit of 8, a counter of 2 gives 1 - 2/8 = 0.75.
        this.field_82339_as = 1.0F - (float) this.field_70546_d / (float) this.field_70547_e;
    }

    @Override
    public void func_180434_a(BufferBuilder buffer, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ)
    {
        float scale = 0.1F * this.field_70544_f;

        float x = (float)(this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - this.field_70556_an);
        float y = (float)(this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - this.field_70554_ao);
        float z = (float)(this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - this.field_70555_ap);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);

        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179140_f();

        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

        // The same color and fourth value are passed to func_179131_c here as well as being
        // written on each vertex below.
        GlStateManager.func_179131_c(field_70552_h, field_70553_i, field_70551_j, field_82339_as);

        // u and v span 0 to 1, so the whole texture covers the quad, with no frames.
        float ux1 = 0;
        float ux2 = 1;
        float vy1 = 0;
        float vy2 = 1;

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);

        // The corners use the same camera-rotation offsets as the other particles: the centre plus
        // or minus scale along each rotation value.
        buffer.func_181662_b(x - rotationX * scale - rotationXY * scale, y - rotationZ * scale, z - rotationYZ * scale - rotationXZ * scale)
                .func_187315_a(ux2, vy2)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();
        buffer.func_181662_b(x - rotationX * scale + rotationXY * scale, y + rotationZ * scale, z - rotationYZ * scale + rotationXZ * scale)
                .func_187315_a(ux2, vy1)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();
        buffer.func_181662_b(x + rotationX * scale + rotationXY * scale, y + rotationZ * scale, z + rotationYZ * scale + rotationXZ * scale)
                .func_187315_a(ux1, vy1)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();
        buffer.func_181662_b(x + rotationX * scale - rotationXY * scale, y - rotationZ * scale, z + rotationYZ * scale - rotationXZ * scale)
                .func_187315_a(ux1, vy2)
                .func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
                .func_181675_d();

        // Draws the quad at once, while TEXTURE and the state set above are still in effect.
        Tessellator.func_178181_a().func_78381_a();

        GlStateManager.func_179145_e();
    }

    @Override
    public int func_70537_b() {
        return 3;
    }
}
