// Stand-in for Minecraft's IParticleFactory: makes a particle of one registered id.
package net.minecraft.client.particle;

import javax.annotation.Nullable;

import net.minecraft.world.World;

public interface IParticleFactory {
    /** createParticle */
    @Nullable
    Particle func_178902_a(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters);
}
