// Stand-in for FML's FMLInitializationEvent, passed to the mod's @Mod.EventHandler method.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.relauncher.Side;

public class FMLInitializationEvent {
    private final File configDir;

    public FMLInitializationEvent(File configDir) {
        this.configDir = configDir;
    }

    public File getModConfigurationDirectory() {
        return configDir;
    }

    public Side getSide() {
        // Always CLIENT in this stub; FML gives the side the game runs on.
        return Side.CLIENT;
    }
}
