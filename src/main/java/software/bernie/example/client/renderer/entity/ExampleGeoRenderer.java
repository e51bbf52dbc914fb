/*
 * Renders GeoExampleEntity through the geo entity renderer using a new ExampleEntityModel; the
 * constructor only chooses the model.
 */
package software.bernie.example.client.renderer.entity;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.RenderManager;

import software.bernie.example.client.model.entity.ExampleEntityModel;
import software.bernie.example.entity.GeoExampleEntity;

public class ExampleGeoRenderer extends GeoEntityRenderer<GeoExampleEntity>
{
  public ExampleGeoRenderer(RenderManager renderManager)
  {
    super(renderManager, new ExampleEntityModel());
  }
}
