/*
 * Tells a client to show the race selection screen. It carries no data, so both byte methods are
 * empty, and the handler builds GuiRaceSelection inside a task passed to func_152344_a.
 */
package fr.dorrato.common.network;

import fr.dorrato.client.gui.GuiRaceSelection;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server to client: opens the race selection screen.
 */
public class PacketRequestRaceSelection implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketRequestRaceSelection, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestRaceSelection message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> Minecraft.func_71410_x().func_147108_a(new GuiRaceSelection()));
            // No reply is sent.
            return null;
        }
    }
}
