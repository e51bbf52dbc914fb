// Stand-in for GeckoLib's GeckoLibCache: geometry and animation files read from the class path ("assets/<namespace>/<path>") on first use and kept; a missing file gives an empty model or no animations.
package fr.dorrato.shadow.geckolib3.resource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.dorrato.shadow.geckolib3.core.builder.Animation;
import fr.dorrato.shadow.geckolib3.geo.raw.tree.RawGeometryTree;
import fr.dorrato.shadow.geckolib3.geo.render.GeoBuilder;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;

import net.minecraft.util.ResourceLocation;

import software.bernie.shadowed.eliotlash.molang.MolangParser;

public class GeckoLibCache {
    private static GeckoLibCache instance;

    public final MolangParser parser = new MolangParser();
    private final Map<ResourceLocation, GeoModel> geoModels = new HashMap<>();
    private final Map<ResourceLocation, Map<String, Animation>> animations = new HashMap<>();

    public static GeckoLibCache getInstance() {
        if (instance == null) instance = new GeckoLibCache();
        return instance;
    }

    public GeoModel getGeoModel(ResourceLocation location) {
        return geoModels.computeIfAbsent(location, GeckoLibCache::loadModel);
    }

    /** The animations of an animation file by name, with their length in ticks. */
    public Map<String, Animation> getAnimations(ResourceLocation location) {
        return animations.computeIfAbsent(location, GeckoLibCache::loadAnimations);
    }

    private static GeoModel loadModel(ResourceLocation location) {
        JsonObject json = readJson(location);
        if (json != null && json.has("minecraft:geometry") && json.getAsJsonArray("minecraft:geometry").size() > 0) {
            RawGeometryTree tree = RawGeometryTree.parseHierarchy(json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject());
            return new GeoBuilder().constructGeoModel(tree);
        }
        return new GeoModel();
    }

    private static Map<String, Animation> loadAnimations(ResourceLocation location) {
        JsonObject json = readJson(location);
        if (json == null || !json.has("animations")) return Collections.emptyMap();
        Map<String, Animation> found = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("animations").entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            double seconds = a.has("animation_length") ? a.get("animation_length").getAsDouble() : 0.0D;
            boolean loop = a.has("loop") && a.get("loop").isJsonPrimitive() && a.get("loop").getAsJsonPrimitive().isBoolean() && a.get("loop").getAsBoolean();
            // Only the name, the length in ticks and a boolean loop are kept. GeckoLib also reads
            // each animation's bone keyframes from the file.
            found.put(e.getKey(), new Animation(e.getKey(), seconds * 20.0D, loop));
        }
        return found;
    }

    private static JsonObject readJson(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = GeckoLibCache.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(path);
        if (in == null) in = GeckoLibCache.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            System.err.println("[GeckoLib] " + path + " : " + e);
            return null;
        }
    }
}
