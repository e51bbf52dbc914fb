// Stand-in for Minecraft's RandomPositionGenerator: random spots around a creature, anywhere or away from a point.
package net.minecraft.entity.ai;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class RandomPositionGenerator {

    @Nullable
    public static Vec3d func_75463_a(EntityCreature entity, int xz, int y) {
        // y is ignored, unlike Minecraft, which also varies the height.
        return find(entity, xz, null);
    }

    @Nullable
    public static Vec3d func_191377_b(EntityCreature entity, int xz, int y) {
        // Unlike Minecraft, spots in water are not skipped here.
        return find(entity, xz, null);
    }

    @Nullable
    public static Vec3d func_75461_b(EntityCreature entity, int xz, int y, Vec3d from) {
        return find(entity, xz, from);
    }

    /** Ten tries on the creature's own level (walking is straight and flat); with a point, only spots leading away from it count; the best path weight wins. */
    @Nullable
    private static Vec3d find(EntityCreature entity, int xz, @Nullable Vec3d awayFrom) {
        Random rand = entity.func_70681_au();
        BlockPos best = null;
        float bestWeight = -99999.0F;
        for (int i = 0; i < 10; i++) {
            int dx = rand.nextInt(2 * xz + 1) - xz;
            int dz = rand.nextInt(2 * xz + 1) - xz;
            if (awayFrom != null) {
                double px = awayFrom.field_72450_a - entity.field_70165_t, pz = awayFrom.field_72449_c - entity.field_70161_v;
                if (dx * px + dz * pz >= 0.0D) continue;
            }
            BlockPos pos = new BlockPos(MathHelper.func_76128_c(entity.field_70165_t) + dx, MathHelper.func_76128_c(entity.field_70163_u), MathHelper.func_76128_c(entity.field_70161_v) + dz);
            float weight = entity.func_180484_a(pos);
            if (weight > bestWeight) {
                bestWeight = weight;
                best = pos;
            }
        }
        return best == null ? null : new Vec3d(best.func_177958_n() + 0.5D, best.func_177956_o(), best.func_177952_p() + 0.5D);
    }
}
