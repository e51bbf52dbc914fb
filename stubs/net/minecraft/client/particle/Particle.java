// Stand-in for Minecraft's Particle: a client-side effect with position, motion, age, colour and size; it moves by its motion each tick and is drawn by its own render method (which draws nothing here).
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class Particle {
    /** interpPosX/Y/Z: the camera's position this frame. */
    public static double field_70556_an;
    public static double field_70554_ao;
    public static double field_70555_ap;

    protected double field_187123_c;
    protected double field_187124_d;
    protected double field_187125_e;
    protected double field_187126_f;
    protected double field_187127_g;
    protected double field_187128_h;
    protected double field_187129_i;
    protected double field_187130_j;
    protected double field_187131_k;
    protected Random field_187136_p = new Random();
    protected int field_70546_d;
    protected int field_70547_e;
    protected float field_70544_f = 1.0F;
    protected float field_70545_g;
    protected float field_70552_h = 1.0F;
    protected float field_70553_i = 1.0F;
    protected float field_70551_j = 1.0F;
    protected float field_82339_as = 1.0F;
    private boolean expired;

    protected Particle(World world, double x, double y, double z) {
        this.field_187123_c = this.field_187126_f = x;
        this.field_187124_d = this.field_187127_g = y;
        this.field_187125_e = this.field_187128_h = z;
        // Lifetime is 20 to 39 ticks here; Minecraft's is also random, roughly 4 to 40.
        this.field_70547_e = 20 + field_187136_p.nextInt(20);
    }

    public Particle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(world, x, y, z);
        // Speeds are kept exactly; Minecraft's constructor adds random jitter to them and
        // rescales.
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
    }

    /** onUpdate: ages, falls by its gravity, moves and slows down. */
    public void func_189213_a() {
        this.field_187123_c = field_187126_f;
        this.field_187124_d = field_187127_g;
        this.field_187125_e = field_187128_h;
        if (field_70546_d++ >= field_70547_e) func_187112_i();
        this.field_187130_j -= 0.04D * field_70545_g;
        func_187110_a(field_187129_i, field_187130_j, field_187131_k);
        this.field_187129_i *= 0.98D;
        this.field_187130_j *= 0.98D;
        this.field_187131_k *= 0.98D;
    }

    /** renderParticle */
    public void func_180434_a(BufferBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
    }

    /** getFXLayer */
    public int func_70537_b() {
        return 0;
    }

    /** move: by the amounts given (particles do not collide here). */
    public void func_187110_a(double x, double y, double z) {
        this.field_187126_f += x;
        this.field_187127_g += y;
        this.field_187128_h += z;
    }

    /** setRBGColorF */
    public void func_70538_b(float red, float green, float blue) {
        this.field_70552_h = red;
        this.field_70553_i = green;
        this.field_70551_j = blue;
    }

    /** setExpired */
    public void func_187112_i() {
        this.expired = true;
    }

    public boolean isAlive() {
        return !expired;
    }
}
