package host;

import java.io.File;
import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

/**
 * Starts the game as README's start command does, in a folder of the test's, and types into its console.
 */
public final class Game {
    private final Function<String, String> console;

    private Game(Function<String, String> console) {
        this.console = console;
    }

    public static Game start(File dir) throws Exception {
        return new Game(Launch.start(dir));
    }

    /** Types the lines one after the other and returns what the console showed for the last one. */
    public String type(String... lines) {
        String shown = "";
        for (String line : lines) {
            shown = console.apply(line);
            if (shown.contains("Erreur :")) throw new AssertionError(line + " -> " + shown);
        }
        return shown;
    }
}
