/*
 * Tells the client to open the invocation command screen. It opens either for an existing
 * invocation entity given by id, or, with id -1, from a skill id and name alone. The message
 * writes the id as an int followed by the two strings. The handler opens the screen on the client
 * thread.
 */
package fr.dorrato.network.packets;

import fr.dorrato.client.gui.GuiCommandInvocation;
import fr.dorrato.entity.invocation.EntityInvocationBase;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenCommandGui implements IMessage {

    private int entityId;
    private String skillId = "";
    private String name = "";

    public PacketOpenCommandGui() {}

    // Pour ouvrir depuis une invocation existante
    public PacketOpenCommandGui(int entityId, String skillId, String name) {
        this.entityId = entityId;
        this.skillId  = skillId;
        this.name     = name;
    }

    // Pour ouvrir depuis le skill Command (pas encore spawné)
    public PacketOpenCommandGui(String skillId, String name) {
        // -1 is the marker the handler checks to build the screen from the skill id and name
        // instead of looking up an entity.
        this.entityId = -1;
        this.skillId  = skillId;
        this.name     = name;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the order toBytes writes: the int id, then the skill id, then the name.
        this.entityId = buf.readInt();
        this.skillId  = ByteBufUtils.readUTF8String(buf);
        this.name     = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        ByteBufUtils.writeUTF8String(buf, skillId);
        ByteBufUtils.writeUTF8String(buf, name);
    }

    public static class Handler implements IMessageHandler<PacketOpenCommandGui, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketOpenCommandGui message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // Skips the request entirely when no client world is loaded.
                if (Minecraft.func_71410_x().field_71441_e == null) return;

                if (message.entityId == -1) {
                    Minecraft.func_71410_x().func_147108_a(new GuiCommandInvocation(message.skillId, message.name));
                } else {
                    // If the id resolves to nothing, or to an entity that is not an invocation,
                    // the screen is built from the skill id and name instead.
                    Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(message.entityId);
                    if (entity instanceof EntityInvocationBase) {
                        Minecraft.func_71410_x().func_147108_a(new GuiCommandInvocation((EntityInvocationBase) entity));
                    } else {
                        // Fallback: résoudre depuis skillId/name
                        Minecraft.func_71410_x().func_147108_a(new GuiCommandInvocation(message.skillId, message.name));
                    }
                }
            });
            return null;
        }
    }
}
