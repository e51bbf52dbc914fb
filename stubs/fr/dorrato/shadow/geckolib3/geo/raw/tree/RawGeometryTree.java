// Stand-in for GeckoLib's RawGeometryTree: the bones of one "minecraft:geometry" entry arranged by parent, and its properties.
package fr.dorrato.shadow.geckolib3.geo.raw.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.dorrato.shadow.geckolib3.geo.raw.pojo.ModelProperties;

public class RawGeometryTree {
    public final Map<String, RawBoneGroup> topLevelBones = new LinkedHashMap<>();
    public ModelProperties properties = new ModelProperties();

    /** Reads one geometry entry: its description and its bones (a bone whose parent is missing counts as top level). */
    public static RawGeometryTree parseHierarchy(JsonObject geometry) {
        RawGeometryTree tree = new RawGeometryTree();
        JsonObject description = geometry.has("description") ? geometry.getAsJsonObject("description") : new JsonObject();
        if (description.has("texture_width")) tree.properties.setTextureWidth(description.get("texture_width").getAsDouble());
        if (description.has("texture_height")) tree.properties.setTextureHeight(description.get("texture_height").getAsDouble());

        Map<String, RawBoneGroup> all = new LinkedHashMap<>();
        JsonArray bones = geometry.has("bones") ? geometry.getAsJsonArray("bones") : new JsonArray();
        for (JsonElement e : bones) {
            JsonObject bone = e.getAsJsonObject();
            all.put(bone.get("name").getAsString(), new RawBoneGroup(bone));
        }
        for (Map.Entry<String, RawBoneGroup> entry : all.entrySet()) {
            JsonObject bone = entry.getValue().selfBone;
            RawBoneGroup parent = bone.has("parent") ? all.get(bone.get("parent").getAsString()) : null;
            if (parent != null && parent != entry.getValue()) {
                parent.children.put(entry.getKey(), entry.getValue());
            } else {
                tree.topLevelBones.put(entry.getKey(), entry.getValue());
            }
        }
        return tree;
    }
}
