/*
 * Renders BotariumTileEntity through the geo block renderer, whose behaviour is fixed by passing a
 * BotariumModel.
 */
package software.bernie.example.client.renderer.tile;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoBlockRenderer;

import software.bernie.example.block.tile.BotariumTileEntity;
import software.bernie.example.client.model.tile.BotariumModel;

public class BotariumTileRenderer extends GeoBlockRenderer<BotariumTileEntity> {

      public BotariumTileRenderer() {
            super(new BotariumModel());
      }

}
