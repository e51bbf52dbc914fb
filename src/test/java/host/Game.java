package host;

import java.io.File;
import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

/**
 * Starts the game as README's start command does, in a folder of the test's, and types into its console.
 */
public final class Game {
    private final Function<String, String> console;
    private final ClassLoader loader;

    private Game(Function<String, String> console, ClassLoader loader) {
        this.console = console;
        this.loader = loader;
    }

    public static Game start(File dir) throws Exception {
        Function<String, String> console = Launch.start(dir);
        return new Game(console, Launch.classLoader);
    }

    /**
     * Runs a static method of a test class inside the game, where it sees the game's own classes, as
     * the mod's code does; then what it sent is delivered.
     */
    public Object call(Class<?> owner, String method, Object... args) throws Exception {
        // The class is loaded through the game's loader, not the test's copy. The first method
        // found with that name and argument count is run, so overloads must differ in count.
        for (java.lang.reflect.Method m : loader.loadClass(owner.getName()).getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(null, args);
                // The empty line lets the console deliver what the method sent. It also fails the
                // call, like any line that shows an error.
                type("");
                return result;
            }
        }
        throw new NoSuchMethodException(owner.getName() + "." + method);
    }

    /** Types the lines one after the other and returns what the console showed for the last one. */
    public String type(String... lines) {
        String shown = "";
        for (String line : lines) {
            shown = console.apply(line);
            // The first line showing "Erreur :" fails the test; the lines after it are never
            // typed.
            if (shown.contains("Erreur :")) throw new AssertionError(line + " -> " + shown);
        }
        return shown;
    }
}
