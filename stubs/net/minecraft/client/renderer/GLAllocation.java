// Stand-in for Minecraft's GLAllocation: direct NIO buffers in the platform's byte order.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

public class GLAllocation {
    /** createDirectByteBuffer */
    public static ByteBuffer func_74524_c(int capacity) {
        return BufferUtils.createByteBuffer(capacity);
    }

    /** createDirectFloatBuffer */
    public static FloatBuffer func_74529_h(int capacity) {
        return func_74524_c(capacity << 2).asFloatBuffer();
    }
}
