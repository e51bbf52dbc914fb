/*
 * Signals the client to open GuiSelectMarque. The message has no payload, so both byte methods are
 * empty and its arrival alone is the signal.
 */
package fr.pritador.network.packet;

import fr.pritador.client.gui.GuiSelectMarque;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenMarqueGui implements IMessage {
    public PacketOpenMarqueGui() {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketOpenMarqueGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketOpenMarqueGui message, MessageContext ctx) {
            // The screen is created inside the lambda given to func_152344_a rather than directly
            // in onMessage, so a new GuiSelectMarque is built each time the message arrives.
            Minecraft.func_71410_x().func_152344_a(() -> {
                Minecraft.func_71410_x().func_147108_a(new GuiSelectMarque());
            });
            return null;
        }
    }
}
