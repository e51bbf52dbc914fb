// Stand-in for Minecraft's IEntityOwnable: an entity that belongs to a player.
package net.minecraft.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IEntityOwnable {
    @Nullable
    UUID func_184753_b();

    @Nullable
    Entity func_70902_q();
}
