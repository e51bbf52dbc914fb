package fr.pritador.gui;

import net.minecraft.client.gui.GuiScreen;

/**
 * The skills' radial menu.
 */
public class RadialMenuGui extends GuiScreen {

    /** Called when the player's skills arrive from the server while the menu is open. */
    public void onSkillsSynced() {
        func_73866_w_();
    }
}
