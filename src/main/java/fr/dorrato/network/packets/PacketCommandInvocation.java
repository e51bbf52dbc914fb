/*
 * Client-to-server message that either commands one invocation entity or acts on a remotely
 * tracked skill summon. Constructors pick the mode through sentinels: entityId -1 selects the
 * remote branch keyed by remoteSkillId, and commandOrdinal -1 selects a special action string
 * instead of a CommandState. toBytes and fromBytes share one fixed field order. The Handler queues
 * its work through the world's func_152344_a, acts only for the sending player, and returns null
 * so no reply is sent.
 */
package fr.dorrato.network.packets;

import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.invocation.CommandState;
import fr.dorrato.entity.invocation.EntityInvocationBase;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCommandInvocation implements IMessage {
    private int entityId;
    private int commandOrdinal;
    private String specialAction;
    /**
     * -1 stays in place for commands that carry no target; a lookup by -1 finds no living entity,
     * so targeted commands then do nothing.
     */
    private int targetEntityId = -1;
    /**
     * When false, the three coordinates are neither written nor read.
     */
    private boolean hasPos = false;
    private int posX;
    private int posY;
    private int posZ;
    /**
     * Defaults to an empty string so toBytes always has a string to write for entity-based
     * messages.
     */
    private String remoteSkillId = "";

    public PacketCommandInvocation() {}

    /**
     * Only the ordinal travels, so both sides need CommandState constants in the same order.
     */
    public PacketCommandInvocation(int entityId, CommandState command) {
        this.entityId = entityId;
        this.commandOrdinal = command.ordinal();
        this.specialAction = "";
    }

    /**
     * commandOrdinal -1 sends the handler to the special-action branch instead of a state change.
     */
    public PacketCommandInvocation(int entityId, String specialAction) {
        this.entityId = entityId;
        this.commandOrdinal = -1;
        this.specialAction = specialAction;
    }

    public PacketCommandInvocation(int entityId, CommandState command, int targetEntityId) {
        this(entityId, command);
        this.targetEntityId = targetEntityId;
    }

    public PacketCommandInvocation(int entityId, CommandState command, BlockPos pos) {
        this(entityId, command);
        this.hasPos = true;
        this.posX = pos.func_177958_n();
        this.posY = pos.func_177956_o();
        this.posZ = pos.func_177952_p();
    }

    /**
     * entityId -1 makes the handler skip the entity lookup and use remoteSkillId with the action.
     */
    public PacketCommandInvocation(String remoteSkillId, String specialAction) {
        this.entityId = -1;
        this.remoteSkillId = remoteSkillId;
        this.specialAction = specialAction;
        this.commandOrdinal = -1;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads must follow the write order exactly. Without a position that is int, int, string,
        // string, int, boolean; the three coordinate ints follow only after a true flag.
        this.entityId = buf.readInt();
        this.commandOrdinal = buf.readInt();
        this.remoteSkillId = ByteBufUtils.readUTF8String(buf);
        this.specialAction = ByteBufUtils.readUTF8String(buf);
        this.targetEntityId = buf.readInt();
        this.hasPos = buf.readBoolean();
        if (this.hasPos) { this.posX = buf.readInt(); this.posY = buf.readInt(); this.posZ = buf.readInt(); }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeInt(this.commandOrdinal);
        ByteBufUtils.writeUTF8String(buf, this.remoteSkillId);
        ByteBufUtils.writeUTF8String(buf, this.specialAction);
        buf.writeInt(this.targetEntityId);
        buf.writeBoolean(this.hasPos);
        if (this.hasPos) { buf.writeInt(this.posX); buf.writeInt(this.posY); buf.writeInt(this.posZ); }
    }

    public static class Handler implements IMessageHandler<PacketCommandInvocation, IMessage> {
        @Override
        public IMessage onMessage(PacketCommandInvocation message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // The remote branch works only when the player's data already holds a
                // "PlayerPersisted" compound; otherwise the message is dropped.
                if (message.entityId == -1) {
                    NBTTagCompound entityData = player.getEntityData();
                    if (entityData.func_74764_b("PlayerPersisted")) {
                        NBTTagCompound persisted = entityData.func_74775_l("PlayerPersisted");
                        // For example, the id "dorrato:invocation_lapino" gives the key
                        // "active_dorrato:invocation_lapino_uuid".
                        String uuidKey = "active_" + message.remoteSkillId + "_uuid";
                        if (message.specialAction.equals("remote_dismiss")) {
                            // Dismiss only forgets the recorded UUID for any skill id; no entity
                            // is touched here.
                            persisted.func_82580_o(uuidKey);
                            player.func_146105_b(new TextComponentString("§aInvocation renvoyée."), true);
                        } else if (message.specialAction.equals("remote_recall") && message.remoteSkillId.equals("dorrato:invocation_lapino")
                                && persisted.func_74764_b(uuidKey) && player.func_71121_q().func_175733_a(java.util.UUID.fromString(persisted.func_74779_i(uuidKey))) == null) {
                            // Only a recorded Lapino that is not loaded is called back, as the remote screen offers.
                            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                            // Stats scale with the player: a func_110138_aP of 20 gives 15 health,
                            // and a force of 6 gives 2 + 3 = 5 damage. Without the stats
                            // capability, damage falls back to 2.0.
                            float lapinoHp = player.func_110138_aP() * 0.75f;
                            int playerForce = (stats != null) ? stats.getForce() : 0;
                            float lapinoDamage = 2.0f + (playerForce / 2.0f);
                            EntityLapino lapino = new EntityLapino(player.field_70170_p);
                            lapino.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
                            lapino.func_193101_c(player);
                            lapino.setCustomStats(lapinoHp, lapinoDamage);
                            player.field_70170_p.func_72838_d(lapino);
                            // The new Lapino's UUID replaces the old one, so a later recall checks
                            // this entity.
                            persisted.func_74778_a(uuidKey, lapino.func_110124_au().toString());
                            player.func_146105_b(new TextComponentString("§aInvocation téléportée au rapport !"), true);
                        }
                    }
                    // Returning here keeps the -1 id from reaching the entity lookup below.
                    return;
                }

                Entity entity = player.field_70170_p.func_73045_a(message.entityId);
                if (entity instanceof EntityInvocationBase) {
                    EntityInvocationBase invocation = (EntityInvocationBase) entity;
                    // The invocation's func_184753_b must equal the sender's func_110124_au;
                    // invocations belonging to others, or with no value, are ignored.
                    if (invocation.func_184753_b() != null && invocation.func_184753_b().equals(player.func_110124_au())) {
                        if (message.commandOrdinal >= 0) {
                            CommandState[] states = CommandState.values();
                            // An ordinal past the enum's end is dropped, not clamped.
                            if (message.commandOrdinal >= states.length) return;
                            CommandState newState = states[message.commandOrdinal];
                            // These three states need a living entity at targetEntityId; if there
                            // is none, the current command is left unchanged.
                            if (newState == CommandState.ATTACK_TARGET || newState == CommandState.GUARD_ALLY || newState == CommandState.WAIT_AT_ENTITY) {
                                Entity target = player.field_70170_p.func_73045_a(message.targetEntityId);
                                if (target instanceof EntityLivingBase) invocation.setFocusTarget((EntityLivingBase) target, newState);
                            } else if (newState == CommandState.WAIT_AT_POS && message.hasPos) {
                                invocation.setStayPosition(new BlockPos(message.posX, message.posY, message.posZ), 200);
                            } else invocation.setCommand(newState);
                        } else {
                            // A command-less message with an empty action does nothing.
                            if (!message.specialAction.isEmpty()) invocation.executeSpecialAction(message.specialAction);
                        }
                    }
                }
            });
            return null;
        }
    }
}
