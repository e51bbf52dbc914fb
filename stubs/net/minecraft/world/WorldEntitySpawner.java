// Stand-in for Minecraft's WorldEntitySpawner: now and then, one creature from the biome's spawn lists near each player, if CheckSpawn allows.
package net.minecraft.world;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public final class WorldEntitySpawner {
    public static final int PERIOD = 400;
    /** No spawn near a player who already has this many creatures around. */
    public static final int MAX_NEARBY = 20;

    private final Random random;

    public WorldEntitySpawner(long seed) {
        this.random = new Random(seed);
    }

    public void spawnAround(WorldServer world) {
        for (EntityPlayer player : new java.util.ArrayList<>(world.field_73010_i)) trySpawnNear(world, player);
    }

    private boolean trySpawnNear(WorldServer world, EntityPlayer player) {
        double angle = random.nextDouble() * Math.PI * 2.0D;
        int distance = 24 + random.nextInt(25);
        int x = (int) Math.floor(player.field_70165_t + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.field_70161_v + Math.sin(angle) * distance);
        Chunk chunk = world.func_72964_e(x >> 4, z >> 4);
        int y = chunk.func_76611_b(x & 15, z & 15);
        if (y <= 0 || y >= 255) return false;
        BlockPos pos = new BlockPos(x, y, z);
        Biome biome = world.func_180494_b(pos);
        // Light alone picks the list here; Minecraft works per chunk each tick, by creature type
        // with a cap for each type, and spawns groups.
        List<Biome.SpawnListEntry> list = world.func_175699_k(pos) <= 7 ? biome.field_76761_J : biome.field_76762_K;
        Biome.SpawnListEntry entry = pick(list);
        if (entry == null || nearbyCreatures(world, player) >= MAX_NEARBY) return false;
        EntityLiving creature;
        try {
            creature = entry.field_76300_b.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
        creature.func_70012_b(x + 0.5D, y, z + 0.5D, random.nextFloat() * 360.0F, 0.0F);
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(creature, world, x + 0.5F, y, z + 0.5F);
        MinecraftForge.EVENT_BUS.post(check);
        Event.Result result = check.getResult();
        if (result == Event.Result.DENY) return false;
        // On a DEFAULT result only block collisions are checked here; Minecraft also runs the
        // creature's own spawn check and rejects overlaps with liquids or other entities.
        if (result == Event.Result.DEFAULT && !world.func_184144_a(creature, creature.func_174813_aQ()).isEmpty()) return false;
        creature.func_180482_a(world.func_175649_E(pos), null);
        return world.func_72838_d(creature);
    }

    private Biome.SpawnListEntry pick(List<Biome.SpawnListEntry> list) {
        int total = 0;
        for (Biome.SpawnListEntry e : list) total += Math.max(0, e.field_76292_a);
        if (total <= 0) return null;
        int n = random.nextInt(total);
        for (Biome.SpawnListEntry e : list) {
            n -= Math.max(0, e.field_76292_a);
            if (n < 0) return e;
        }
        return null;
    }

    private static int nearbyCreatures(World world, EntityPlayer player) {
        AxisAlignedBB area = player.func_174813_aQ().func_186662_g(128.0D);
        int n = 0;
        for (Entity e : world.func_72839_b(player, area)) if (e instanceof EntityLivingBase && !(e instanceof EntityPlayer)) n++;
        return n;
    }
}
