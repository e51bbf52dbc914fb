/*
 * Defines three Forge network messages: two requests from client to server (an action by name, and
 * the blocking toggle) and one guard sync from server to client. Each message writes its fields in
 * toBytes and reads them back in the same order in fromBytes. Handlers do not change state
 * directly; they schedule the work on the main thread. There they read the stats and skills
 * capabilities, update them, and push the changes back through StatsCapabilityHandler.syncStats
 * and PlayerSkillHelper.syncToClient.
 */
package fr.pritador.network;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.common.IDodgeSkill;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class CommonSkillNetwork {

	/**
	 * Carries an action name that picks a handler branch, plus one int argument whose meaning
	 * depends on that action.
	 */
	public static class PacketDoAction implements IMessage {
		private String actionName;
		private int extraData;

		/**
		 * The framework uses this no-argument constructor to create an instance before it calls
		 * fromBytes.
		 */
		public PacketDoAction() {
		}

		public PacketDoAction(String actionName, int extraData) {
			this.actionName = actionName;
			this.extraData = extraData;
		}

		@Override
		public void fromBytes(ByteBuf buf) {
			this.actionName = ByteBufUtils.readUTF8String(buf);
			this.extraData = buf.readInt();
		}

		@Override
		public void toBytes(ByteBuf buf) {
			// A null name is written as an empty string. On the server, an empty string matches no
			// branch, so the message does nothing.
			ByteBufUtils.writeUTF8String(buf, actionName != null ? actionName : "");
			buf.writeInt(extraData);
		}

		public static class Handler implements IMessageHandler<PacketDoAction, IMessage> {
			@Override
			public IMessage onMessage(PacketDoAction message, MessageContext ctx) {
				// Takes the sending player from the server-side context, so this handler is only
				// meant to receive on the server.
				EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
				player.func_71121_q().func_152344_a(() -> {
					IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
					IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);

					// If either capability or the name is missing, the request does nothing.
					if (stats == null || skills == null || message.actionName == null)
						return;

					// Costs 10 stamina and stores extraData as the intensity. With 12 stamina the
					// player is left with 2; with 9 the request is ignored without any reply.
					if (message.actionName.equals("flight_super_sprint")) {
						if (stats.getCurrentStamina() >= 10.0F) {
							stats.setCurrentStamina(stats.getCurrentStamina() - 10.0F);
							stats.setIntensity(message.extraData);
							StatsCapabilityHandler.syncStats(player);
						}
						return;
					}

					// Costs 5 stamina and grants 12 ticks of dodge invincibility frames. Stats and
					// skills are both synced because both changed.
					if (message.actionName.equals("flight_vrille")) {
						if (stats.getCurrentStamina() >= 5.0F) {
							stats.setCurrentStamina(stats.getCurrentStamina() - 5.0F);
							skills.setDodgeIFrames(12); // Activate I-frames
							StatsCapabilityHandler.syncStats(player);
							PlayerSkillHelper.syncToClient(player);
						}
						return;
					}

					if (message.actionName.equals("glide_state")) {
						int state = message.extraData; // 1 = gliding, any other value is stored as the wing state
						// Both branches write the wing state. A state of 1 sets gliding to true
						// and the wing state to 1; a state of 3 sets gliding to false and the wing
						// state to 3.
						if (state == 1) {
							player.getEntityData().func_74757_a("dorrato_is_gliding", true);
							player.getEntityData().func_74768_a("dorrato_wing_state", 1);
						} else {
							player.getEntityData().func_74757_a("dorrato_is_gliding", false);
							player.getEntityData().func_74768_a("dorrato_wing_state", state);
						}
						return;
					}

					if (message.actionName.startsWith("dodge_")) {
						// Removes the six-character "dodge_" prefix, so "dodge_left" gives "left".
						// That suffix is passed unchanged to every dodge skill.
						String direction = message.actionName.substring(6);
						boolean replaceDefaultLogic = false;
						
						// Apply active dodge skills
						for (String activeId : skills.getActiveSkills()) {
							Skill activeSkill = SkillRegistry.getSkill(activeId);
							if (activeSkill instanceof IDodgeSkill) {
								// Every active dodge skill runs, even after one has returned true.
								// Any single true suppresses the default dodge.
								if (((IDodgeSkill) activeSkill).onDodge(player, skills, direction)) {
									replaceDefaultLogic = true;
								}
							}
						}

						// If no custom dodge skill replaced the default, do the default stamina dodge
						if (!replaceDefaultLogic && stats.getCurrentStamina() >= 10.0F) {
							// The default dodge needs the player on the ground and no "dodge"
							// cooldown. It costs 10 stamina, grants 12 invincibility ticks and
							// sets a 27-tick cooldown.
							if (!skills.isOnCooldown("dodge") && player.field_70122_E) {
								stats.setCurrentStamina(stats.getCurrentStamina() - 10.0F);
								skills.setDodgeIFrames(12); // 0.6s invincibility
								skills.setCooldown("dodge", 27);
								StatsCapabilityHandler.syncStats(player);
								PlayerSkillHelper.syncToClient(player); // Sync capabilities
							}
						}
					}
				});
				// Returns null, so no reply message is sent.
				return null;
			}
		}
	}

	/**
	 * The client's request to start or stop blocking; the server decides whether to accept it.
	 */
	public static class PacketUpdateBlocking implements IMessage {
		private boolean isBlocking;

		public PacketUpdateBlocking() {
		}

		public PacketUpdateBlocking(boolean isBlocking) {
			this.isBlocking = isBlocking;
		}

		@Override
		public void fromBytes(ByteBuf buf) {
			this.isBlocking = buf.readBoolean();
		}

		@Override
		public void toBytes(ByteBuf buf) {
			buf.writeBoolean(isBlocking);
		}

		public static class Handler implements IMessageHandler<PacketUpdateBlocking, IMessage> {
			@Override
			public IMessage onMessage(PacketUpdateBlocking message, MessageContext ctx) {
				EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
				player.func_71121_q().func_152344_a(() -> {
					IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
					if (skills != null) {
						// Only allow blocking if guard points > 0
						if (message.isBlocking && skills.getGuardPoints() <= 0) {
							skills.setBlocking(false);
						} else {
							// A request to stop is always accepted, and a request to start is
							// accepted when guard points are above 0.
							skills.setBlocking(message.isBlocking);
						}
					}
				});
				return null;
			}
		}
	}

	/**
	 * Sent from server to client to copy the guard points and the guard-break cooldown into the
	 * local skills capability.
	 */
	public static class PacketSyncGuard implements IMessage {
		private int guardPoints;
		private int breakCooldown;

		public PacketSyncGuard() {
		}

		public PacketSyncGuard(int guardPoints, int breakCooldown) {
			this.guardPoints = guardPoints;
			this.breakCooldown = breakCooldown;
		}

		@Override
		public void fromBytes(ByteBuf buf) {
			this.guardPoints = buf.readInt();
			this.breakCooldown = buf.readInt();
		}

		@Override
		public void toBytes(ByteBuf buf) {
			buf.writeInt(guardPoints);
			buf.writeInt(breakCooldown);
		}

		public static class Handler implements IMessageHandler<PacketSyncGuard, IMessage> {
			@Override
			public IMessage onMessage(PacketSyncGuard message, MessageContext ctx) {
				// This message is ignored if it is received on the server side.
				if (ctx.side == Side.CLIENT) {
					Minecraft.func_71410_x().func_152344_a(() -> {
						EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
						if (player != null) {
							IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
							if (skills != null) {
								skills.setGuardPoints(message.guardPoints);
								skills.setGuardBreakCooldown(message.breakCooldown);
								
								// If guard broke (pts <= 0) or we have cooldown, force blocking false locally
								if (message.guardPoints <= 0 || message.breakCooldown > 0) {
									skills.setBlocking(false);
								}
							}
						}
					});
				}
				return null;
			}
		}
	}
}
