// Stand-in for Minecraft's EntityList: the registered name of an entity's class.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class EntityList {
    private static final Map<Class<? extends Entity>, ResourceLocation> NAMES = new HashMap<>();

    public static void register(Class<? extends Entity> type, ResourceLocation name) {
        NAMES.put(type, name);
    }

    @Nullable
    public static String func_75621_b(Entity entity) {
        ResourceLocation name = NAMES.get(entity.getClass());
        return name == null ? null : name.func_110623_a();
    }
}
