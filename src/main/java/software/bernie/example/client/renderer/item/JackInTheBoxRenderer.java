/*
 * Renders JackInTheBoxItem through the geo item renderer, supplying a new JackInTheBoxModel.
 */
package software.bernie.example.client.renderer.item;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoItemRenderer;

import software.bernie.example.client.model.item.JackInTheBoxModel;
import software.bernie.example.item.JackInTheBoxItem;

public class JackInTheBoxRenderer extends GeoItemRenderer<JackInTheBoxItem>
{
  public JackInTheBoxRenderer()
  {
    super(new JackInTheBoxModel());
  }
}
