// Stand-in for Forge's ModelLoader: the model location an item and metadata show is not kept, as no model is baked.
package net.minecraftforge.client.model;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
    }
}
