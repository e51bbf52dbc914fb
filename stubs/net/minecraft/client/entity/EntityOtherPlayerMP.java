// Stand-in for Minecraft's EntityOtherPlayerMP: another player as the client sees him.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.world.World;

public class EntityOtherPlayerMP extends AbstractClientPlayer {
    public EntityOtherPlayerMP(World world, String name, UUID id) {
        super(world, name, id);
    }

    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
    }
}
