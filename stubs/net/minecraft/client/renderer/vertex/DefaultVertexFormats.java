// Stand-in for Minecraft's DefaultVertexFormats: the vertex formats the mod passes to BufferBuilder.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION */
    public static final VertexFormat field_181705_e = new VertexFormat("POSITION");
    /** POSITION_COLOR */
    public static final VertexFormat field_181706_f = new VertexFormat("POSITION_COLOR");
    /** POSITION_TEX */
    public static final VertexFormat field_181707_g = new VertexFormat("POSITION_TEX");
    /** POSITION_TEX_COLOR */
    public static final VertexFormat field_181709_i = new VertexFormat("POSITION_TEX_COLOR");
    /** POSITION_TEX_NORMAL */
    public static final VertexFormat field_181710_j = new VertexFormat("POSITION_TEX_NORMAL");
}
