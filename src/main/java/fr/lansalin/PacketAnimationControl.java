package fr.lansalin;

import java.util.ArrayList;
import java.util.List;

import fr.dorrato.DorratoMod;
import fr.dorrato.network.DorratoNetwork;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Starts or stops a player animation on an entity. From the server, each client applies it; from a
 * client, the server passes it on to the players who see that entity.
 */
public class PacketAnimationControl implements IMessage {

    public enum Type { START, STOP }

    private int entityId;
    private String name;
    private float speed;
    private boolean additive;
    private List<String> ignoredBones;
    private Type type;

    public PacketAnimationControl() {}

    public PacketAnimationControl(int entityId, String name, float speed, boolean additive, List<String> ignoredBones, Type type) {
        this.entityId = entityId;
        this.name = name;
        this.speed = speed;
        this.additive = additive;
        this.ignoredBones = ignoredBones;
        this.type = type;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        name = ByteBufUtils.readUTF8String(buf);
        speed = buf.readFloat();
        additive = buf.readBoolean();
        int n = buf.readInt();
        ignoredBones = new ArrayList<>(n);
        for (int i = 0; i < n; i++) ignoredBones.add(ByteBufUtils.readUTF8String(buf));
        type = Type.values()[buf.readByte()];
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        ByteBufUtils.writeUTF8String(buf, name);
        buf.writeFloat(speed);
        buf.writeBoolean(additive);
        buf.writeInt(ignoredBones.size());
        for (String bone : ignoredBones) ByteBufUtils.writeUTF8String(buf, bone);
        buf.writeByte(type.ordinal());
    }

    public static class Handler implements IMessageHandler<PacketAnimationControl, IMessage> {
        @Override
        public IMessage onMessage(PacketAnimationControl message, MessageContext ctx) {
            if (ctx.side == Side.SERVER) {
                EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
                sender.func_71121_q().func_152344_a(() -> {
                    Entity entity = sender.field_70170_p.func_73045_a(message.entityId);
                    if (entity != null) DorratoNetwork.INSTANCE.sendToAllTracking(message, entity);
                });
                return null;
            }
            Minecraft.func_71410_x().func_152344_a(() -> {
                AnimationManager manager = DorratoMod.proxy.getAnimationManager();
                if (message.type == Type.START) {
                    manager.startAnimation(message.entityId, message.name, message.speed, message.additive, message.ignoredBones);
                } else {
                    manager.stopAnimation(message.entityId, message.name);
                }
            });
            return null;
        }
    }
}
