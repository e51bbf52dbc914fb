/*
 * Renders GeoExampleEntityLayer with an LEModel, adds a GeoExampleLayer drawn on top of the base
 * model, and sets the inherited field_76989_e to 0.2.
 */
package software.bernie.example.client.renderer.entity;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.RenderManager;

import software.bernie.example.client.model.entity.LEModel;
import software.bernie.example.client.renderer.entity.layer.GeoExampleLayer;
import software.bernie.example.entity.GeoExampleEntityLayer;

public class LERenderer extends GeoEntityRenderer<GeoExampleEntityLayer>
{
  public LERenderer(RenderManager renderManager)
  {
    super(renderManager, new LEModel());
    this.addLayer(new GeoExampleLayer(this));
    this.field_76989_e = 0.2F;
  }
}
