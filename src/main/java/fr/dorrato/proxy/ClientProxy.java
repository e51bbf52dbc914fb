package fr.dorrato.proxy;

import fr.dorrato.client.PlayerStatsScreen;
import fr.lansalin.DorratoClientEvents;

import net.minecraftforge.common.MinecraftForge;

/**
 * What the client sets up besides the common part.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
        MinecraftForge.EVENT_BUS.register(PlayerStatsScreen.class);
        MinecraftForge.EVENT_BUS.register(new DorratoClientEvents());
    }
}
