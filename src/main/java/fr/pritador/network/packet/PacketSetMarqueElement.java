/*
 * Sends a chosen element string from the client to the server, which stores it in the sender's
 * entity data. The string goes on the wire as length-prefixed UTF-8 through ByteBufUtils.
 */
package fr.pritador.network.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Persistance via EntityData (serveur): dorrato_marque_element.
 */
public class PacketSetMarqueElement implements IMessage {
    /**
     * Set only by the one-argument constructor; the empty constructor leaves it null until
     * fromBytes runs.
     */
    private String element;

    public PacketSetMarqueElement() {}
    public PacketSetMarqueElement(String element) { this.element = element; }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.element = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, element);
    }

    public static class Handler implements IMessageHandler<PacketSetMarqueElement, IMessage> {
        @Override
        public IMessage onMessage(PacketSetMarqueElement message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Each new message overwrites the previous value under this key, and the string is
                // stored as received, with no check against any list of elements.
                player.getEntityData().func_74778_a("dorrato_marque_element", message.element);
            });
            return null;
        }
    }
}
