package fr.dorrato.client.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

/**
 * Wraps another IBakedModel and draws an emissive overlay by adding additional quads
 * with a different texture (the emissive sprite).
 */
public class EmissiveBakedModel implements IBakedModel {
    private final IBakedModel parent;
    private final TextureAtlasSprite emissive;

    public EmissiveBakedModel(IBakedModel parent, TextureAtlasSprite emissive) {
        this.parent = parent;
        this.emissive = emissive;
    }

    @Override
    public List<BakedQuad> func_188616_a(IBlockState state, EnumFacing side, long rand) {
        List<BakedQuad> base = parent.func_188616_a(state, side, rand);
        // With no emissive sprite the parent's list is returned unchanged, not copied.
        if (emissive == null) return base;
        // Capacity is doubled because each base quad is followed by one emissive copy, so 6 base
        // quads give 12 entries.
        List<BakedQuad> result = new ArrayList<BakedQuad>(base.size() * 2);
        for (BakedQuad q : base) {
            result.add(q);
            // If building one overlay quad throws, that base quad is still kept and the loop moves
            // on to the next.
            try {
                int[] vd = q.func_178209_a();
                // The emissive quad gets its own copy of the vertex array, so the two quads never
                // share one array.
                int[] copy = Arrays.copyOf(vd, vd.length);
                // Each vertex's UV (ints 4 and 5 of its stride) is moved from the base sprite to
                // the same place on the emissive sprite.
                TextureAtlasSprite sprite = q.func_187508_a();
                int stride = copy.length / 4;
                for (int v = 0; v < 4; v++) {
                    int uv = v * stride + 4;
                    copy[uv] = Float.floatToRawIntBits(this.emissive.func_94214_a(sprite.func_188537_a(Float.intBitsToFloat(copy[uv]))));
                    copy[uv + 1] = Float.floatToRawIntBits(this.emissive.func_94207_b(sprite.func_188536_b(Float.intBitsToFloat(copy[uv + 1]))));
                }
                int tint = q.func_178211_c();
                EnumFacing face = q.func_178210_d();
                // The copy keeps the source quad's tint index and face; only the sprite and its
                // UVs differ.
                BakedQuad emissiveQuad = new BakedQuad(copy, tint, face, this.emissive);
                result.add(emissiveQuad);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean func_177555_b() { return parent.func_177555_b(); }
    @Override
    public boolean func_177556_c() { return parent.func_177556_c(); }
    @Override
    public boolean func_188618_c() { return parent.func_188618_c(); }
    @Override
    public TextureAtlasSprite func_177554_e() { return parent.func_177554_e(); }
    @Override
    public ItemCameraTransforms func_177552_f() { return parent.func_177552_f(); }
    @Override
    public ItemOverrideList func_188617_f() { return parent.func_188617_f(); }
}
