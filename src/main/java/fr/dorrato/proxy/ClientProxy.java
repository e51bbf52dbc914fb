package fr.dorrato.proxy;

import fr.dorrato.client.PlayerStatsScreen;
import fr.dorrato.common.event.CommonSkillEventHandler;
import fr.lansalin.DorratoClientEvents;
import fr.pritador.SkillKeybinds;
import fr.pritador.gui.GuiSkillTree;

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
        GuiSkillTree.register();
        CommonSkillEventHandler.registerClient();
        SkillKeybinds.register();
    }
}
