/*
 * Sets up the mod at each Forge loading stage: preInit registers capabilities, the network
 * channel, skills and structure helpers before the proxy's own setup, and init hands over to the
 * proxy. serverStarting adds the commands to each server as it starts. registerItems is a static
 * handler found through the event-bus subscription, and it registers the two items. The creative
 * tab is built when the class loads, but it looks up its icon item by name each time func_78016_d
 * runs rather than at construction.
 */
package fr.dorrato;

import fr.dorrato.allies.AllyRegistry;
import fr.dorrato.commands.CommandDorrato;
import fr.dorrato.commands.CommandRace;
import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.items.IopShieldItem;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.proxy.CommonProxy;
import fr.dorrato.rubilax.RubilaxSwordItem;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.structures.PasteScheduler;
import fr.dorrato.structures.montzinit.CommandForceMontZinit;
import fr.dorrato.structures.montzinit.CommandLocateMontZinit;
import fr.dorrato.structures.montzinit.MontZinitUltimate;
import fr.lansalin.AnimationManager;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.common.SkillDashAvancee;
import fr.pritador.common.SkillIndicator;
import fr.pritador.common.VolSkill;
import fr.pritador.race.eniripsa.SkillAileEniripsa;
import fr.pritador.race.eniripsa.SkillCarbonabra;
import fr.pritador.race.eniripsa.SkillEnvole;
import fr.pritador.race.eniripsa.SkillFontaineSalvatrice;
import fr.pritador.race.eniripsa.SkillInvocationLapino;
import fr.pritador.race.eniripsa.SkillMarque;
import fr.pritador.race.eniripsa.SkillMotBlessant;
import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.pritador.race.iop.SkillChocSismique;
import fr.pritador.race.xelor.SkillEntrave;
import fr.pritador.race.xelor.SkillPhase;
import fr.pritador.race.xelor.SkillRafale;
import fr.pritador.race.xelor.SkillRalentissement;
import fr.pritador.race.xelor.SkillRueeAnthropie;
import fr.pritador.test.TestSkills;
import fr.pritador.tree.SkillTreeDefinition;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = DorratoMod.MODID, name = "Dorrato", version = "1.0", acceptedMinecraftVersions = "[1.12.2]")
@Mod.EventBusSubscriber(modid = DorratoMod.MODID)
public class DorratoMod {

    /**
     * Mod id, also used as the tab's label and as the namespace of the tab's icon lookup.
     */
    public static final String MODID = "dorrato";

    /**
     * Forge fills this with the loaded mod object.
     */
    @Mod.Instance(MODID)
    public static DorratoMod instance;

    /**
     * Forge injects ClientProxy on a client and CommonProxy on a dedicated server before preInit
     * runs.
     */
    @SidedProxy(clientSide = "fr.dorrato.proxy.ClientProxy", serverSide = "fr.dorrato.proxy.CommonProxy")
    public static CommonProxy proxy;

    /** The same manager as proxy.getAnimationManager(). */
    public static AnimationManager animationManager;

    /** The material of the Goultard weapons (the Rubilax sword). */
    public static final Item.ToolMaterial GOULTARD_MATERIAL = EnumHelper.addToolMaterial("GOULTARD", 3, 0, 8.0F, 4.0F, 10);

    private static final CreativeTabs DORRATO_TAB = new CreativeTabs(MODID) {
        @Override
        public ItemStack func_78016_d() {
            // Resolved from the item registry at call time, so it works whether or not items were
            // registered when the tab was created.
            Item icon = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "rubilax"));
            // When no rubilax item is registered, the fallback item keeps the stack from being
            // built on null.
            return new ItemStack(icon != null ? icon : Items.field_151055_y);
        }
    };

    public static CreativeTabs getDorratoItemGroup() {
        return DORRATO_TAB;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Read from the proxy first, so the static field is already set when the later
        // registrations and proxy.preInit run.
        animationManager = proxy.getAnimationManager();
        // Capabilities are registered before the network, the skills and the proxy.
        StatsCapabilityHandler.register();
        CapabilityPlayerSkills.register();
        // This also fills RACE_CAPABILITY through @CapabilityInject, and the attach handler uses
        // that value directly, so it must run before any player exists.
        RaceCapability.register();
        AllyRegistry.register();
        // Assigns packet ids in call order; see DorratoNetwork for why that order matters.
        DorratoNetwork.init();
        VolSkill.register();
        SkillIndicator.register();
        TestSkills.register();
        // Unlike the other skills, SkillDashAvancee is registered here with a fresh instance
        // instead of through a static register of its own.
        SkillRegistry.register(new SkillDashAvancee());
        SkillAileEniripsa.register();
        SkillCarbonabra.register();
        SkillEnvole.register();
        SkillFontaineSalvatrice.register();
        SkillInvocationLapino.register();
        SkillMarque.register();
        SkillMotBlessant.register();
        SkillMotTonifiant.register();
        SkillChocSismique.register();
        SkillEntrave.register();
        SkillPhase.register();
        SkillRafale.register();
        SkillRalentissement.register();
        SkillRueeAnthropie.register();
        // Runs after every skill registration above, so the skill registry is already filled when
        // the tree registry initializes.
        SkillTreeDefinition.SkillTreeRegistry.init();
        // The side-specific setup runs only after all the common registrations.
        proxy.preInit();
        PasteScheduler.get().register();
        MontZinitUltimate.init();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Commands are attached per server start, so each server started in the same game gets its
        // own instances.
        event.registerServerCommand(new CommandDorrato());
        event.registerServerCommand(new CommandRace());
        MontZinitUltimate.registerCommands(event);
        event.registerServerCommand(new CommandForceMontZinit());
        event.registerServerCommand(new CommandLocateMontZinit());
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // The sword goes through func_77637_a with the Dorrato tab before it is registered; the
        // shield is registered as constructed.
        event.getRegistry().registerAll(new RubilaxSwordItem().func_77637_a(getDorratoItemGroup()), new IopShieldItem());
    }
}
