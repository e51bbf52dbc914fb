// Stand-in for Minecraft's WorldServer: the integrated server's world; what it spawns shows in the client world.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    /** Players within this distance see an entity. */
    public static final double TRACKING_RANGE = 64.0D;

    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return server.func_152344_a(task);
    }

    /** The players of this world that see the entity, never the entity itself. */
    public List<EntityPlayerMP> getTrackingPlayers(Entity entity) {
        List<EntityPlayerMP> players = new ArrayList<>();
        for (EntityPlayer p : field_73010_i) {
            if (p != entity && p instanceof EntityPlayerMP && p.func_70068_e(entity) < TRACKING_RANGE * TRACKING_RANGE) players.add((EntityPlayerMP) p);
        }
        return players;
    }

    /** Writes the world's saved data. */
    public void saveData() {
    }

    @Override
    protected void onEntityAdded(Entity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.onServerEntityAdded(entity);
    }

    @Override
    protected void onEntityRemoved(Entity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.onServerEntityRemoved(entity);
    }
}
