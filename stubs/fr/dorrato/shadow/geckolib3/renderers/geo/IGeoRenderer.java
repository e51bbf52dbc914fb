// Stand-in for GeckoLib's IGeoRenderer: walks a GeoModel's bones and cubes through the GL matrix and the buffer (nothing is drawn).
package fr.dorrato.shadow.geckolib3.renderers.geo;

import fr.dorrato.shadow.geckolib3.geo.render.built.GeoBone;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoCube;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoQuad;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoVertex;
import fr.dorrato.shadow.geckolib3.model.provider.GeoModelProvider;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

public interface IGeoRenderer<T> {
    float DEGREES = 180.0F / (float) Math.PI;

    @SuppressWarnings("rawtypes")
    GeoModelProvider getGeoModelProvider();

    @SuppressWarnings("unchecked")
    default ResourceLocation getTextureLocation(T instance) {
        return getGeoModelProvider().getTextureLocation(instance);
    }

    default Integer getUniqueID(T animatable) {
        return animatable.hashCode();
    }

    default void render(GeoModel model, Object animatable, float partialTicks, float red, float green, float blue, float alpha) {
        GlStateManager.func_179131_c(red, green, blue, alpha);
        BufferBuilder builder = Tessellator.func_178181_a().func_178180_c();
        for (GeoBone bone : model.topLevelBones) renderRecursively(builder, bone, red, green, blue, alpha);
    }

    default void renderRecursively(BufferBuilder builder, GeoBone bone, float red, float green, float blue, float alpha) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((bone.rotationPointX + bone.getPositionX()) / 16.0F, (bone.rotationPointY + bone.getPositionY()) / 16.0F, (bone.rotationPointZ + bone.getPositionZ()) / 16.0F);
        rotate(bone.getRotationX(), bone.getRotationY(), bone.getRotationZ());
        GlStateManager.func_179152_a(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        GlStateManager.func_179109_b(-bone.rotationPointX / 16.0F, -bone.rotationPointY / 16.0F, -bone.rotationPointZ / 16.0F);
        if (!bone.isHidden()) {
            for (GeoCube cube : bone.childCubes) renderCube(builder, cube, red, green, blue, alpha);
            for (GeoBone child : bone.childBones) renderRecursively(builder, child, red, green, blue, alpha);
        }
        GlStateManager.func_179121_F();
    }

    default void renderCube(BufferBuilder builder, GeoCube cube, float red, float green, float blue, float alpha) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(cube.pivot.x / 16.0F, cube.pivot.y / 16.0F, cube.pivot.z / 16.0F);
        rotate(cube.rotation.x, cube.rotation.y, cube.rotation.z);
        GlStateManager.func_179109_b(-cube.pivot.x / 16.0F, -cube.pivot.y / 16.0F, -cube.pivot.z / 16.0F);
        for (GeoQuad quad : cube.quads) {
            if (quad == null) continue;
            // Here each quad gets its own begin and draw, and the colour is set once through
            // GlStateManager. GeckoLib's renderer instead begins the buffer once in render, gives
            // every vertex the colour, and draws the whole model in one batch at the end.
            builder.func_181668_a(7, DefaultVertexFormats.field_181710_j);
            for (GeoVertex vertex : quad.vertices) {
                builder.func_181662_b(vertex.position.x, vertex.position.y, vertex.position.z).func_187315_a(vertex.textureU, vertex.textureV)
                        .func_181663_c(quad.normal.func_177958_n(), quad.normal.func_177956_o(), quad.normal.func_177952_p()).func_181675_d();
            }
            Tessellator.func_178181_a().func_78381_a();
        }
        GlStateManager.func_179121_F();
    }

    /** Turns the matrix by angles in radians: Z, then Y, then X. */
    static void rotate(float x, float y, float z) {
        if (z != 0.0F) GlStateManager.func_179114_b(z * DEGREES, 0.0F, 0.0F, 1.0F);
        if (y != 0.0F) GlStateManager.func_179114_b(y * DEGREES, 0.0F, 1.0F, 0.0F);
        if (x != 0.0F) GlStateManager.func_179114_b(x * DEGREES, 1.0F, 0.0F, 0.0F);
    }
}
