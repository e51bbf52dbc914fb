// Stand-in for Minecraft's ParticleManager: keeps the client's particles, ticks them with the client and asks each to draw itself every frame.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;

public class ParticleManager {
    private static final int MAX_PARTICLES = 16384;

    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> queue = new ArrayList<>();

    /** registerParticle: nothing makes particles by id here, so the factory is not kept. */
    public void func_178929_a(int id, IParticleFactory factory) {
    }

    /** addEffect: the particle joins at the next tick. */
    public void func_78873_a(Particle particle) {
        if (particle != null) queue.add(particle);
    }

    /** Ticks every particle once and drops the expired ones. */
    public void updateEffects() {
        // The cap here counts all particles together; Minecraft caps each layer's list separately
        // at 16384.
        particles.addAll(queue);
        queue.clear();
        while (particles.size() > MAX_PARTICLES) particles.remove(0);
        for (Particle p : new ArrayList<>(particles)) p.func_189213_a();
        particles.removeIf(p -> !p.isAlive());
    }

    /** Each particle draws itself as seen from the viewer. */
    public void renderParticles(Entity viewer, float partialTicks) {
        float yaw = (viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks) * (float) Math.PI / 180.0F;
        float pitch = (viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks) * (float) Math.PI / 180.0F;
        float rotationX = (float) Math.cos(yaw);
        float rotationYZ = (float) Math.sin(yaw);
        float rotationZ = (float) Math.cos(pitch);
        float rotationXY = -rotationYZ * (float) Math.sin(pitch);
        float rotationXZ = rotationX * (float) Math.sin(pitch);
        Particle.field_70556_an = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
        Particle.field_70554_ao = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
        Particle.field_70555_ap = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
        for (Particle p : new ArrayList<>(particles)) {
            p.func_180434_a(Tessellator.func_178181_a().func_178180_c(), viewer, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
        }
    }

    /** How many particles are alive. */
    public int count() {
        return particles.size();
    }
}
