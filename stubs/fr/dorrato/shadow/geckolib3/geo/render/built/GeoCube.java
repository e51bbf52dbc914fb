// Stand-in for GeckoLib's GeoCube: a box of a bone as six faces (null where the box is flat that way), with its own pivot and rotation.
package fr.dorrato.shadow.geckolib3.geo.render.built;

import org.lwjgl.util.vector.Vector3f;

public class GeoCube {
    public GeoQuad[] quads = new GeoQuad[6];
    public Vector3f pivot = new Vector3f();
    public Vector3f rotation = new Vector3f();
}
