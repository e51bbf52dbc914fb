// Stand-in for Minecraft's ModelManager: every location gives one empty baked model, as no model files are baked.
package net.minecraft.client.renderer.block.model;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

/**
 * Ignores the location: every lookup gets one shared model without quads or particle texture,
 * unlike Minecraft, which looks up baked models.
 */
public class ModelManager {
    private final IBakedModel missingModel = new IBakedModel() {
        @Override
        public List<BakedQuad> func_188616_a(IBlockState state, EnumFacing side, long rand) {
            return Collections.emptyList();
        }

        @Override
        public boolean func_177555_b() {
            return false;
        }

        @Override
        public boolean func_177556_c() {
            return false;
        }

        @Override
        public boolean func_188618_c() {
            return false;
        }

        @Override
        public TextureAtlasSprite func_177554_e() {
            return null;
        }

        @Override
        public ItemCameraTransforms func_177552_f() {
            return ItemCameraTransforms.DEFAULT;
        }

        @Override
        public ItemOverrideList func_188617_f() {
            return ItemOverrideList.NONE;
        }
    };

    /** getModel */
    public IBakedModel func_174953_a(ModelResourceLocation location) {
        return missingModel;
    }
}
