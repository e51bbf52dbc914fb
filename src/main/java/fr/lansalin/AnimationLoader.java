package fr.lansalin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Loads the player animations once, on first use, from the classpath resource
 * assets/dorrato/animations/player.animation.json (GeckoLib / Bedrock keyframe format). A missing
 * or unreadable file leaves no animations; an animation that fails to parse is skipped alone.
 */
public class AnimationLoader {

    public static final String RESOURCE = "assets/dorrato/animations/player.animation.json";

    private static Map<String, Animation> animations;

    private AnimationLoader() {
    }

    /** Returns null for an unknown or null name. */
    public static Animation getAnimation(String name) {
        if (name == null) return null;
        return getAll().get(name);
    }

    /** The loaded names, in file order. */
    public static List<String> listAnimations() {
        return Collections.unmodifiableList(new ArrayList<>(getAll().keySet()));
    }

    private static synchronized Map<String, Animation> getAll() {
        if (animations == null) {
            animations = Collections.unmodifiableMap(load());
        }
        return animations;
    }

    private static Map<String, Animation> load() {
        Map<String, Animation> result = new LinkedHashMap<>();
        InputStream in = AnimationLoader.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            System.out.println("[AnimationLoader] Fichier introuvable : " + RESOURCE + ", aucune animation.");
            return result;
        }

        JsonElement root;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader);
        } catch (Exception e) {
            System.out.println("[AnimationLoader] Lecture impossible de " + RESOURCE + " : " + e);
            return result;
        }

        if (root == null || !root.isJsonObject() || !isObject(root.getAsJsonObject().get("animations"))) {
            System.out.println("[AnimationLoader] Pas d'objet \"animations\" dans " + RESOURCE);
            return result;
        }

        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().getAsJsonObject("animations").entrySet()) {
            try {
                if (!isObject(entry.getValue())) continue;
                result.put(entry.getKey(), parseAnimation(entry.getKey(), entry.getValue().getAsJsonObject()));
            } catch (Exception e) {
                System.out.println("[AnimationLoader] Animation ignorée " + entry.getKey() + " : " + e);
            }
        }
        return result;
    }

    /**
     * Without "animation_length", the length is the time of the last keyframe of any bone.
     */
    private static Animation parseAnimation(String name, JsonObject json) {
        boolean loop = false;
        JsonElement loopJson = json.get("loop");
        if (loopJson != null && loopJson.isJsonPrimitive()) {
            JsonPrimitive p = loopJson.getAsJsonPrimitive();
            loop = p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
        }

        Map<String, BoneAnimation> bones = new LinkedHashMap<>();
        float lastKeyframe = 0.0F;
        JsonElement bonesJson = json.get("bones");
        if (isObject(bonesJson)) {
            for (Map.Entry<String, JsonElement> bone : bonesJson.getAsJsonObject().entrySet()) {
                if (!isObject(bone.getValue())) continue;
                JsonObject channels = bone.getValue().getAsJsonObject();
                NavigableMap<Float, float[]> rotation = parseChannel(channels.get("rotation"));
                NavigableMap<Float, float[]> position = parseChannel(channels.get("position"));
                if (rotation != null) lastKeyframe = Math.max(lastKeyframe, rotation.lastKey());
                if (position != null) lastKeyframe = Math.max(lastKeyframe, position.lastKey());
                bones.put(bone.getKey(), new BoneAnimation(rotation, position));
            }
        }

        float length = lastKeyframe;
        JsonElement lengthJson = json.get("animation_length");
        if (lengthJson != null && lengthJson.isJsonPrimitive()) {
            length = toFloat(lengthJson);
        }
        return new Animation(name, length, loop, bones);
    }

    /**
     * A channel is either a single value, held for the whole animation, or an object from time in
     * seconds to value. Returns null when there is no usable keyframe.
     */
    private static NavigableMap<Float, float[]> parseChannel(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        NavigableMap<Float, float[]> keyframes = new TreeMap<>();

        if (json.isJsonObject() && !isKeyframeObject(json.getAsJsonObject())) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                float time;
                try {
                    time = Float.parseFloat(entry.getKey().trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                float[] value = parseVector(entry.getValue());
                if (value != null && !Float.isNaN(time) && !Float.isInfinite(time)) {
                    keyframes.put(time, value);
                }
            }
        } else {
            float[] value = parseVector(json);
            if (value != null) keyframes.put(0.0F, value);
        }
        return keyframes.isEmpty() ? null : keyframes;
    }

    /**
     * Accepts [x, y, z], a single number for all three, or an object holding one of those under
     * "vector" (or "post", then "pre"). Components that are not numbers become 0.
     */
    private static float[] parseVector(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            if (obj.has("vector")) return parseVector(obj.get("vector"));
            if (obj.has("post")) return parseVector(obj.get("post"));
            if (obj.has("pre")) return parseVector(obj.get("pre"));
            return null;
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            float[] out = new float[3];
            for (int i = 0; i < 3 && i < array.size(); i++) {
                out[i] = toFloat(array.get(i));
            }
            return out;
        }
        float v = toFloat(json);
        return new float[] { v, v, v };
    }

    private static float toFloat(JsonElement json) {
        if (json == null || !json.isJsonPrimitive()) return 0.0F;
        try {
            float v = Float.parseFloat(json.getAsString().trim());
            return Float.isNaN(v) || Float.isInfinite(v) ? 0.0F : v;
        } catch (NumberFormatException e) {
            return 0.0F;
        }
    }

    private static boolean isKeyframeObject(JsonObject obj) {
        return obj.has("vector") || obj.has("post") || obj.has("pre");
    }

    private static boolean isObject(JsonElement json) {
        return json != null && json.isJsonObject();
    }
}
