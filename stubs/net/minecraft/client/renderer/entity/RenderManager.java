// Stand-in for Minecraft's RenderManager: the camera's place and angles for this frame, and one renderer per entity class, built on first use from the factories given to RenderingRegistry (players get the default RenderPlayer of the skin map, other classes a renderer that draws nothing).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
    public double field_78730_l;
    public double field_78731_m;
    public double field_78728_n;
    public float field_78735_i;
    public float field_78732_j;
    public GameSettings field_78733_k;
    public Entity renderViewEntity;

    private final Map<Class<? extends Entity>, Render<? extends Entity>> renderers = new HashMap<>();
    private final Map<String, RenderPlayer> skinMap = new HashMap<>();
    private final Render<Entity> nothing = new Render<Entity>(this) {
        @Override
        protected ResourceLocation func_110775_a(Entity entity) {
            return null;
        }
    };

    public RenderManager(GameSettings options) {
        this.field_78733_k = options;
        skinMap.put("default", new RenderPlayer(this));
        skinMap.put("slim", new RenderPlayer(this, true));
    }

    /** getSkinMap: the player renderers by skin type; every player here has the default skin. */
    public Map<String, RenderPlayer> func_178636_j() {
        return skinMap;
    }

    /** getEntityRenderObject */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entity) {
        if (entity instanceof AbstractClientPlayer) return (Render<T>) skinMap.get("default");
        return (Render<T>) rendererFor(entity.getClass());
    }

    private Render<? extends Entity> rendererFor(Class<? extends Entity> type) {
        Render<? extends Entity> render = renderers.get(type);
        if (render != null) return render;
        for (Class<?> c = type; c != null && Entity.class.isAssignableFrom(c); c = c.getSuperclass()) {
            IRenderFactory<?> factory = RenderingRegistry.getFactory(c);
            if (factory != null) {
                render = factory.createRenderFor(this);
                break;
            }
        }
        if (render == null) return nothing;
        renderers.put(type, render);
        return render;
    }

    /** Where the camera is this frame: the viewer's position and angles between its last two ticks. */
    public void setupView(Entity viewer, float partialTicks) {
        this.renderViewEntity = viewer;
        this.field_78730_l = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * partialTicks;
        this.field_78731_m = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * partialTicks;
        this.field_78728_n = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * partialTicks;
        this.field_78735_i = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
        this.field_78732_j = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
    }

    /** Draws the entity where it is between its last two ticks, relative to the camera. */
    public void renderEntityStatic(Entity entity, float partialTicks) {
        // The real manager first snaps the last-tick position to the current one in an entity's
        // first tick; this stub does not.
        double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
        double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
        double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
        float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        renderEntity(entity, x - field_78730_l, y - field_78731_m, z - field_78728_n, yaw, partialTicks);
    }

    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        Render<Entity> render = func_78713_a(entity);
        // Only doRender runs; the real manager also draws shadow, fire and, when enabled,
        // hitboxes.
        if (render != null) render.func_76986_a(entity, x, y, z, yaw, partialTicks);
    }
}
