// Stand-in for Forge's ClientChatReceivedEvent: a chat line arriving at the client; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class ClientChatReceivedEvent extends Event {
    private final ITextComponent message;
    private final ChatType type;

    public ClientChatReceivedEvent(ChatType type, ITextComponent message) {
        this.type = type;
        this.message = message;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public ChatType getType() {
        return type;
    }
}
