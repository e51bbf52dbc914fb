package fr.lansalin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Loads the player animations once, on first use, from the classpath resource
 * assets/dorrato/animations/player.animation.json, in GeckoLib's keyframe format: animations → name
 * → loop, animation_length, bones → bone → rotation/position. A missing or unreadable file leaves
 * no animations.
 */
public class AnimationLoader {

    public static final String RESOURCE = "assets/dorrato/animations/player.animation.json";

    private static Map<String, Animation> animations;

    private AnimationLoader() {
    }

    /** Returns null for an unknown or null name. */
    public static Animation getAnimation(String name) {
        return getAll().get(name);
    }

    /** The loaded names, in file order. */
    public static List<String> listAnimations() {
        return new ArrayList<>(getAll().keySet());
    }

    private static synchronized Map<String, Animation> getAll() {
        if (animations == null) {
            animations = load();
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

        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject all = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("animations");
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                JsonObject json = entry.getValue().getAsJsonObject();
                Map<String, BoneAnimation> bones = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> bone : json.getAsJsonObject("bones").entrySet()) {
                    JsonObject channels = bone.getValue().getAsJsonObject();
                    bones.put(bone.getKey(), new BoneAnimation(parseChannel(channels.get("rotation")), parseChannel(channels.get("position"))));
                }
                boolean loop = json.has("loop") && json.get("loop").getAsBoolean();
                result.put(entry.getKey(), new Animation(entry.getKey(), json.get("animation_length").getAsFloat(), loop, bones));
            }
        } catch (Exception e) {
            System.out.println("[AnimationLoader] Lecture impossible de " + RESOURCE + " : " + e);
        }
        return result;
    }

    /**
     * A channel is either one [x, y, z], held for the whole animation, or an object from time in
     * seconds to [x, y, z]. Returns null when the bone has no such channel.
     */
    private static NavigableMap<Float, float[]> parseChannel(JsonElement json) {
        if (json == null) return null;
        NavigableMap<Float, float[]> keyframes = new TreeMap<>();
        if (json.isJsonArray()) {
            keyframes.put(0.0F, parseVector(json));
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                keyframes.put(Float.parseFloat(entry.getKey()), parseVector(entry.getValue()));
            }
        }
        return keyframes;
    }

    private static float[] parseVector(JsonElement json) {
        JsonArray array = json.getAsJsonArray();
        return new float[] { array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat() };
    }
}
