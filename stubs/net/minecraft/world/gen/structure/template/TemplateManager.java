// Stand-in for Minecraft's TemplateManager: structure templates by name; none is shipped, so an unknown name gets a new empty one.
package net.minecraft.world.gen.structure.template;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

public class TemplateManager {
    private final Map<String, Template> templates = new HashMap<>();

    public Template func_186237_a(@Nullable MinecraftServer server, ResourceLocation id) {
        Template template = templates.get(id.func_110623_a());
        if (template == null) {
            template = new Template();
            templates.put(id.func_110623_a(), template);
        }
        return template;
    }

}
