package fr.dorrato;

import fr.dorrato.commands.CommandDorrato;
import fr.dorrato.commands.CommandRace;
import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.items.IopShieldItem;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.proxy.CommonProxy;
import fr.dorrato.rubilax.RubilaxSwordItem;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.lansalin.AnimationManager;
import fr.pritador.capability.CapabilityPlayerSkills;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = DorratoMod.MODID, name = "Dorrato", version = "1.0", acceptedMinecraftVersions = "[1.12.2]")
@Mod.EventBusSubscriber(modid = DorratoMod.MODID)
public class DorratoMod {

    public static final String MODID = "dorrato";

    @Mod.Instance(MODID)
    public static DorratoMod instance;

    @SidedProxy(clientSide = "fr.dorrato.proxy.ClientProxy", serverSide = "fr.dorrato.proxy.CommonProxy")
    public static CommonProxy proxy;

    /** The same manager as proxy.getAnimationManager(). */
    public static AnimationManager animationManager;

    /** The material of the Goultard weapons (the Rubilax sword). */
    public static final Item.ToolMaterial goultard_MATERIAL = EnumHelper.addToolMaterial("GOULTARD", 3, 0, 8.0F, 4.0F, 10);

    private static final CreativeTabs DORRATO_TAB = new CreativeTabs(MODID) {
        @Override
        public ItemStack func_78016_d() {
            Item icon = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "rubilax"));
            return new ItemStack(icon != null ? icon : Items.field_151055_y);
        }
    };

    public static CreativeTabs getDorratoItemGroup() {
        return DORRATO_TAB;
    }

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

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().registerAll(new RubilaxSwordItem().func_77637_a(getDorratoItemGroup()), new IopShieldItem());
    }
}
