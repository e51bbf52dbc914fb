// Stand-in for Minecraft's ShaderGroup: a post-processing shader known by its name.
package net.minecraft.client.shader;

public class ShaderGroup {
    private final String name;

    public ShaderGroup(String name) {
        this.name = name;
    }

    /** getShaderGroupName */
    public String func_148022_b() {
        return name;
    }
}
