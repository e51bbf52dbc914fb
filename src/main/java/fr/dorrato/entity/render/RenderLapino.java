/*
 * Renders EntityLapino with ModelLapino through the geo entity renderer. Its only addition is
 * setting field_76989_e in the constructor.
 */
package fr.dorrato.entity.render;

import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.gecko.ModelLapino;
import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.RenderManager;

public class RenderLapino extends GeoEntityRenderer<EntityLapino> {

    public RenderLapino(RenderManager renderManager) {
        super(renderManager, new ModelLapino());

        this.field_76989_e = 0.3F;
    }
}
