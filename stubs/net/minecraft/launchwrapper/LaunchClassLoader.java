// Stand-in for LaunchWrapper's LaunchClassLoader: loads the game and the mod from the class path,
// handing each class's bytes to the registered transformers before defining it.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class LaunchClassLoader extends URLClassLoader {
    /** Loaded by the parent, untransformed: the JDK, the launcher itself and the libraries. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "sun.", "jdk.", "com.sun.", "org.xml.", "org.w3c.",
            "net.minecraft.launchwrapper.", "org.objectweb.asm.", "org.apache.logging.", "com.google.", "io.netty.",
            "org.apache.commons.", "org.junit.", "org.opentest4j.", "org.apiguardian."};

    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final List<String> transformerExclusions = new ArrayList<>();

    public LaunchClassLoader(URL[] sources) {
        // The parent here is this class's own loader, and the parent-first prefixes are fixed;
        // LaunchWrapper's loader passes a null parent and lets prefixes be added through
        // addClassLoaderExclusion, which this stub lacks.
        super(sources, LaunchClassLoader.class.getClassLoader());
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // A transformer that cannot be built stops the launch here; LaunchWrapper's loader
            // logs the error and goes on without that transformer.
            throw new RuntimeException("Cannot build transformer " + transformerClassName, e);
        }
    }

    /** Classes under this prefix are loaded here but passed to no transformer. */
    public void addTransformerExclusion(String prefix) {
        transformerExclusions.add(prefix);
    }

    /**
     * Loads the coremods that the class path names, by the FMLCorePlugin attribute of a jar's manifest
     * or of a class folder's META-INF/MANIFEST.MF, in their sorting order, and registers their
     * transformers.
     */
    public void loadCorePlugins(Map<String, Object> data) throws ReflectiveOperationException, IOException {
        // LaunchWrapper's LaunchClassLoader has no such method; there, coremods are found and
        // sorted by the mod loader, not by the class loader.
        List<Object[]> plugins = new ArrayList<>();
        for (URL url : getURLs()) {
            Manifest manifest = manifestOf(url);
            String name = manifest == null ? null : manifest.getMainAttributes().getValue("FMLCorePlugin");
            if (name == null) continue;
            addTransformerExclusion(name);
            Class<?> type = loadClass(name);
            int sortingIndex = 0;
            for (Annotation a : type.getAnnotations()) {
                String kind = a.annotationType().getSimpleName();
                if (kind.equals("TransformerExclusions")) {
                    for (String prefix : (String[]) a.annotationType().getMethod("value").invoke(a)) {
                        if (!prefix.isEmpty()) addTransformerExclusion(prefix);
                    }
                } else if (kind.equals("SortingIndex")) {
                    sortingIndex = (Integer) a.annotationType().getMethod("value").invoke(a);
                }
            }
            plugins.add(new Object[] {sortingIndex, type.getDeclaredConstructor().newInstance()});
        }
        plugins.sort((a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
        for (Object[] entry : plugins) {
            Object plugin = entry[1];
            plugin.getClass().getMethod("injectData", Map.class).invoke(plugin, data);
            String[] names = (String[]) plugin.getClass().getMethod("getASMTransformerClass").invoke(plugin);
            if (names != null) for (String t : names) registerTransformer(t);
        }
    }

    private static Manifest manifestOf(URL url) throws IOException {
        File file;
        try {
            file = new File(url.toURI());
        } catch (java.net.URISyntaxException e) {
            return null;
        }
        if (file.isDirectory()) {
            File mf = new File(file, "META-INF/MANIFEST.MF");
            if (!mf.isFile()) return null;
            try (InputStream in = new FileInputStream(mf)) {
                return new Manifest(in);
            }
        }
        if (!file.isFile() || !file.getName().endsWith(".jar")) return null;
        try (JarFile jar = new JarFile(file)) {
            return jar.getManifest();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = getClassBytes(name);
        if (bytes == null) throw new ClassNotFoundException(name);
        boolean excluded = false;
        for (String prefix : transformerExclusions) excluded |= name.startsWith(prefix);
        if (!excluded) {
            // Both name arguments get the same name because no renaming transformer is consulted;
            // LaunchWrapper passes the untransformed and the transformed name separately.
            for (IClassTransformer t : transformers) bytes = t.transform(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    public byte[] getClassBytes(String name) {
        URL resource = findResource(name.replace('.', '/') + ".class");
        if (resource == null) return null;
        try (InputStream in = resource.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
