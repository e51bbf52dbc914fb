// Stand-in for Minecraft's World: its entities, time and collisions; the server and client worlds extend it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World {
    /** Height of the flat ground: blocks below it are solid. */
    public static final int GROUND_LEVEL = 4;

    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public Random field_73012_v = new Random();
    protected long totalWorldTime;
    protected long worldTime;

    protected World(boolean isRemote, int dimension) {
        this.field_72995_K = isRemote;
        this.field_73011_w = new WorldProvider(dimension);
    }

    public long func_82737_E() {
        return totalWorldTime;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72877_b(long time) {
        this.worldTime = time;
    }

    public boolean func_72935_r() {
        long t = worldTime % 24000L;
        return t < 12300L || t > 23850L;
    }

    @Nullable
    public MinecraftServer func_73046_m() {
        return null;
    }

    // --- entities ---

    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {
    }

    protected void onEntityRemoved(Entity entity) {
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        removeNow(entity);
    }

    protected void removeNow(Entity entity) {
        if (field_72996_f.remove(entity)) {
            field_73010_i.remove(entity);
            onEntityRemoved(entity);
        }
    }

    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    @Nullable
    public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer p : field_73010_i) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (type.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        return func_175647_a(type, box, null);
    }

    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : field_72996_f) if (e != except && e.func_174813_aQ().func_72326_a(box)) found.add(e);
        return found;
    }

    /** Ticks every entity once, then drops the dead ones. */
    public void func_72939_s() {
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) continue;
            e.field_70142_S = e.field_70165_t;
            e.field_70137_T = e.field_70163_u;
            e.field_70136_U = e.field_70161_v;
            e.func_70071_h_();
        }
        for (Entity e : new ArrayList<>(field_72996_f)) if (e.field_70128_L) removeNow(e);
    }

    public void tick() {
        ++totalWorldTime;
        ++worldTime;
        func_72939_s();
    }

    // --- collisions ---

    /** The solid boxes inside the area: the flat ground below GROUND_LEVEL. */
    public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB area) {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        int x0 = MathHelper.func_76128_c(area.field_72340_a), x1 = MathHelper.func_76128_c(area.field_72336_d);
        int y0 = MathHelper.func_76128_c(area.field_72338_b) - 1, y1 = MathHelper.func_76128_c(area.field_72337_e);
        int z0 = MathHelper.func_76128_c(area.field_72339_c), z1 = MathHelper.func_76128_c(area.field_72334_f);
        for (int x = x0; x <= x1; x++) {
            for (int y = Math.max(y0, 0); y <= Math.min(y1, GROUND_LEVEL - 1); y++) {
                for (int z = z0; z <= z1; z++) {
                    AxisAlignedBB b = new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1);
                    if (b.func_72326_a(area)) boxes.add(b);
                }
            }
        }
        return boxes;
    }
}
