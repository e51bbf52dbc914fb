// Stand-in for Minecraft's TextureAtlasSprite: a sprite of the texture atlas, known by its name, with its UV bounds on the atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final String iconName;
    /** minU, maxU, minV, maxV: the sprite's place on the atlas; the whole atlas until set. */
    protected float field_110979_l = 0.0F;
    protected float field_110980_m = 1.0F;
    protected float field_110977_n = 0.0F;
    protected float field_110978_o = 1.0F;

    protected TextureAtlasSprite(String iconName) {
        this.iconName = iconName;
    }

    /** getInterpolatedU: the atlas U of a sprite U in sixteenths. */
    public float func_94214_a(double u) {
        return field_110979_l + (field_110980_m - field_110979_l) * (float) u / 16.0F;
    }

    /** getInterpolatedV: the atlas V of a sprite V in sixteenths. */
    public float func_94207_b(double v) {
        return field_110977_n + (field_110978_o - field_110977_n) * (float) v / 16.0F;
    }

    /** getUnInterpolatedU: the sprite U in sixteenths of an atlas U. */
    public float func_188537_a(float u) {
        return (u - field_110979_l) / (field_110980_m - field_110979_l) * 16.0F;
    }

    /** getUnInterpolatedV: the sprite V in sixteenths of an atlas V. */
    public float func_188536_b(float v) {
        return (v - field_110977_n) / (field_110978_o - field_110977_n) * 16.0F;
    }

    @Override
    public String toString() {
        return iconName;
    }
}
