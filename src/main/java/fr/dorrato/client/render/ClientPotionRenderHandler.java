package fr.dorrato.client.render;

import fr.dorrato.common.potion.ModPotions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
@SideOnly(Side.CLIENT)
public class ClientPotionRenderHandler {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // ALL fires once per frame after the whole HUD, so the flash covers every overlay element
        // and is drawn only once.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        // On récupère l'instance Minecraft
        Minecraft mc = Minecraft.func_71410_x();
        // On récupère le joueur local
        EntityPlayer player = mc.field_71439_g;

        if (player != null && player.func_70644_a(ModPotions.STUN)) {

            // On récupère l'instance de l'effet pour connaître sa durée restante
            PotionEffect effect = player.func_70660_b(ModPotions.STUN);
            // The effect is known to exist here because the check above passed.
            int duration = effect.func_76459_b();

            // On définit quand l'animation de fondu commence (ici, 100 ticks = 5 secondes)
            int fadeTicks = 100;

            // Fully opaque until the last 100 ticks, then linear: 50 ticks left gives 255 * 0.5 =
            // 127.
            int alpha = 255;
            if (duration <= fadeTicks) {
                // Plus duration est bas (on s'approche de 0),
                // plus le ratio baisse, plus l'alpha s'éteint.
                alpha = (int) (255.0F * ((float) duration / fadeTicks));
            }

            // On ne dessine que si l'alpha est supérieur à 0
            if (alpha > 0) {
                // On construit le code couleur ARGB (Alpha en haut de la plage de bits, couleur en blanc : 0xFFFFFF)
                int color = (alpha << 24) | 0xFFFFFF;

                int width = event.getResolution().func_78326_a();
                int height = event.getResolution().func_78328_b();

                // The depth test is re-enabled and blending disabled afterwards regardless of
                // their previous state.
                GlStateManager.func_179147_l(); // Active le blending
                GlStateManager.func_179097_i(); // Désactive le depth test (le rectangle sera toujours dessiné par-dessus)
                GlStateManager.func_187401_a(
                        GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                );

                // Dessine le rectangle translucide blanc occupant tout l'écran
                Gui.func_73734_a(0, 0, width, height, color);

                // Restauration des états OpenGL par défaut
                GlStateManager.func_179126_j(); // Réactive le depth test
                GlStateManager.func_179084_k(); // Désactive le blending
            }
        }
    }
}
