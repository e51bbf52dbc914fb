// Stand-in for FML's FMLPreInitializationEvent, passed to the mod's @Mod.EventHandler method.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.relauncher.Side;

public class FMLPreInitializationEvent {
    private final File configDir;

    public FMLPreInitializationEvent(File configDir) {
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
