// Stand-in for Minecraft's NetHandlerPlayServer: the server end of one player's connection.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;
    private final boolean hasClient;

    /** A connection with the local client, or a player with no client at all (hasClient false). */
    public NetHandlerPlayServer(EntityPlayerMP player, boolean hasClient) {
        this.field_147369_b = player;
        this.hasClient = hasClient;
        player.field_71135_a = this;
    }

    public boolean hasClient() {
        return hasClient;
    }

    /** Sends the player's new place to the client, which moves its player there before it sends its own again. */
    public void sendPosition(double x, double y, double z, float yaw, float pitch) {
        // Minecraft sends a packet; this stub queues the client's handling on NetworkManager, or
        // drops it without a client.
        if (!hasClient) return;
        NetworkManager.schedule(() -> {
            net.minecraft.client.entity.EntityPlayerSP p = Minecraft.func_71410_x().field_71439_g;
            if (p != null) p.func_70012_b(x, y, z, yaw, pitch);
        });
    }

    /** Opens the chest's screen on the client. */
    public void openChest(net.minecraft.inventory.IInventory chest) {
        if (hasClient) NetworkManager.schedule(() -> Minecraft.func_71410_x().func_147108_a(new net.minecraft.client.gui.inventory.GuiChest(chest)));
    }

    /** Sends a chat or action-bar line to the client, which shows it unless a handler cancels it. */
    public void sendChat(ITextComponent component, boolean actionBar) {
        if (!hasClient) return;
        NetworkManager.schedule(() -> {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(actionBar ? net.minecraft.util.text.ChatType.GAME_INFO : net.minecraft.util.text.ChatType.CHAT, component);
            if (MinecraftForge.EVENT_BUS.post(event) || event.getMessage() == null) return;
            Minecraft.func_71410_x().field_71456_v.func_146158_b().addLine(event.getMessage(), actionBar);
        });
    }
}
