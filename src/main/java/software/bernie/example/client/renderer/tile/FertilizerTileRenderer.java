/*
 * Renders FertilizerTileEntity through the geo block renderer, using a new FertilizerModel for all
 * of its geometry.
 */
package software.bernie.example.client.renderer.tile;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoBlockRenderer;

import software.bernie.example.block.tile.FertilizerTileEntity;
import software.bernie.example.client.model.tile.FertilizerModel;

public class FertilizerTileRenderer extends GeoBlockRenderer<FertilizerTileEntity> {

      public FertilizerTileRenderer() {
            super(new FertilizerModel());
      }

}
