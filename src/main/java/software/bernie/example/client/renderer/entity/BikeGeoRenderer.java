/*
 * Renders BikeEntity through the geo entity renderer, supplying a new BikeModel; all drawing
 * behaviour comes from the superclass.
 */
package software.bernie.example.client.renderer.entity;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.RenderManager;

import software.bernie.example.client.model.entity.BikeModel;
import software.bernie.example.entity.BikeEntity;

public class BikeGeoRenderer extends GeoEntityRenderer<BikeEntity>
{
  public BikeGeoRenderer(RenderManager renderManager)
  {
    super(renderManager, new BikeModel());	
  }    
  
}
