package fr.dorrato.proxy;

import fr.dorrato.DorratoMod;
import fr.dorrato.client.PlayerStatsScreen;
import fr.dorrato.entity.EntityGoule;
import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.entity.render.RenderDragodinde;
import fr.dorrato.entity.render.RenderGoule;
import fr.dorrato.entity.render.RenderRoublard;
import fr.dorrato.rubilax.RubilaxSwordRenderer;
import fr.lansalin.DorratoClientEvents;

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

    @Override
    public void preInit() {
        super.preInit();
        MinecraftForge.EVENT_BUS.register(PlayerStatsScreen.class);
        MinecraftForge.EVENT_BUS.register(new DorratoClientEvents());
        RenderingRegistry.registerEntityRenderingHandler(EntityGoule.class, RenderGoule::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityRoublard.class, RenderRoublard::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityDragodinde.class, RenderDragodinde::new);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerModels(ModelRegistryEvent event) {
        ForgeRegistries.ITEMS.getValue(new ResourceLocation(DorratoMod.MODID, "rubilax")).setTileEntityItemStackRenderer(new RubilaxSwordRenderer());
    }
}
