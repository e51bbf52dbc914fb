/*
 * Draws a small quad that circles above a target entity for up to 30 to 39 ticks. The constructor
 * picks a random start angle, orbit radius, angular step and height. Each func_189213_a ends the
 * particle early when the target is gone or, for living targets, when the speed attribute lacks
 * PotionEffectsHandler.STUN_SPEED_UUID. Otherwise it places the particle on the orbit and fades it
 * in the last ten ticks. func_180434_a draws the full texture on one quad at the interpolated
 * position, and spawn adds one star for a target.
 */
package fr.dorrato.particles;

import fr.dorrato.common.event.PotionEffectsHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class ParticleStunStar extends Particle
{
	private static final ResourceLocation TEXTURE =
			new ResourceLocation("dorrato", "textures/particle/stun_star.png");

	/**
	 * Read every tick to place the star; the particle ends once this is null or its field_70128_L
	 * is set.
	 */
	private Entity target;
	private float angle;
	private float radius;
	private float orbitSpeed;
	private float heightOffset;

	public ParticleStunStar(World world, Entity target)
	{
		// target must be non-null here because its fields are read first; this start point is
		// overwritten by the first tick's orbit position.
		super(world, target.field_70165_t,
				target.field_70163_u + target.field_70131_O + 0.5,
				target.field_70161_v);

		this.target = target;

		this.field_70544_f = 0.5F;
		// nextInt(10) gives 0 to 9, so the limit is 30 to 39 ticks.
		this.field_70547_e = 30 + this.field_187136_p.nextInt(10);
		this.field_82339_as = 1.0F;

		func_70538_b(1.0F, 0.9F, 0.2F);

		// Random start angle from 0 up to 2π radians, so several stars on one target spread around
		// the circle.
		this.angle = this.field_187136_p.nextFloat() * (float)Math.PI * 2.0F;
		// Radius 0.5 to 0.7 and a step of 0.15 to 0.25 radians per tick, about 25 to 42 ticks per
		// lap. The height is 0.1 to 0.4 above target.field_70131_O, measured from the target's y.
		this.radius = 0.5F + this.field_187136_p.nextFloat() * 0.2F;
		this.orbitSpeed = 0.15F + this.field_187136_p.nextFloat() * 0.1F;
		this.heightOffset = target.field_70131_O + 0.1F + this.field_187136_p.nextFloat() * 0.3F;
	}

	@Override
	public void func_189213_a()
	{
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;

		// Returns after func_187112_i, skipping the orbit update, when the counter passes the
		// limit or the target is null or has field_70128_L set.
		if (this.field_70546_d++ >= this.field_70547_e || target == null || target.field_70128_L)
		{
			func_187112_i();
			return;
		}

		// Only living targets are checked for the stun entry; other entities keep their star until
		// the lifetime ends.
		if (target instanceof EntityLivingBase)
		{
			IAttributeInstance speedAttr = ((EntityLivingBase) target)
					.func_110148_a(SharedMonsterAttributes.field_111263_d);

			// Looks up the entry keyed by PotionEffectsHandler.STUN_SPEED_UUID on the target's
			// SharedMonsterAttributes.field_111263_d attribute. Once that entry is absent, or the
			// attribute itself is null, the star ends at once.
			if (speedAttr == null || speedAttr.func_111127_a(PotionEffectsHandler.STUN_SPEED_UUID) == null)
			{
				func_187112_i();
				return;
			}
		}

		this.angle += this.orbitSpeed;

		// The position is set directly rather than stepped: a circle of the chosen radius in x and
		// z around the target. y bobs by sin(counter * 0.2) * 0.1, up to 0.1 above or below,
		// repeating about every 31 ticks.
		double targetX = target.field_70165_t + Math.cos(this.angle) * this.radius;
		double targetZ = target.field_70161_v + Math.sin(this.angle) * this.radius;
		double targetY = target.field_70163_u + this.heightOffset +
				Math.sin(this.field_70546_d * 0.2D) * 0.1D;

		// Writing after the previous position was saved at the top lets the render interpolate
		// smoothly even while the target moves.
		this.field_187126_f = targetX;
		this.field_187127_g = targetY;
		this.field_187128_h = targetZ;

		// Fades only in the last ten ticks: with a limit of 35, a counter of 30 gives (35 - 30) /
		// 10 = 0.5, while up to 25 the value stays at 1.
		if (this.field_70546_d > this.field_70547_e - 10)
		{
			this.field_82339_as = (this.field_70547_e - this.field_70546_d) / 10.0F;
		}
	}

	@Override
	public void func_180434_a(BufferBuilder buffer, Entity entityIn,
							  float partialTicks, float rotationX, float rotationZ,
							  float rotationYZ, float rotationXY, float rotationXZ)
	{
		// 0.1 times the 0.5 from the constructor gives a half-size of 0.05.
		float scale = 0.1F * this.field_70544_f;

		float x = (float)(this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - this.field_70556_an);
		float y = (float)(this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - this.field_70554_ao);
		float z = (float)(this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - this.field_70555_ap);

		Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);

		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(
				GlStateManager.SourceFactor.SRC_ALPHA,
				GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
		);
		GlStateManager.func_179140_f();

		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);

		buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);

		// The corners use the same camera-rotation offsets as the other particles, with the whole
		// texture mapped from u,v 0 to 1.
		buffer.func_181662_b(x - rotationX * scale - rotationXY * scale,
						y - rotationZ * scale,
						z - rotationYZ * scale - rotationXZ * scale)
				.func_187315_a(1.0D, 1.0D)
				.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
				.func_181675_d();

		buffer.func_181662_b(x - rotationX * scale + rotationXY * scale,
						y + rotationZ * scale,
						z - rotationYZ * scale + rotationXZ * scale)
				.func_187315_a(1.0D, 0.0D)
				.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
				.func_181675_d();

		buffer.func_181662_b(x + rotationX * scale + rotationXY * scale,
						y + rotationZ * scale,
						z + rotationYZ * scale + rotationXZ * scale)
				.func_187315_a(0.0D, 0.0D)
				.func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as)
				.func_181675_d();

		buffer.func_181662_b(x + rotationX * scale - rotationXY * scale,
						y - rotationZ * scale,
						z + rotationYZ * scale - rotationXZ * scale)
				.func_187315_a(0.0D, 1.0D)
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
	 * Does nothing when field_72995_K is false; otherwise it adds one new star for target through
	 * field_71452_i.
	 */
	public static void spawn(World world, Entity target)
	{
		if (!world.field_72995_K) return;

		Minecraft.func_71410_x().field_71452_i.func_78873_a(
				new ParticleStunStar(world, target)
		);
	}
}
