/*
 * Carries a requested sword state from client to server as a single int, the state's ordinal, and
 * applies it on the server to the stack in the player's main hand. The handler drops ordinals
 * outside the enum's range and ignores the request unless the main-hand item is a
 * RubilaxSwordItem.
 */
package fr.dorrato.rubilax;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRubilaxChangeState implements IMessage {

    /**
     * Index into RubilaxState.values(), so client and server must declare the enum constants in
     * the same order.
     */
    private int stateOrdinal;

    public PacketRubilaxChangeState() {}

    public PacketRubilaxChangeState(RubilaxSwordItem.RubilaxState state) {
        this.stateOrdinal = state.ordinal();
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        stateOrdinal = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(stateOrdinal);
    }

    public static class Handler implements IMessageHandler<PacketRubilaxChangeState, IMessage> {
        @Override
        public IMessage onMessage(PacketRubilaxChangeState message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The lookup and state change run inside the task handed to the player's world rather
            // than directly in the network handler.
            player.func_71121_q().func_152344_a(() -> {
                ItemStack stack = player.func_184586_b(EnumHand.MAIN_HAND);
                RubilaxSwordItem.RubilaxState[] states = RubilaxSwordItem.RubilaxState.values();
                // An ordinal of -1 or values().length would throw at states[...], so such packets
                // are discarded before indexing.
                if (message.stateOrdinal < 0 || message.stateOrdinal >= states.length) {
                    return;
                }
                if (stack.func_77973_b() instanceof RubilaxSwordItem) {
                    RubilaxSwordItem rubilax = (RubilaxSwordItem) stack.func_77973_b();
                    RubilaxSwordItem.RubilaxState newState = states[message.stateOrdinal];

                    rubilax.setRubilaxStateServer(stack, newState, player.field_70170_p.func_82737_E());
                }
            });
            return null;
        }
    }
}
