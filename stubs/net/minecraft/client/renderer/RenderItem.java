// Stand-in for Minecraft's RenderItem: gives the model mesher; drawing an item draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    private final ItemModelMesher itemModelMesher = new ItemModelMesher(new ModelManager());

    /** getItemModelMesher */
    public ItemModelMesher func_175037_a() {
        return itemModelMesher;
    }

    /** renderItem */
    public void func_180454_a(ItemStack stack, IBakedModel model) {
    }
}
