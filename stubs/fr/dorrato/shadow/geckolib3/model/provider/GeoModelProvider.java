// Stand-in for GeckoLib's GeoModelProvider: where an object's model and texture are, and the loaded model for a location.
package fr.dorrato.shadow.geckolib3.model.provider;

import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.resource.GeckoLibCache;

import net.minecraft.util.ResourceLocation;

public abstract class GeoModelProvider<T> {
    public GeoModel getModel(ResourceLocation location) {
        return GeckoLibCache.getInstance().getGeoModel(location);
    }

    public abstract ResourceLocation getModelLocation(T object);

    public abstract ResourceLocation getTextureLocation(T object);
}
