/*
 * Gives null-tolerant access to a player's skills capability and defines the client-to-server
 * requests that change it. When the player or the capability is absent, each read falls back to an
 * empty list, an empty map or false, and each write does nothing. The three request handlers hand
 * their work to the server world as a scheduled task. The unlock and toggle handlers first check
 * the request against the capability, the stats and, for unlocks, the race's tree node found by
 * findNode. After any change, every handler calls syncToClient so the client's copy is replaced by
 * the server's.
 */
package fr.pritador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.capability.PlayerSkills;
import fr.pritador.network.CommonSkillNetwork;
import fr.pritador.network.packet.PacketSyncSkills;
import fr.pritador.tree.SkillTreeDefinition;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Reads and changes a player's skills, and the requests a client sends about them.
 */
public class PlayerSkillHelper {

    /**
     * Null for a null player or for a player without the capability; every caller below checks for
     * that null.
     */
    private static IPlayerSkills skills(EntityPlayer player) {
        return player == null ? null : player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
    }

    /** The unlocked skill ids, in the order they were unlocked. */
    public static List<String> getUnlockedSkillIdsOrdered(EntityPlayer player) {
        IPlayerSkills skills = skills(player);
        // Returns a copy, so a caller can change the list without touching the capability's own
        // list.
        return skills == null ? Collections.emptyList() : new ArrayList<>(skills.getUnlocked());
    }

    public static boolean isSkillActive(EntityPlayer player, String skillId) {
        IPlayerSkills skills = skills(player);
        return skills != null && skills.isSkillActive(skillId);
    }

    public static Map<String, Integer> getKeybinds(EntityPlayer player) {
        IPlayerSkills skills = skills(player);
        // No copy is made here, unlike the unlocked list above.
        return skills == null ? Collections.emptyMap() : skills.getKeybindMap();
    }

    /** A key code of 0 clears the binding. */
    public static void setKeybind(EntityPlayer player, String skillId, int keyCode) {
        IPlayerSkills skills = skills(player);
        // Changes only this side's copy; the keybind request handler below follows this with
        // syncToClient to bring the client in line.
        if (skills != null) skills.setKeybind(skillId, keyCode);
    }

    public static void setSkillActiveState(EntityPlayer player, String skillId, boolean active) {
        IPlayerSkills skills = skills(player);
        if (skills != null) skills.setSkillActive(skillId, active);
    }

    /** Sends the player's skills (unlocked, active, cooldowns, keybinds) and his guard to his client. */
    public static void syncToClient(EntityPlayerMP player) {
        IPlayerSkills skills = skills(player);
        if (skills == null) return;
        // Sends two packets, first the full skill state under the player's entity id, then the
        // guard. The cast relies on the capability being a PlayerSkills, the registered
        // implementation. Cooldowns go out in milliseconds, so 40 ticks left travel as 2000. The
        // lists and the keybind map are copied, so the packet holds none of the capability's live
        // collections.
        DorratoNetwork.INSTANCE.sendTo(new PacketSyncSkills(player.func_145782_y(), new ArrayList<>(skills.getUnlocked()),
                new ArrayList<>(skills.getActiveSkills()), ((PlayerSkills) skills).getCooldownsMs(), new HashMap<>(skills.getKeybindMap())), player);
        DorratoNetwork.INSTANCE.sendTo(new CommonSkillNetwork.PacketSyncGuard(skills.getGuardPoints(), skills.getGuardBreakCooldown()), player);
    }

    /** The node of the skill in the tree of the player's race (the iop tree without a race), or null. */
    static SkillTreeDefinition.SkillNode findNode(EntityPlayer player, String skillId) {
        RaceCapability.IRace race = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
        // A player without a race, or without the race capability, is looked up in the tree
        // registered as "iop".
        String raceId = race != null && race.hasRace() ? race.getRace() : "iop";
        SkillTreeDefinition tree = SkillTreeDefinition.SkillTreeRegistry.getTree(raceId);
        // An id with no registered tree yields null, which the unlock handler treats as a refusal.
        if (tree == null) return null;
        List<SkillTreeDefinition.SkillNode> open = new ArrayList<>();
        open.addAll(tree.getSpecialBranch());
        open.addAll(tree.getSpiritualistBranch());
        open.addAll(tree.getCorpBranch());
        // Breadth-first search: the three branches are queued in this order, and each node's
        // children go to the back. Among nodes with equal ids, the one nearest a root wins. For
        // roots A and B, where A has child C, the visit order is A, B, C.
        while (!open.isEmpty()) {
            SkillTreeDefinition.SkillNode node = open.remove(0);
            if (skillId.equals(node.skillId)) return node;
            open.addAll(node.children);
        }
        return null;
    }

