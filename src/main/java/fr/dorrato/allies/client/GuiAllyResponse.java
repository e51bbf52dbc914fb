/*
 * Shows a prompt asking the player whether to accept an ally request from requesterName, with two
 * buttons, Oui and Non. Either button sends a PacketAllyResponse to the server carrying the
 * requester's UUID and the choice (true for Oui), then passes null to the screen setter on
 * field_146297_k. Drawing puts the background first, then the yellow message, then the buttons
 * through the parent class.
 */
package fr.dorrato.allies.client;

import fr.dorrato.allies.network.PacketAllyResponse;
import fr.dorrato.network.DorratoNetwork;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.text.TextFormatting;

public class GuiAllyResponse extends GuiScreen {

    private final UUID requester;
    private final String requesterName;
    private GuiButton yes, no;

    public GuiAllyResponse(UUID requester, String requesterName) {
        this.requester = requester;
        this.requesterName = requesterName;
    }

    @Override
    public void func_73866_w_() {

        int w = field_146294_l;
        int h = field_146295_m;

        // Clearing first means repeated calls of this method leave exactly these two buttons in
        // the list.
        field_146292_n.clear();

        // Each button is 50 wide with 10 px of gap on each side of the centre. On a 400-wide
        // screen, Oui spans 140–190 and Non spans 210–260, both starting at half the height.
        yes = new GuiButton(0, w/2 - 50 - 10, h/2, 50, 20, "Oui");
        no  = new GuiButton(1, w/2 + 10, h/2, 50, 20, "Non");

        field_146292_n.add(yes);
        field_146292_n.add(no);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {

        // Buttons are compared by identity with the instances stored in yes and no, so any other
        // button does nothing.
        if (button == yes) {
            DorratoNetwork.INSTANCE.sendToServer(
                    new PacketAllyResponse(requester, true)
            );
            field_146297_k.func_147108_a(null);
        }

        else if (button == no) {
            DorratoNetwork.INSTANCE.sendToServer(
                    new PacketAllyResponse(requester, false)
            );
            field_146297_k.func_147108_a(null);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {

        this.func_146276_q_();

        // The message is centred horizontally, 20 px above the top edge of the buttons.
        func_73732_a(
                field_146289_q,
                TextFormatting.YELLOW + requesterName + " te propose de devenir allié.",
                field_146294_l / 2,
                field_146295_m / 2 - 20,
                0xFFFFFF
        );

        // The parent call comes last so the buttons are drawn over the background and the text.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        // The game keeps running while the request is shown.
        return false;
    }
}
