// Stand-in for Minecraft's TextureManager: binds nothing, but remembers the bound texture so the console
// can name the images a screen draws.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    public void func_110577_a(ResourceLocation resource) {
        this.bound = resource;
    }

    public ResourceLocation getBound() {
        return bound;
    }
}