    /** A request that carries one skill id. */
    private abstract static class SkillRequest implements IMessage {
        protected String skillId;

        /**
         * The subclasses' no-argument constructors reach this one; the network code creates the
         * message empty and then fills it with fromBytes.
         */
        SkillRequest() {}

        SkillRequest(String skillId) {
            this.skillId = skillId;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // Reads exactly what toBytes writes; subclasses append their own fields after it, in
            // the same order on both sides.
            skillId = ByteBufUtils.readUTF8String(buf);
        }

        @Override
        public void toBytes(ByteBuf buf) {
            ByteBufUtils.writeUTF8String(buf, skillId);
        }
    }

    /** Client to server: unlock the skill of a tree node, paying its cost in skill points. */
    public static class CPacketUnlockSkill extends SkillRequest {
        public CPacketUnlockSkill() {}

        public CPacketUnlockSkill(String skillId) {
            super(skillId);
        }

        public static class Handler implements IMessageHandler<CPacketUnlockSkill, IMessage> {
            @Override
            public IMessage onMessage(CPacketUnlockSkill message, MessageContext ctx) {
                // This runs outside the scheduled task; the capability work happens inside it, and
                // returning null sends no reply.
                EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
                player.func_71121_q().func_152344_a(() -> {
                    IPlayerSkills skills = skills(player);
                    IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                    SkillTreeDefinition.SkillNode node = findNode(player, message.skillId);
                    // Refuses silently when the skills or stats capability is missing, when the
                    // race's tree has no such node, or when the skill is already owned.
                    if (skills == null || stats == null || node == null || skills.hasSkill(message.skillId)) return;
                    // canUnlock is the node's own rule. The point check allows an exact spend: 3
                    // points against a cost of 3 leaves 0.
                    if (!node.canUnlock(player) || stats.getSkillPoints() < node.cost) return;
                    skills.addSkill(message.skillId);
                    stats.addSkillPoints(-node.cost);
                    // Both capabilities changed, so both are resent: the stats carry the lower
                    // point total and the skills carry the new unlock.
                    StatsCapabilityHandler.syncStats(player);
                    syncToClient(player);
                });
                return null;
            }
        }
    }

    /** Client to server: bind a key to a skill (0 clears it). */
    public static class CPacketSetKeybind extends SkillRequest {
        private int keyCode;

        public CPacketSetKeybind() {}

        public CPacketSetKeybind(String skillId, int keyCode) {
            super(skillId);
            this.keyCode = keyCode;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            super.fromBytes(buf);
            // The key code follows the skill id in the buffer, matching toBytes below.
            keyCode = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            super.toBytes(buf);
            buf.writeInt(keyCode);
        }

        public static class Handler implements IMessageHandler<CPacketSetKeybind, IMessage> {
            @Override
            public IMessage onMessage(CPacketSetKeybind message, MessageContext ctx) {
                EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
                player.func_71121_q().func_152344_a(() -> {
                    // The resync sends the server's keybind map back, so the client's copy matches
                    // what the server stored.
                    setKeybind(player, message.skillId, message.keyCode);
                    syncToClient(player);
                });
                return null;
            }
        }
    }

    /** Client to server: switch a selectable skill on or off. */
    public static class CPacketToggleSkill extends SkillRequest {
        public CPacketToggleSkill() {}

        public CPacketToggleSkill(String skillId) {
            super(skillId);
        }

        public static class Handler implements IMessageHandler<CPacketToggleSkill, IMessage> {
            @Override
            public IMessage onMessage(CPacketToggleSkill message, MessageContext ctx) {
                EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
                player.func_71121_q().func_152344_a(() -> {
                    IPlayerSkills skills = skills(player);
                    Skill skill = SkillRegistry.getSkill(message.skillId);
                    // Only an unlocked skill registered as SELECTABLE can be toggled; ACTIVE and
                    // PASSIVE skills, unknown ids and locked skills are ignored.
                    if (skills == null || skill == null || skill.getType() != Skill.SkillType.SELECTABLE || !skills.hasSkill(message.skillId)) return;
                    // Flips the current state, so two requests in a row leave the skill as it was.
                    skills.setSkillActive(message.skillId, !skills.isSkillActive(message.skillId));
                    syncToClient(player);
                });
                return null;
            }
        }
    }
}
