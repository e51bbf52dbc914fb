// Stand-in for Minecraft's ResourceLocation: a "domain:path" resource id (domain defaults to minecraft).
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String domain;
    private final String path;

    public ResourceLocation(String location) {
        this(domainOf(location), pathOf(location));
    }

    public ResourceLocation(String domain, String path) {
        this.domain = (domain == null || domain.isEmpty() ? "minecraft" : domain).toLowerCase(Locale.ROOT);
        this.path = path.toLowerCase(Locale.ROOT);
    }

    private static String domainOf(String location) {
        int i = location.indexOf(':');
        return i < 0 ? "minecraft" : location.substring(0, i);
    }

    private static String pathOf(String location) {
        int i = location.indexOf(':');
        return i < 0 ? location : location.substring(i + 1);
    }

    public String func_110623_a() { return path; }
    public String func_110624_b() { return domain; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return domain.equals(r.domain) && path.equals(r.path);
    }

    @Override
    public int hashCode() { return 31 * domain.hashCode() + path.hashCode(); }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = domain.compareTo(o.domain);
        return c != 0 ? c : path.compareTo(o.path);
    }

    @Override
    public String toString() { return domain + ":" + path; }
}
