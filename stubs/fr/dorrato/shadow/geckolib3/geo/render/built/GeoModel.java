// Stand-in for GeckoLib's GeoModel: a loaded geometry, as a tree of bones from its top-level bones.
package fr.dorrato.shadow.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;

public class GeoModel {
    public List<GeoBone> topLevelBones = new ArrayList<>();
}
