// Stand-in for Forge's RenderingRegistry: remembers a renderer factory per entity class; the render manager builds the renderers from them.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<?>, IRenderFactory<?>> FACTORIES = new HashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass, IRenderFactory<? super T> renderFactory) {
        FACTORIES.put(entityClass, renderFactory);
    }

    /** The factory registered for exactly this class, or null. */
    public static IRenderFactory<?> getFactory(Class<?> entityClass) {
        return FACTORIES.get(entityClass);
    }
}
