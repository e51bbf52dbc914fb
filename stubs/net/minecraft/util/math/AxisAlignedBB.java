// Stand-in for Minecraft's AxisAlignedBB: an immutable axis-aligned box with real geometry.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
    }

    // The unit cube occupied by the block at pos.
    public AxisAlignedBB(BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
    }

    // Grows by the given amounts on both sides of each axis.
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186662_g(double d) { return func_72314_b(d, d, d); }

    public AxisAlignedBB func_186664_h(double d) { return func_186662_g(-d); }

    // Stretches the box in the direction of each amount's sign (only one side per axis moves).
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x1 = field_72340_a, y1 = field_72338_b, z1 = field_72339_c;
        double x2 = field_72336_d, y2 = field_72337_e, z2 = field_72334_f;
        if (x < 0) x1 += x; else x2 += x;
        if (y < 0) y1 += y; else y2 += y;
        if (z < 0) z1 += z; else z2 += z;
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_191194_a(Vec3d v) {
        return func_72317_d(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    // Strictly inside the box (points on a face do not count).
    public boolean func_72318_a(Vec3d v) {
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d
                && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e
                && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    // Boxes overlap with positive volume (touching faces do not count).
    public boolean func_72326_a(AxisAlignedBB o) {
        return field_72340_a < o.field_72336_d && field_72336_d > o.field_72340_a
                && field_72338_b < o.field_72337_e && field_72337_e > o.field_72338_b
                && field_72339_c < o.field_72334_f && field_72334_f > o.field_72339_c;
    }

    // Collision clipping for the host's movement: how far box `other` may move by `offset` along one axis
    // before running into this box (unchanged when the two do not overlap on the other two axes).
    public double func_72316_a(AxisAlignedBB other, double offset) {
        if (!overlapsY(other) || !overlapsZ(other)) return offset;
        return clip(offset, other.field_72340_a, other.field_72336_d, field_72340_a, field_72336_d);
    }

    public double func_72323_b(AxisAlignedBB other, double offset) {
        if (!overlapsX(other) || !overlapsZ(other)) return offset;
        return clip(offset, other.field_72338_b, other.field_72337_e, field_72338_b, field_72337_e);
    }

    public double func_72322_c(AxisAlignedBB other, double offset) {
        if (!overlapsX(other) || !overlapsY(other)) return offset;
        return clip(offset, other.field_72339_c, other.field_72334_f, field_72339_c, field_72334_f);
    }

    private boolean overlapsX(AxisAlignedBB o) { return o.field_72336_d > field_72340_a && o.field_72340_a < field_72336_d; }
    private boolean overlapsY(AxisAlignedBB o) { return o.field_72337_e > field_72338_b && o.field_72338_b < field_72337_e; }
    private boolean overlapsZ(AxisAlignedBB o) { return o.field_72334_f > field_72339_c && o.field_72339_c < field_72334_f; }

    private static double clip(double offset, double otherMin, double otherMax, double min, double max) {
        if (offset > 0.0D && otherMax <= min) return Math.min(offset, min - otherMax);
        if (offset < 0.0D && otherMin >= max) return Math.max(offset, max - otherMin);
        return offset;
    }

    // Where the segment start->end first meets a face of the box (nearest to start), or null if it
    // never does. A segment starting inside the box reports the face it leaves through.
    public RayTraceResult func_72327_a(Vec3d start, Vec3d end) {
        double[] best = null;
        EnumFacing bestSide = null;
        double bestT = Double.POSITIVE_INFINITY;
        double[] s = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] d = {end.field_72450_a - s[0], end.field_72448_b - s[1], end.field_72449_c - s[2]};
        double[] min = {field_72340_a, field_72338_b, field_72339_c};
        double[] max = {field_72336_d, field_72337_e, field_72334_f};
        EnumFacing[] minSide = {EnumFacing.WEST, EnumFacing.DOWN, EnumFacing.NORTH};
        EnumFacing[] maxSide = {EnumFacing.EAST, EnumFacing.UP, EnumFacing.SOUTH};
        for (int axis = 0; axis < 3; axis++) {
            // Skips an axis only when the segment's extent on it is below 1e-7; Minecraft's
            // intercept skips it once the squared extent is below 1e-7, so near-parallel segments
            // can hit faces here that Minecraft misses.
            if (d[axis] * d[axis] < 1.0E-14D) continue;
            for (int k = 0; k < 2; k++) {
                double plane = k == 0 ? min[axis] : max[axis];
                double t = (plane - s[axis]) / d[axis];
                if (t < 0.0D || t > 1.0D || t >= bestT) continue;
                double[] p = {s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t};
                p[axis] = plane;
                boolean onFace = true;
                for (int o = 0; o < 3; o++) {
                    if (o != axis && (p[o] < min[o] || p[o] > max[o])) onFace = false;
                }
                if (onFace) {
                    bestT = t;
                    best = p;
                    bestSide = k == 0 ? minSide[axis] : maxSide[axis];
                }
            }
        }
        return best == null ? null : new RayTraceResult(new Vec3d(best[0], best[1], best[2]), bestSide);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AxisAlignedBB)) return false;
        AxisAlignedBB b = (AxisAlignedBB) o;
        return Double.compare(b.field_72340_a, field_72340_a) == 0 && Double.compare(b.field_72338_b, field_72338_b) == 0
                && Double.compare(b.field_72339_c, field_72339_c) == 0 && Double.compare(b.field_72336_d, field_72336_d) == 0
                && Double.compare(b.field_72337_e, field_72337_e) == 0 && Double.compare(b.field_72334_f, field_72334_f) == 0;
    }

    @Override
    public int hashCode() {
        int h = Double.hashCode(field_72340_a);
        h = 31 * h + Double.hashCode(field_72338_b);
        h = 31 * h + Double.hashCode(field_72339_c);
        h = 31 * h + Double.hashCode(field_72336_d);
        h = 31 * h + Double.hashCode(field_72337_e);
        return 31 * h + Double.hashCode(field_72334_f);
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> "
                + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
