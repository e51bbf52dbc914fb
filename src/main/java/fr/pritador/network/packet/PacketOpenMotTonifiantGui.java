/*
 * Signals the client to open GuiSelectMotTonifiant; the message has no payload, so its arrival
 * alone triggers the screen.
 */
package fr.pritador.network.packet;

import fr.pritador.client.gui.GuiSelectMotTonifiant;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * With no explicit constructor, the implicit no-argument one is what Forge uses to build
 * instances.
 */
public class PacketOpenMotTonifiantGui implements IMessage {
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketOpenMotTonifiantGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketOpenMotTonifiantGui message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // Inside the lambda, the screen opens only if field_71439_g is set; when it is
                // null the message is dropped and nothing opens.
                if (Minecraft.func_71410_x().field_71439_g == null) return;
                Minecraft.func_71410_x().func_147108_a(new GuiSelectMotTonifiant());
            });
            return null;
        }
    }
}
