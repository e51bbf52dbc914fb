// Stand-in for Minecraft's NBTPrimitive: the abstract base of the numeric tags, reading their value as any number type.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {

    /** The value as a long. */
    public abstract long func_150291_c();

    /** The value as an int. */
    public abstract int func_150287_d();

    /** The value as a short. */
    public abstract short func_150289_e();

    /** The value as a byte. */
    public abstract byte func_150290_f();

    /** The value as a double. */
    public abstract double func_150286_g();

    /** The value as a float. */
    public abstract float func_150288_h();

    /** Rounds a floating value down to a long, for integral reads of float/double tags. */
    static long floorLong(double d) {
        return (long) Math.floor(d);
    }

    /** Rounds a floating value down to an int, for integral reads of float/double tags. */
    static int floorInt(double d) {
        return (int) Math.floor(d);
    }
}
