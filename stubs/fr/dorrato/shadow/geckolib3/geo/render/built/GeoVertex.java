// Stand-in for GeckoLib's GeoVertex: a corner of a face, its position in blocks and its texture coordinates (0 to 1).
package fr.dorrato.shadow.geckolib3.geo.render.built;

import org.lwjgl.util.vector.Vector3f;

public class GeoVertex {
    public final Vector3f position;
    public float textureU;
    public float textureV;

    public GeoVertex(float x, float y, float z, float u, float v) {
        this.position = new Vector3f(x, y, z);
        this.textureU = u;
        this.textureV = v;
    }
}
