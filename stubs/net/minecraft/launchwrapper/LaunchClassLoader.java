// Stand-in for LaunchWrapper's LaunchClassLoader: loads the game and the mod from the class path,
// handing each class's bytes to the registered transformers before defining it.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {
    /** Loaded by the parent, untransformed: the JDK, the launcher itself and the libraries. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "sun.", "jdk.", "com.sun.", "org.xml.", "org.w3c.",
            "net.minecraft.launchwrapper.", "org.objectweb.asm.", "org.apache.logging.", "com.google.", "io.netty.",
            "org.apache.commons.", "org.junit.", "org.opentest4j.", "org.apiguardian."};

    private final List<IClassTransformer> transformers = new ArrayList<>();

    public LaunchClassLoader(URL[] sources) {
        super(sources, LaunchClassLoader.class.getClassLoader());
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return transformers;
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
        for (IClassTransformer t : transformers) bytes = t.transform(name, name, bytes);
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
