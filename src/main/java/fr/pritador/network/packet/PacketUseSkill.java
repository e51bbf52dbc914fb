/*
 * Carries a skill request or update between client and server as one message made of a type code,
 * a skill id and one integer whose meaning depends on the type. fromBytes and toBytes handle the
 * fields in the same order: int, UTF-8 string, int. On the client the handler only applies
 * cooldown syncs. On the server it either stores a keybind, or checks the skill before running its
 * use or release action, then charges costs and starts the cooldown, which it sends back as a sync
 * message of this same class. A charged skill links its use and its release through a start time
 * kept in the player's entity data.
 */
package fr.pritador.network.packet;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class PacketUseSkill implements IMessage {

    /**
     * Type codes travel as the first int and the handler compares against them, so sender and
     * receiver must agree on these values.
     */
    public static final int TYPE_USE = 0;

    public static final int TYPE_SYNC_COOLDOWN = 1;

    public static final int TYPE_SET_KEYBIND = 2;

    public static final int TYPE_RELEASE = 3;

    private int type;

    private String skillId;

    /**
     * For TYPE_USE and TYPE_RELEASE this is a target entity id, with -1 meaning no target. For
     * TYPE_SYNC_COOLDOWN it is a cooldown in ticks, and for TYPE_SET_KEYBIND it is a key code.
     */
    private int dataValue;

    /**
     * The network layer builds the message through this empty constructor before fromBytes fills
     * it.
     */
    public PacketUseSkill() {}

    public PacketUseSkill(int type, String skillId, int dataValue) {
        this.type = type;
        this.skillId = skillId;
        this.dataValue = dataValue;
    }

    /**
     * Shorthand for a TYPE_USE message; pass -1 as targetId when there is no target.
     */
    public PacketUseSkill(String skillId, int targetId) {
        this(TYPE_USE, skillId, targetId);
    }

    public static PacketUseSkill syncCooldown(String skillId, int ticks) {
        return new PacketUseSkill(TYPE_SYNC_COOLDOWN, skillId, ticks);
    }

    public static PacketUseSkill setKeybind(String skillId, int key) {
        return new PacketUseSkill(TYPE_SET_KEYBIND, skillId, key);
    }

    public static PacketUseSkill releaseSkill(String skillId, int targetId) {
        return new PacketUseSkill(TYPE_RELEASE, skillId, targetId);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Fields must be read in exactly the order toBytes writes them; changing one side alone
        // misaligns every later field.
        this.type = buf.readInt();
        this.skillId = ByteBufUtils.readUTF8String(buf);
        this.dataValue = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(type);
        ByteBufUtils.writeUTF8String(buf, skillId);
        buf.writeInt(dataValue);
    }

    public static class Handler implements IMessageHandler<PacketUseSkill, IMessage> {
        @Override
        public IMessage onMessage(PacketUseSkill message, MessageContext ctx) {

            // Packets arrive off the main thread, so client work is scheduled onto the client
            // thread. Only TYPE_SYNC_COOLDOWN has an effect here; other types are ignored on this
            // side.
            if (ctx.side == Side.CLIENT) {
                Minecraft.func_71410_x()
                        .func_152344_a(() -> {
                            EntityPlayer clientPlayer = Minecraft.func_71410_x().field_71439_g;
                            if (clientPlayer != null) {
                                IPlayerSkills skills = clientPlayer.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS,
                                        null);
                                if (skills != null && message.type == TYPE_SYNC_COOLDOWN) {
                                    skills.setCooldown(message.skillId, message.dataValue);
                                }
                            }
                        });
                return null;
            }

            // The acting player is the connection's sender, not a value taken from the message.
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            // Capability and world access is queued onto the server world's thread.
            player.func_71121_q()
                    .func_152344_a(() -> {
                        IPlayerSkills skillCap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                        if (skillCap == null) return;

                        if (message.type == TYPE_SET_KEYBIND) {
                            skillCap.setKeybind(message.skillId, message.dataValue);

                            // The keybind map is mirrored into the PlayerPersisted compound as a
                            // list of {id, key} compounds under dorrato_keybinds. The whole list
                            // is rebuilt from the capability each time, so entries removed from
                            // the map also disappear from the list.
                            net.minecraft.nbt.NBTTagCompound root = player.getEntityData();
                            if (!root.func_74764_b("PlayerPersisted")) {
                                root.func_74782_a("PlayerPersisted", new net.minecraft.nbt.NBTTagCompound());
                            }
                            net.minecraft.nbt.NBTTagCompound persisted = root.func_74775_l("PlayerPersisted");

                            net.minecraft.nbt.NBTTagList kbList = new net.minecraft.nbt.NBTTagList();
                            java.util.Map<String, Integer> map = skillCap.getKeybindMap();
                            for (java.util.Map.Entry<String, Integer> e : map.entrySet()) {
                                net.minecraft.nbt.NBTTagCompound entry = new net.minecraft.nbt.NBTTagCompound();
                                entry.func_74778_a("id", e.getKey());
                                entry.func_74768_a("key", e.getValue());
                                kbList.func_74742_a(entry);
                            }
                            persisted.func_74782_a("dorrato_keybinds", kbList);
                            root.func_74782_a("PlayerPersisted", persisted);

                            fr.pritador.PlayerSkillHelper.syncToClient(player);

                            // Asks the player list to save player data right away. A failure is
                            // only printed and does not undo the keybind change.
                            try {
                                player.func_184102_h().func_184103_al()
                                        .func_72389_g();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        // Use and release both need a registered, unlocked skill and a stats
                        // capability. A failed check drops the message without telling the player;
                        // only the cast check below sends a message.
                        Skill skill = SkillRegistry.getSkill(message.skillId);
                        if (skill == null) return;
                        if (!skillCap.getUnlocked().contains(message.skillId)) return;

                        IPlayerStats stats = player
                                .getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
                        if (stats == null) return;

                        if (!fr.dorrato.common.event.PotionEffectsHandler.canCastSkill(player, message.skillId)) {
                            player.func_145747_a(
                                    new net.minecraft.util.text.TextComponentString(
                                            "\u00a7cVous \u00eates \u00e9tourdi et ne pouvez pas lancer ce sort !"
                                    ));
                            return;
                        }

                        // An id with no matching entity in the player's world also leaves target
                        // null.
                        Entity target = null;
                        if (message.dataValue != -1) {
                            target = player.field_70170_p.func_73045_a(message.dataValue);
                        }

                        if (message.type == TYPE_USE) {
                            // Cooldown is checked only on use, not on release; canPay sends a
                            // message when the player lacks the resources.
                            if (skillCap.isOnCooldown(message.skillId) || !canPay(player, stats, skill)) return;

                            // The press time is stored under skill_start_<id> before onActiveUse
                            // runs, so a later TYPE_RELEASE can measure how long the skill was
                            // held; it is stored even if the use action fails.
                            if (skill.hasReleaseAction()) {
                                player.getEntityData()
                                        .func_74772_a(
                                                "skill_start_" + message.skillId,
                                                player.field_70170_p.func_82737_E()
                                        );
                            }

                            // Costs and cooldown are charged only when the skill's action reports
                            // success.
                            boolean success = skill.onActiveUse(player, target);
                            if (success) {
                                applyCostsAndCooldown(player, stats, skillCap, skill, message.skillId);
                            }
                        }

                        if (message.type == TYPE_RELEASE) {
                            if (!skill.hasReleaseAction()) return;

                            String timeKey = "skill_start_" + message.skillId;
                            if (!player.getEntityData()
                                    .func_74764_b(timeKey)) return;

                            long startTime = player.getEntityData()
                                    .func_74763_f(timeKey);
                            // Charge length in ticks: pressed at world time 1000 and released at
                            // 1060 gives 60.
                            int chargeTicks = (int) (player.field_70170_p.func_82737_E() - startTime);

                            // The start key is removed before the cost check, so an unaffordable
                            // release still ends the charge, and a second release for the same
                            // press finds no key and is ignored.
                            player.getEntityData()
                                    .func_82580_o(timeKey);
                            if (!canPay(player, stats, skill)) return;

                            boolean success = skill.onActiveRelease(player, target, chargeTicks);
                            if (success) {
                                applyCostsAndCooldown(player, stats, skillCap, skill, message.skillId);
                            }
                        }
                    });

            return null;
        }

        /** Whether the player can pay the skill's costs before it acts; tells him when he cannot. */
        private boolean canPay(EntityPlayerMP player, IPlayerStats stats, Skill skill) {
            if (skill.canPay(stats)) return true;
            player.func_145747_a(
                    new net.minecraft.util.text.TextComponentString(
                            "\u00a7c\u00c9nergie insuffisante."
                    ));
            return false;
        }

        /**
         * Subtracts both costs from the current values and pushes the stats to the client before
         * any cooldown is set.
         */
        private void applyCostsAndCooldown(EntityPlayerMP player, IPlayerStats stats, IPlayerSkills skillCap,
                Skill skill, String skillId) {
            stats.setCurrentDorrato(stats.getCurrentDorrato() - skill.getDorratoCost());
            stats.setCurrentStamina(stats.getCurrentStamina() - skill.getStaminaCost());
            fr.dorrato.stats.StatsCapabilityHandler.syncStats(player);

            // A negative cooldown counts as 0, and 0 sets no cooldown and sends no sync. At 20
            // ticks per second, 3 seconds gives 60 ticks.
            int cdSec = Math.max(
                    0, skill.getCooldownSeconds()
            );
            if (cdSec > 0) {
                int ticks = cdSec * 20;
                skillCap.setCooldown(skillId, ticks);
                // The client applies this sync through the CLIENT branch of this same handler.
                DorratoNetwork.INSTANCE.sendTo(
                        PacketUseSkill.syncCooldown(skillId, ticks), player
                );
            }
        }
    }
}
