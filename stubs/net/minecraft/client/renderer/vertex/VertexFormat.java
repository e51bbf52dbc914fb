// Stand-in for Minecraft's VertexFormat: a named marker, since vertices are not stored.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
