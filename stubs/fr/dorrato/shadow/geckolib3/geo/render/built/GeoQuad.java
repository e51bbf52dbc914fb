// Stand-in for GeckoLib's GeoQuad: one face of a cube, four vertices and the face's normal.
package fr.dorrato.shadow.geckolib3.geo.render.built;

import net.minecraft.util.math.Vec3i;

public class GeoQuad {
    public GeoVertex[] vertices;
    public Vec3i normal;

    public GeoQuad(GeoVertex[] vertices, Vec3i normal) {
        this.vertices = vertices;
        this.normal = normal;
    }
}
