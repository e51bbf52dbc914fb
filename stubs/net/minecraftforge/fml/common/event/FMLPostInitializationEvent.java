// Stand-in for FML's FMLPostInitializationEvent, passed to the mod's @Mod.EventHandler method.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.relauncher.Side;

public class FMLPostInitializationEvent {
    private final File configDir;

    public FMLPostInitializationEvent(File configDir) {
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
