// Stand-in for Minecraft's IEntityLivingData: data shared by the mobs of one spawned group.
package net.minecraft.entity;

public interface IEntityLivingData {
}
