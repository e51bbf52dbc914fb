/*
 * Carries the Entrave skill's client input to the server and acts on it there. The message is a
 * one-byte action plus an optional block position packed into a long. On the server thread the
 * handler keeps the skill's state in the player's entity NBT: the mode, the target, the id of the
 * spawned area indicator and the charge ticks. Each packet builds on what earlier ones stored
 * there. Actions 1 and 2 set the mode, and action 2 also respawns the indicator. Actions 3 and 4
 * launch the player's idle needles, one per click or all on release.
 */
package fr.dorrato.network.packets;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.network.packet.PacketUseSkill;
import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.network.DorratoNetwork;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketEntraveSync implements IMessage {

    /**
     * Only the values 1 to 4 do anything in the handler. Any other value is still read and
     * written, but it is ignored.
     */
    private byte action;
    /**
     * May be null. The wire format then carries a false flag and no coordinates, and action 2 only
     * sets the mode.
     */
    private BlockPos targetPos;

    public PacketEntraveSync() {}

    // action: 1 = update mode, 2 = update/place indicator, 3 = instant click, 4 = delayed release
    public PacketEntraveSync(byte action, BlockPos targetPos) {
        this.action = action;
        this.targetPos = targetPos;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.action = buf.readByte();
        // Mirrors toBytes: the boolean says whether a packed position follows, so a null target
        // arrives as null.
        if (buf.readBoolean()) {
            this.targetPos = BlockPos.func_177969_a(buf.readLong());
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(action);
        buf.writeBoolean(this.targetPos != null);
        if (this.targetPos != null) {
            buf.writeLong(targetPos.func_177986_g());
        }
    }

    public static class Handler implements IMessageHandler<PacketEntraveSync, IMessage> {
        @Override
        public IMessage onMessage(PacketEntraveSync message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            // The work is queued onto the server's main thread, because world and entity changes
            // must not happen on the network thread.
            player.func_71121_q().func_152344_a(() -> {
                // This compound is the only state shared between packets.
                NBTTagCompound data = player.getEntityData();

                // --- ACTION 1 : CHANGEMENT DE MODE ---
                if (message.action == 1) {
                    data.func_74768_a("entrave_server_mode", 1);
                }
                // --- ACTION 2 : POSITION OU MISE À JOUR DE L'AOE ---
                else if (message.action == 2) {
                    data.func_74768_a("entrave_server_mode", 2);
                    if (message.targetPos != null) {
                        data.func_74772_a("entrave_target_pos", message.targetPos.func_177986_g());

                        // The previous indicator is removed first, so repeated action 2 packets
                        // replace the indicator instead of stacking new ones.
                        if (data.func_74764_b("entrave_aoe_id")) {
                            Entity oldAoe = player.field_70170_p.func_73045_a(data.func_74762_e("entrave_aoe_id"));
                            if (oldAoe instanceof EntityAoEIndicator) oldAoe.func_70106_y();
                        }

                        // The block's integer coordinates are used as given. For example, target
                        // (10, 64, -3) places the indicator at exactly those values.
                        EntityAoEIndicator aoe = new EntityAoEIndicator(player.field_70170_p, message.targetPos.func_177958_n(), message.targetPos.func_177956_o(), message.targetPos.func_177952_p());
                        aoe.setRadius(2.0f);
                        aoe.setCasterId(player.func_145782_y());
                        player.field_70170_p.func_72838_d(aoe);
                        // The id is stored so that the next action 2 or the release in action 4
                        // can find this indicator and remove it.
                        data.func_74768_a("entrave_aoe_id", aoe.func_145782_y());
                    }
                }
                // --- ACTIONS 3 & 4 : AIGUILLES ---
                else if (message.action == 3 || message.action == 4) {
                    // Reads 0 when no mode was stored, and fireNeedle treats 0 like any mode other
                    // than 1: a straight drop.
                    int mode = data.func_74762_e("entrave_server_mode");
                    // Collects needles within a box grown by 256 blocks that are idle (state 0)
                    // and cast by this player. fireNeedle sets state 1, so a fired needle is never
                    // picked again.
                    List<EntityAiguilleTemporelle> needles = player.field_70170_p.func_175647_a(
                            EntityAiguilleTemporelle.class,
                            player.func_174813_aQ().func_186662_g(256.0D),
                            n -> n.getEtat() == 0 && n.getCasterId() == player.func_145782_y()
                    );

                    // ACTION 3 : AIGUILLE INDIVIDUELLE (CLIC DROIT)
                    if (message.action == 3 && !needles.isEmpty()) {
                        // Fires only the first needle in the list order.
                        fireNeedle(needles.get(0), player, mode, false);

                        // Coût en ticks de charge par aiguille tirée, selon le mode
                        int ticksPerTier = (mode == 1) ? 30 : 10;
                        // The result is clamped at 0. For example, 25 stored ticks minus 30 in
                        // mode 1 gives 0, not -5.
                        data.func_74768_a("dorrato_charge_ticks", Math.max(0, data.func_74762_e("dorrato_charge_ticks") - ticksPerTier));

                        // The size was taken before firing, so 1 means this click used the last
                        // idle needle.
                        if (needles.size() == 1) {
                            applyCooldownDirectly(player); // Force le temps de recharge sur le clic !
                            data.func_82580_o("entrave_server_mode");
                        }
                    }
                    // ACTION 4 : FEU D'ARTIFICE (RELÂCHEMENT)
                    else if (message.action == 4) {
                        // Every idle needle is fired with burst spread. An empty list fires
                        // nothing, but the reset below still runs.
                        for (EntityAiguilleTemporelle needle : needles) {
                            fireNeedle(needle, player, mode, true);
                        }
                        if (data.func_74764_b("entrave_aoe_id")) {
                            Entity aoe = player.field_70170_p.func_73045_a(data.func_74762_e("entrave_aoe_id"));
                            if (aoe instanceof EntityAoEIndicator) aoe.func_70106_y();
                        }

                        // Releasing with no idle needles left, such as after action 3 used them
                        // all, does not restart the cooldown.
                        if (!needles.isEmpty()) {
                            applyCooldownDirectly(player);
                        }

                        // Réinitialisation
                        data.func_82580_o("entrave_server_mode");
                        data.func_82580_o("entrave_target_pos");
                        data.func_82580_o("entrave_aoe_id");
                        data.func_74768_a("dorrato_charge_ticks", 0); // Remise à zéro immédiate
                    }
                }
            });
            return null;
        }

        // Applique le temps de recharge (20 ticks = 1 seconde)
        private void applyCooldownDirectly(EntityPlayerMP player) {
            // Does nothing when the skill capability or the registered skill is missing, or when
            // the cooldown is zero or negative.
            IPlayerSkills skillCap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
            Skill skill = SkillRegistry.getSkill("dorrato:entrave");
            if (skillCap != null && skill != null) {
                int cdSec = skill.getCooldownSeconds();
                if (cdSec > 0) {
                    // For example, a 6 second cooldown gives 120 ticks. The value is set on the
                    // server and sent to the client so both sides agree.
                    int ticks = cdSec * 20;
                    skillCap.setCooldown(skill.getId(), ticks);
                    DorratoNetwork.INSTANCE.sendTo(PacketUseSkill.syncCooldown(skill.getId(), ticks), player);
                }
            }
        }

        private void fireNeedle(EntityAiguilleTemporelle needle, EntityPlayerMP player, int mode, boolean isBurst) {
            // The needle is marked non-idle first, which also excludes it from later needle
            // searches.
            needle.setEtat(1);
            Random rand = player.field_70170_p.field_73012_v;

            if (mode == 1) {
                Vec3d eyePos = player.func_174824_e(1.0F);
                Vec3d look = player.func_70676_i(1.0F);
                // The aim point is 30 blocks along the look vector from the eyes. A block hit on
                // the way replaces it with the hit position.
                Vec3d targetPoint = eyePos.func_72441_c(look.field_72450_a * 30.0, look.field_72448_b * 30.0, look.field_72449_c * 30.0);

                RayTraceResult hit = player.field_70170_p.func_147447_a(eyePos, targetPoint, false, true, false);
                if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK) {
                    targetPoint = hit.field_72307_f;
                }

                // Normalised direction from this needle's own position to the aim point, so
                // needles at different spots converge on one point.
                Vec3d shootVec = targetPoint.func_178786_a(needle.field_70165_t, needle.field_70163_u, needle.field_70161_v).func_72432_b();

                double speed = 1.8;
                // Burst shots get up to ±0.025 of random offset per axis before the speed is
                // applied. For example, a component of 0.6 becomes 0.575 to 0.625, then about 1.04
                // to 1.13 after multiplying by 1.8.
                double spread = isBurst ? 0.05 : 0.0;

                needle.field_70159_w = (shootVec.field_72450_a + (rand.nextDouble() - 0.5) * spread) * speed;
                needle.field_70181_x = (shootVec.field_72448_b + (rand.nextDouble() - 0.5) * spread) * speed;
                needle.field_70179_y = (shootVec.field_72449_c + (rand.nextDouble() - 0.5) * spread) * speed;

            } else {
                needle.field_70159_w = 0;
                needle.field_70181_x = -4.0; // Chute libre à haute vitesse
                needle.field_70179_y = 0;
            }
            // Flags the velocity as changed so the new motion is sent to clients.
            needle.field_70133_I = true;
        }
    }
}
