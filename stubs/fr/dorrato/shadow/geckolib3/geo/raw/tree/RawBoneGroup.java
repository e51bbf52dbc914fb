// Stand-in for GeckoLib's RawBoneGroup: a bone as written in the geometry file, with the bones that name it as parent.
package fr.dorrato.shadow.geckolib3.geo.raw.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class RawBoneGroup {
    public final Map<String, RawBoneGroup> children = new LinkedHashMap<>();
    public final JsonObject selfBone;

    public RawBoneGroup(JsonObject bone) {
        this.selfBone = bone;
    }
}
