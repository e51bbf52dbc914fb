// Stand-in for Minecraft's PlayerChunkMap: which chunks of a server world its players watch (those within view distance).
package net.minecraft.server.management;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.WorldServer;

public class PlayerChunkMap {
    /** Chunks within this many chunks of a player are watched. */
    public static final int VIEW_DISTANCE = 10;

    private final WorldServer world;

    public PlayerChunkMap(WorldServer world) {
        this.world = world;
    }

    /** The entry of a watched chunk, or null when no player watches it. */
    @Nullable
    public PlayerChunkMapEntry func_187301_b(int x, int z) {
        for (EntityPlayer p : world.field_73010_i) {
            int px = (int) Math.floor(p.field_70165_t) >> 4, pz = (int) Math.floor(p.field_70161_v) >> 4;
            // Builds a new entry on every call, unlike Minecraft.
            if (Math.abs(px - x) <= VIEW_DISTANCE && Math.abs(pz - z) <= VIEW_DISTANCE) return new PlayerChunkMapEntry();
        }
        return null;
    }
}
