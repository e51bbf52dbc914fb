// Stand-in for Minecraft's AbstractClientPlayer: a player in the client world.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(World world, String name, UUID id) {
        super(world, name, id);
    }
}
