// Stand-in for Minecraft's WorldClient: the client's copy of the server world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(int dimension) {
        super(true, dimension);
    }

    public void setTotalWorldTime(long total, long time) {
        this.totalWorldTime = total;
        this.worldTime = time;
    }

    @Override
    public void tick() {
        func_72939_s();
    }

    /** Takes an entity out at once, as when the server removes it. */
    public void removeEntityNow(net.minecraft.entity.Entity entity) {
        removeNow(entity);
    }
}
