/*
 * Checks that DorratoTransformer returns the bytes of a class it does not target unchanged. It
 * feeds the transformer the raw EntityLivingBase class file from the classpath and compares the
 * two arrays.
 */
package fr.dorrato.asm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class DorratoTransformerTest {

    /** EntityLivingBase declares the update methods the transformer patches in its subclasses. */
    @Test
    void aClassItDoesNotTargetComesOutByteForByte() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getClass().getResourceAsStream("/net/minecraft/entity/EntityLivingBase.class")) {
            byte[] buffer = new byte[8192];
            // Copies the whole resource in 8 KiB chunks until read reports nothing more.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        String name = "net.minecraft.entity.EntityLivingBase";
        // The same name is passed for both name arguments. toByteArray returns a new copy on each
        // call, so anything done to the input inside transform cannot change the expected array.
        assertArrayEquals(out.toByteArray(), new DorratoTransformer().transform(name, name, out.toByteArray()));
    }
}
