// Stand-in for Minecraft's BlockPos: an immutable integer block position.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    // Packed layout of toLong: 26 bits x, 12 bits y, 26 bits z (two's complement each).
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
    private static final long Y_MASK = (1L << Y_BITS) - 1L;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
    public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
    public BlockPos(Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }

    public BlockPos func_177984_a() { return func_177967_a(EnumFacing.UP, 1); }
    public BlockPos func_177977_b() { return func_177967_a(EnumFacing.DOWN, 1); }
    public BlockPos func_177972_a(EnumFacing facing) { return func_177967_a(facing, 1); }

    public BlockPos func_177967_a(EnumFacing facing, int n) {
        return new BlockPos(func_177958_n() + facing.func_82601_c() * n,
                func_177956_o() + facing.func_96559_d() * n,
                func_177952_p() + facing.func_82599_e() * n);
    }

    public long func_177986_g() {
        return ((func_177958_n() & XZ_MASK) << (XZ_BITS + Y_BITS))
                | ((func_177956_o() & Y_MASK) << XZ_BITS)
                | (func_177952_p() & XZ_MASK);
    }

    public static BlockPos func_177969_a(long packed) {
        // Shift each part to the top of the long, then arithmetic-shift back down to sign-extend it.
        int x = (int) (packed >> (XZ_BITS + Y_BITS));
        int y = (int) ((packed << (64 - XZ_BITS - Y_BITS)) >> (64 - Y_BITS));
        int z = (int) ((packed << (64 - XZ_BITS)) >> (64 - XZ_BITS));
        return new BlockPos(x, y, z);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }

    // A BlockPos whose coordinates change in place; equality and hash follow the current value.
    public static class MutableBlockPos extends BlockPos {
        private int mx;
        private int my;
        private int mz;

        public MutableBlockPos() { this(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            this.mx = x;
            this.my = y;
            this.mz = z;
        }

        @Override public int func_177958_n() { return mx; }
        @Override public int func_177956_o() { return my; }
        @Override public int func_177952_p() { return mz; }

        public MutableBlockPos func_181079_c(int x, int y, int z) {
            this.mx = x;
            this.my = y;
            this.mz = z;
            return this;
        }
    }
}
