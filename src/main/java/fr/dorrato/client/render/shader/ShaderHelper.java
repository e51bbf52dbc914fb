package fr.dorrato.client.render.shader;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;

import org.apache.commons.io.IOUtils;
import org.lwjgl.BufferUtils;

public class ShaderHelper {
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Stays 0 when shaders are unsupported or compilation fails; renderers check for 0 before
     * drawing.
     */
    public static int outlineProgram = 0;

    public static void initShaders() {
        // Vérification de sécurité : Les vieilles cartes graphiques ne supportent pas les shaders
        if (!OpenGlHelper.field_148824_g) {
            System.out.println("[Dorrato Shaders] Shaders non supportés par cette carte graphique.");
            return;
        }

        System.out.println("[Dorrato Shaders] Compilation du Outline Shader...");
        
        // On connecte chemin du Vertex au chemin du Fragment
        outlineProgram = createProgram("assets/dorrato/shaders/outline.vert", "assets/dorrato/shaders/outline.frag");
    }

    private static int createProgram(String vertLocation, String fragLocation) {
        int program = OpenGlHelper.func_153183_d();
        int vertId = 0;
        int fragId = 0;
        try {
            vertId = createShader(vertLocation, OpenGlHelper.field_153209_q); // GL_VERTEX_SHADER
            fragId = createShader(fragLocation, OpenGlHelper.field_153210_r); // GL_FRAGMENT_SHADER
        } catch (Exception e) {
            e.printStackTrace();
            // Any load or compile failure yields 0, the same value as "no shaders". The program
            // and a vertex shader already compiled are freed.
            if (vertId != 0) OpenGlHelper.func_153180_a(vertId);
            OpenGlHelper.func_153187_e(program);
            return 0;
        }
        
        // Attacher les deux shaders et lier le programme
        OpenGlHelper.func_153178_b(program, vertId);
        OpenGlHelper.func_153178_b(program, fragId);
        OpenGlHelper.func_153179_f(program);
        
        // On supprime les morceaux pour économiser de la mémoire
        OpenGlHelper.func_153180_a(vertId);
        OpenGlHelper.func_153180_a(fragId);
        
        return program;
    }

    private static int createShader(String filename, int shaderType) throws Exception {
        int shader = OpenGlHelper.func_153195_b(shaderType);
        
        // On va chercher les fichiers .vert et .frag dans le classpath
        InputStream in = ShaderHelper.class.getClassLoader().getResourceAsStream(filename);
        if (in == null) {
            // A missing resource fails here, before any source is sent to GL; the shader object
            // is freed first.
            OpenGlHelper.func_153180_a(shader);
            throw new Exception("[Dorrato Shaders] Fichier introuvable : " + filename);
        }
        
        // On lit le code
        String source = IOUtils.toString(in, StandardCharsets.UTF_8);
        // Closed as soon as the text is read, whether or not compilation later succeeds.
        IOUtils.closeQuietly(in);

        // On prépare le code pour l'ordinateur
        ByteBuffer buffer = BufferUtils.createByteBuffer(source.getBytes(StandardCharsets.UTF_8).length);
        buffer.put(source.getBytes(StandardCharsets.UTF_8));
        // Rewound so GL reads the source from the first byte.
        buffer.position(0);

        // On l'envoie à openGL
        OpenGlHelper.func_153169_a(shader, buffer);
        OpenGlHelper.func_153170_c(shader);

        // On vérifie s'il y a eu des erreurs
        if (OpenGlHelper.func_153157_c(shader, OpenGlHelper.field_153208_p) == 0) {
            // The log is capped at 1024 characters; longer messages are cut off.
            String log = OpenGlHelper.func_153158_d(shader, 1024);
            System.err.println("[Dorrato Shaders] ERREUR FATALE DE COMPILATION DANS " + filename + " :");
            System.err.println(log);
            // The failed shader object is freed before the exception reaches createProgram.
            OpenGlHelper.func_153180_a(shader);
            throw new Exception("Shader compile error");
        }
        
        return shader;
    }
}
