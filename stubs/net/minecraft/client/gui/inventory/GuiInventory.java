// Stand-in for Minecraft's GuiInventory: draws an entity on a screen (nothing is drawn).
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;

public class GuiInventory extends GuiScreen {
    public static void func_147046_a(int posX, int posY, int scale, float mouseX, float mouseY, EntityLivingBase entity) {
    }
}
