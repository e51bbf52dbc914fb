// Stand-in for Minecraft's Tessellator: hands out one BufferBuilder; drawing hands it over to be recorded.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator(2097152);

    private final BufferBuilder buffer;

    public Tessellator(int bufferSize) {
        this.buffer = new BufferBuilder(bufferSize);
    }

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw: nothing is drawn, but the buffer's fan is recorded. */
    public void func_78381_a() {
        // Unlike Minecraft, drawing without begin does not throw.
        buffer.draw();
    }
}
