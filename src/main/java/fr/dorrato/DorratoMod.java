package fr.dorrato;

import fr.dorrato.commands.CommandDorrato;
import fr.dorrato.commands.CommandRace;
import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.proxy.CommonProxy;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.lansalin.AnimationManager;
import fr.pritador.capability.CapabilityPlayerSkills;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@Mod(modid = DorratoMod.MODID, name = "Dorrato", version = "1.0", acceptedMinecraftVersions = "[1.12.2]")
public class DorratoMod {

    public static final String MODID = "dorrato";

    @Mod.Instance(MODID)
    public static DorratoMod instance;

    @SidedProxy(clientSide = "fr.dorrato.proxy.ClientProxy", serverSide = "fr.dorrato.proxy.CommonProxy")
    public static CommonProxy proxy;

    /** The same manager as proxy.getAnimationManager(). */
    public static AnimationManager animationManager;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        animationManager = proxy.getAnimationManager();
        StatsCapabilityHandler.register();
        CapabilityPlayerSkills.register();
        RaceCapability.register();
        DorratoNetwork.init();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandDorrato());
        event.registerServerCommand(new CommandRace());
    }
}
