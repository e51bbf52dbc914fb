/*
 * Renders the entity through the GeckoLib geo renderer using a RoublardModel, and sets
 * field_76989_e to 0.5 when built.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.entity.gecko.RoublardModel;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.RenderManager;

public class RenderRoublard extends GeoEntityRenderer<EntityRoublard> {

    public RenderRoublard(RenderManager renderManager) {
        super(renderManager, new RoublardModel());

        this.field_76989_e = 0.5F;
    }
}
