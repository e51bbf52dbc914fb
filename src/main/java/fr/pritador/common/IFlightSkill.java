/*
 * Declares per-player minimum and maximum speeds, plus separate client and server tick hooks, for
 * a flight skill.
 */
package fr.pritador.common;

import net.minecraft.entity.player.EntityPlayer;

public interface IFlightSkill {
	float getMinSpeed(EntityPlayer player);

	float getMaxSpeed(EntityPlayer player);

	void onClientTick(EntityPlayer player, boolean isSuperSprinting, boolean justStartedSprint);

	void onServerTick(EntityPlayer player);
}
