/*
 * Copies one player's skill state to a client: unlocked ids, active skills, cooldowns in
 * milliseconds and a keybind map. toBytes writes the entity id, then each collection as an int
 * count followed by its entries, and fromBytes reads that sequence back into a new ArrayList or
 * HashMap for each collection. On the client the handler pushes all four into the player's
 * IPlayerSkills capability and refreshes an open RadialMenuGui when the player is the local one.
 */
package fr.pritador.network.packet;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.gui.RadialMenuGui;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncSkills implements IMessage {
    private int entityId;
    /**
     * The constructor keeps the caller's lists and maps as given; toBytes calls size() on all
     * four, so none may be null when the message is sent.
     */
    private List<String> skillIds;
    private List<String> activeSkills;
    /**
     * Cooldowns travel in milliseconds as longs; the handler converts them to ticks at 50 ms per
     * tick.
     */
    private Map<String, Long> cooldownsMs;
    private Map<String, Integer> keybinds;

    public PacketSyncSkills() {}

    public PacketSyncSkills(int entityId, List<String> skillIds, List<String> activeSkills, Map<String, Long> cooldownsMs, Map<String, Integer> keybinds) {
        this.entityId = entityId;
        this.skillIds = skillIds;
        this.activeSkills = activeSkills;
        this.cooldownsMs = cooldownsMs;
        this.keybinds = keybinds;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The order here (id, unlocked, active, cooldowns, keybinds) is the wire format; fromBytes
        // reads in exactly this order, and reordering one side alone shifts every later field.
        buf.writeInt(entityId);
        buf.writeInt(skillIds.size());
        for (String id : skillIds) {
            ByteBufUtils.writeUTF8String(buf, id);
        }
        buf.writeInt(activeSkills.size());
        for (String id : activeSkills) {
            ByteBufUtils.writeUTF8String(buf, id);
        }
        buf.writeInt(cooldownsMs.size());
        for (Map.Entry<String, Long> e : cooldownsMs.entrySet()) {
            ByteBufUtils.writeUTF8String(buf, e.getKey());
            buf.writeLong(e.getValue());
        }
        
        buf.writeInt(keybinds.size());
        for (Map.Entry<String, Integer> e : keybinds.entrySet()) {
            ByteBufUtils.writeUTF8String(buf, e.getKey());
            buf.writeInt(e.getValue());
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        int n = buf.readInt();
        this.skillIds = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            skillIds.add(ByteBufUtils.readUTF8String(buf));
        }
        int aSize = buf.readInt();
        this.activeSkills = new ArrayList<>(aSize);
        for (int i = 0; i < aSize; i++) {
            activeSkills.add(ByteBufUtils.readUTF8String(buf));
        }
        int m = buf.readInt();
        // Each map entry is a UTF-8 key followed by its value; if a key appears twice on the wire,
        // the last value read wins.
        this.cooldownsMs = new HashMap<>(m);
        for (int i = 0; i < m; i++) {
            String k = ByteBufUtils.readUTF8String(buf);
            long v = buf.readLong();
            cooldownsMs.put(k, v);
        }
        int kSize = buf.readInt();
        this.keybinds = new HashMap<>(kSize);
        for (int i = 0; i < kSize; i++) {
            String key = ByteBufUtils.readUTF8String(buf);
            int val = buf.readInt();
            keybinds.put(key, val);
        }
    }

    public static class Handler implements IMessageHandler<PacketSyncSkills, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketSyncSkills msg, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                if (Minecraft.func_71410_x().field_71441_e == null) return;
                Entity targetEntity = Minecraft.func_71410_x().field_71441_e.func_73045_a(msg.entityId);
                // Missing ids and non-player entities end the task; a null capability skips the
                // copy but still lets the GUI refresh below run.
                if (!(targetEntity instanceof EntityPlayer)) return;

                EntityPlayer targetPlayer = (EntityPlayer) targetEntity;
                IPlayerSkills cap = targetPlayer.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                
                if (cap != null) {
                    cap.setUnlocked(msg.skillIds);
                    cap.setActiveSkills(msg.activeSkills);
                    cap.setKeybindMap(msg.keybinds);
                    // Example: 1500 ms becomes 1500 / 50 = 30 ticks, and integer division drops
                    // the remainder, so 1549 ms also gives 30. Keys absent from the message are
                    // not passed to setCooldown.
                    msg.cooldownsMs.forEach((id, ms) -> cap.setCooldown(id, (int) (ms / 50L)));
                }

                // Reference comparison with field_71439_g limits the refresh to messages about the
                // local player, and field_71462_r must be a RadialMenuGui for onSkillsSynced to
                // run.
                if (targetPlayer == Minecraft.func_71410_x().field_71439_g) {
                    if (Minecraft.func_71410_x().field_71462_r instanceof RadialMenuGui) {
                        ((RadialMenuGui) Minecraft.func_71410_x().field_71462_r).onSkillsSynced();
                    }
                }
            });
            return null;
        }
    }
}
