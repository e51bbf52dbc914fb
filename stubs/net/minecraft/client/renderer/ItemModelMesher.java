// Stand-in for Minecraft's ItemModelMesher: gives the model manager.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ModelManager;

public class ItemModelMesher {
    private final ModelManager modelManager;

    public ItemModelMesher(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    /** getModelManager */
    public ModelManager func_178083_a() {
        return modelManager;
    }
}
