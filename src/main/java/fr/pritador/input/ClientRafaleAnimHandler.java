package fr.pritador.input;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * ClientRafaleAnimHandler : Pose de tir pendant la Rafale.
 * On surcharge les poses des bras du modèle du joueur
 * juste avant son rendu.
 */
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class ClientRafaleAnimHandler {

    /**
     * Runs before each player is drawn, so the pose also shows on other players whose entity data
     * carries the flag.
     */
    @SubscribeEvent
    public static void onPlayerRenderPre(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.getEntityPlayer();
        
        // Pendant le tir de la Rafale
        if ("dorrato:rafale".equals(player.getEntityData().func_74779_i("dorrato_shooting_rafale"))) {
            ModelPlayer model = event.getRenderer().func_177087_b();
            
            // Bras droit en pose d'arc, bras gauche en pose de blocage
            model.field_187076_m = ModelBiped.ArmPose.BOW_AND_ARROW;
            model.field_187075_l = ModelBiped.ArmPose.BLOCK;
        }
    }

    /**
     * Applies only to the local player's first-person hand.
     */
    @SubscribeEvent
    public static void onHandRender(RenderSpecificHandEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player != null && "dorrato:rafale".equals(player.getEntityData().func_74779_i("dorrato_shooting_rafale"))) {
            // Décale et incline la main en vue première personne
            GlStateManager.func_179109_b(0.0F, 0.4F, -0.4F);
            // The order matters: translating first moves the hand in the untilted frame, while
            // swapping the calls would shift it along the tilted axes.
            GlStateManager.func_179114_b(-15.0F, 1.0F, 0.0F, 0.0F);
        }
    }
}
