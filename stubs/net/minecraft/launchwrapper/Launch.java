// Stand-in for LaunchWrapper's Launch: the program's entry point. It builds the class loader over the class
// path and starts the game through it.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class Launch {
    public static Map<String, Object> blackboard = new HashMap<>();
    public static LaunchClassLoader classLoader;

    /**
     * This takes only a game folder. LaunchWrapper's main parses options and runs tweak classes
     * before starting the game.
     */
    public static void main(String[] args) throws Exception {
        File gameDir = new File(args.length > 0 ? args[0] : "run");
        Class<?> main = newLoader().loadClass("net.minecraft.client.main.Main");
        main.getMethod("main", File.class).invoke(null, gameDir);
    }

    /** Starts the game in the folder and returns its console: a typed line in, what the game shows out. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> start(File gameDir) throws Exception {
        Class<?> main = newLoader().loadClass("net.minecraft.client.main.Main");
        return (Function<String, String>) main.getMethod("start", File.class).invoke(null, gameDir);
    }

    private static LaunchClassLoader newLoader() throws Exception {
        // The game's logging setup is not shipped: log4j's default (errors only) is used, without its warning.
        System.setProperty("org.apache.logging.log4j.simplelog.StatusLogger.level", "OFF");
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) urls[i] = new File(entries[i]).toURI().toURL();
        blackboard = new HashMap<>();
        blackboard.put("fml.deobfuscatedEnvironment", false);
        classLoader = new LaunchClassLoader(urls);
        Thread.currentThread().setContextClassLoader(classLoader);
        Map<String, Object> data = new HashMap<>();
        data.put("runtimeDeobfuscationEnabled", false);
        data.put("coremodLocation", null);
        classLoader.loadCorePlugins(data);
        return classLoader;
    }
}
