// Stand-in for FML's Loader: finds the mod by its annotations, fills its fields, registers its event
// subscribers and runs its life-cycle handlers.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.init.MobEffects;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Loader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String CAP_INJECT = "Lnet/minecraftforge/common/capabilities/CapabilityInject;";

    private final Set<String> modClasses = new LinkedHashSet<>();
    private final Set<String> subscribers = new LinkedHashSet<>();
    private final Set<String> injectHolders = new LinkedHashSet<>();
    private final List<Object> mods = new ArrayList<>();
    private static String activeModId;

    /** The id of the mod whose code is being loaded, or null before any. */
    public static String activeModId() {
        return activeModId;
    }

    /** Reads every class of the class path's folders, and of the jars that hold an mcmod.info. */
    public void discover() {
        ClassLoader loader = Loader.class.getClassLoader();
        if (!(loader instanceof URLClassLoader)) return;
        for (URL url : ((URLClassLoader) loader).getURLs()) {
            try {
                Path path = Paths.get(url.toURI());
                if (Files.isDirectory(path)) {
                    try (Stream<Path> files = Files.walk(path)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            if (f.toString().endsWith(".class")) {
                                try (InputStream in = Files.newInputStream(f)) {
                                    scan(in);
                                }
                            }
                        }
                    }
                } else if (path.toString().endsWith(".jar") && Files.isRegularFile(path)) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        // A jar without an mcmod.info is skipped here, so none of its classes are
                        // scanned; Forge loads mod jars whether or not they carry that file.
                        if (jar.getEntry("mcmod.info") == null) continue;
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry entry = e.nextElement();
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    scan(in);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException | IllegalArgumentException e) {
                throw new RuntimeException("Cannot read " + url, e);
            }
        }
    }

    private void scan(InputStream in) throws IOException {
        ClassReader reader = new ClassReader(in);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM5) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (MOD.equals(desc)) modClasses.add(name);
                if (SUBSCRIBER.equals(desc)) subscribers.add(name);
                return null;
            }

            @Override
            public FieldVisitor visitField(int access, String fieldName, String desc, String signature, Object value) {
                return new FieldVisitor(Opcodes.ASM5) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        if (CAP_INJECT.equals(annotation)) injectHolders.add(name);
                        return null;
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** Builds each mod, fills its instance and proxy fields, and registers the event subscribers. */
    public void construct() throws ReflectiveOperationException {
        ClassLoader loader = Loader.class.getClassLoader();
        for (String holder : injectHolders) CapabilityManager.INSTANCE.addInjectHolder(holder);
        for (String name : modClasses) {
            Class<?> type = Class.forName(name, false, loader);
            activeModId = type.getAnnotation(Mod.class).modid();
            Object mod = type.getDeclaredConstructor().newInstance();
            mods.add(mod);
            for (Field f : type.getDeclaredFields()) {
                f.setAccessible(true);
                Object target = Modifier.isStatic(f.getModifiers()) ? null : mod;
                if (f.isAnnotationPresent(Mod.Instance.class)) f.set(target, mod);
                SidedProxy proxy = f.getAnnotation(SidedProxy.class);
                // This stub always builds the clientSide class, even on a dedicated server, where
                // Forge builds the serverSide class.
                if (proxy != null) f.set(target, Class.forName(proxy.clientSide(), true, loader).getDeclaredConstructor().newInstance());
            }
        }
        // Every subscriber class found is registered on the main bus, whatever side its annotation
        // names; Forge skips a subscriber whose annotation leaves out the side it is running on.
        for (String name : subscribers) MinecraftForge.EVENT_BUS.register(Class.forName(name, true, loader));
    }

    /** Calls every mod's @Mod.EventHandler method that takes this kind of event. */
    public void dispatch(Object event) throws ReflectiveOperationException {
        for (Object mod : mods) {
            for (Method m : mod.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    m.setAccessible(true);
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mod, event);
                }
            }
        }
    }

    /** Each registry's Register event, in the game's order, then the client's model registration. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fireRegistryEvents() {
        MobEffects.field_76424_c.getClass(); // the game's own effects are registered first
        net.minecraft.init.Bootstrap.func_151354_b(); // and the game's own blocks and biomes
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register(registry));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ModelRegistryEvent());
    }

    public File configDir(File gameDir) {
        return new File(gameDir, "config");
    }
}
