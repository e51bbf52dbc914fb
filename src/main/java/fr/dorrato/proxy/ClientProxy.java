package fr.dorrato.proxy;

import fr.dorrato.DorratoMod;
import fr.dorrato.client.PlayerStatsScreen;
import fr.dorrato.client.render.RenderTimeBubble;
import fr.dorrato.client.renderer.LayerEniripsaWings;
import fr.dorrato.client.vfx.DorratoGhostEvents;
import fr.dorrato.common.event.CommonSkillEventHandler;
import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.entity.EntityGoule;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.EntityMarqueTrap;
import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.entity.projectiles.EntityRafale;
import fr.dorrato.entity.render.RenderAiguilleTemporelle;
import fr.dorrato.entity.render.RenderAoEIndicator;
import fr.dorrato.entity.render.RenderDragodinde;
import fr.dorrato.entity.render.RenderGoule;
import fr.dorrato.entity.render.RenderLapino;
import fr.dorrato.entity.render.RenderMarqueTrap;
import fr.dorrato.entity.render.RenderProjectileEniripsa;
import fr.dorrato.entity.render.RenderRafale;
import fr.dorrato.entity.render.RenderRoublard;
import fr.dorrato.particles.ParticleEniripsa;
import fr.dorrato.rubilax.RubilaxSwordRenderer;
import fr.lansalin.DorratoClientEvents;
import fr.pritador.SkillKeybinds;
import fr.pritador.gui.GuiSkillTree;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * What the client sets up besides the common part.
 */
public class ClientProxy extends CommonProxy {

    /** The Eniripsa particle's id, after those of the game. */
    public static final int PARTICLE_ENIRIPSA = 100;

    @Override
    public void preInit() {
        super.preInit();
        MinecraftForge.EVENT_BUS.register(PlayerStatsScreen.class);
        MinecraftForge.EVENT_BUS.register(new DorratoClientEvents());
        GuiSkillTree.register();
        CommonSkillEventHandler.registerClient();
        SkillKeybinds.register();
        MinecraftForge.EVENT_BUS.register(new DorratoGhostEvents());
        RenderingRegistry.registerEntityRenderingHandler(EntityProjectileEniripsa.class, RenderProjectileEniripsa::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityMarqueTrap.class, RenderMarqueTrap::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityAiguilleTemporelle.class, RenderAiguilleTemporelle::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityRafale.class, new RenderRafale.Factory());
        RenderingRegistry.registerEntityRenderingHandler(EntityAoEIndicator.class, new RenderAoEIndicator.Factory());
        RenderingRegistry.registerEntityRenderingHandler(EntityTimeBubble.class, RenderTimeBubble::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityLapino.class, RenderLapino::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityGoule.class, RenderGoule::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityRoublard.class, RenderRoublard::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityDragodinde.class, RenderDragodinde::new);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** The particle manager and the player renderers exist from here on. */
    @Override
    public void init() {
        super.init();
        ParticleEniripsa.register(PARTICLE_ENIRIPSA);
        for (RenderPlayer renderer : Minecraft.func_71410_x().func_175598_ae().func_178636_j().values()) {
            renderer.func_177094_a(new LayerEniripsaWings(renderer));
        }
    }

    @SubscribeEvent
    public void registerModels(ModelRegistryEvent event) {
        ForgeRegistries.ITEMS.getValue(new ResourceLocation(DorratoMod.MODID, "rubilax")).setTileEntityItemStackRenderer(new RubilaxSwordRenderer());
    }
}
