// Stand-in for Forge's ModelLoader: remembers which model location each item and metadata shows.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> CUSTOM = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        CUSTOM.computeIfAbsent(item, k -> new HashMap<>()).put(metadata, model);
    }

    /** The location set for this item and metadata, or null. */
    public static ModelResourceLocation getCustomModel(Item item, int metadata) {
        Map<Integer, ModelResourceLocation> models = CUSTOM.get(item);
        return models == null ? null : models.get(metadata);
    }
}
