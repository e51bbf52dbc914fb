// Stand-in for Minecraft's BakedQuad: a quad's vertex data, tint, face and sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

/**
 * Keeps a quad's vertex data, tint index, face and sprite, returning each as given.
 */
public class BakedQuad {
    private final int[] vertexData;
    private final int tintIndex;
    private final EnumFacing face;
    private final TextureAtlasSprite sprite;

    public BakedQuad(int[] vertexData, int tintIndex, EnumFacing face, TextureAtlasSprite sprite) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.face = face;
        this.sprite = sprite;
    }

    /** getVertexData */
    public int[] func_178209_a() {
        return vertexData;
    }

    /** getTintIndex */
    public int func_178211_c() {
        return tintIndex;
    }

    /** getSprite */
    public TextureAtlasSprite func_187508_a() {
        return sprite;
    }

    /** getFace */
    public EnumFacing func_178210_d() {
        return face;
    }
}
