/*
 * Sends one int phase mode to the server, which stores it under "dorrato_phase_mode" in the
 * sending player's entity data. fromBytes reads exactly the one int that toBytes writes.
 */
package fr.pritador.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSetPhaseMode implements IMessage {

    private int mode;

    public PacketSetPhaseMode() {}

    public PacketSetPhaseMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.mode = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.mode);
    }

    public static class Handler implements IMessageHandler<PacketSetPhaseMode, IMessage> {
        @Override
        public IMessage onMessage(PacketSetPhaseMode message, MessageContext ctx) {
            // The player comes from the server handler, so the stored mode always belongs to the
            // sender; any int value is stored without a range check.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            // Exécution sur le thread principal pour respecter les accès aux NBT
            player.func_71121_q().func_152344_a(() -> {
                player.getEntityData().func_74768_a("dorrato_phase_mode", message.mode);
            });

            // Returning null means no reply message is sent back.
            return null;
        }
    }
}
