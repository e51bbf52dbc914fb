/*
 * Draws a 16×16 shield icon just right of and above the screen centre after the crosshair overlay
 * is rendered. Each frame it reads guard points, the guard-break cooldown, the blocking flag and
 * isKeyHeld. It then picks one of three exclusive branches: a green flash for 1.5 s after the
 * cooldown reaches zero, a fill gauge while blocking, or a broken icon while the key is held. The
 * static lastCooldown and greenFlashEndTime carry state between frames, so the flash only triggers
 * if this runs every frame in order.
 */
package fr.dorrato.client;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.common.event.CommonSkillEventHandler;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class BlockOverlay {

    /**
     * SHIELD_ICON serves the flash and the gauge. SHIELD_BROKEN is shown only when the key is held
     * and neither earlier branch applies.
     */
    private static final ResourceLocation SHIELD_ICON = new ResourceLocation("dorrato", "textures/gui/shield_icon.png");
    private static final ResourceLocation SHIELD_BROKEN = new ResourceLocation("dorrato", "textures/gui/shield_broken.png");

    /**
     * Previous frame's cooldown value. A change from a positive value to zero starts the flash.
     */
    private static int lastCooldown = 0;
    /**
     * Millisecond timestamp until which the flash is drawn. It starts at 0, so no flash shows
     * before a cooldown has ended.
     */
    private static long greenFlashEndTime = 0;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post events fire for every overlay element type, so this filter makes the icon draw once
        // per frame, with the crosshair.
        if (event.getType() != RenderGameOverlayEvent.ElementType.CROSSHAIRS) return;

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) return;

        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        // Both capabilities are required. Stats supplies the resistance used for the gauge
        // maximum.
        if (skills == null || stats == null) return;

        int guard = skills.getGuardPoints();
        int cooldown = skills.getGuardBreakCooldown();
        boolean isBlocking = skills.isBlocking();

        // On vérifie si le joueur maintient la touche de blocage
        boolean isKeyHeld = CommonSkillEventHandler.KEY_BLOCK.func_151470_d();

        // Gestion du flash vert
        if (cooldown == 0 && lastCooldown > 0) {
            // The flash triggers on the falling edge only. For example, a cooldown of 3 last frame
            // and 0 now sets the end time to now + 1500 ms, while staying at 0 does not restart
            // it.
            greenFlashEndTime = System.currentTimeMillis() + 1500;
        }
        // This must come after the comparison above, or the transition to zero would never be
        // seen.
        lastCooldown = cooldown;

        ScaledResolution res = event.getResolution();
        // For example, a scaled width of 480 and height of 270 give x = 250 and y = 125.
        int x = res.func_78326_a() / 2 + 10;
        int y = res.func_78328_b() / 2 - 10;

        GlStateManager.func_179094_E();
        GlStateManager.func_179141_d();
        GlStateManager.func_179147_l();
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // --- AFFICHAGE VERT STATIQUE (flash après la fin du cooldown, si garde > 0) ---
        if (System.currentTimeMillis() < greenFlashEndTime && guard > 0) {
            // The flash takes priority over the gauge but is skipped at zero guard, so it falls
            // through to the later branches.
            mc.func_110434_K().func_110577_a(SHIELD_ICON);
            GlStateManager.func_179131_c(0.2F, 1.0F, 0.2F, 1.0F);
            // On dessine une icône complète statique
            Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);

            // --- AFFICHAGE ICONE NORMALE / REMPLISSAGE ---
        } else if (isBlocking && guard > 0) {
            mc.func_110434_K().func_110577_a(SHIELD_ICON);
            // Resistance / 4 is floored at 1 so the division never hits zero. Resistance 20 gives
            // maxGuard 5, and resistance 3 gives 1. The ratio is then capped at 1.
            int maxGuard = Math.max(1, stats.getResistance() / 4);
            float ratio = Math.min(1.0F, (float) guard / maxGuard);

            GlStateManager.func_179131_c(0.2F, 0.2F, 0.2F, 0.6F); // Fond gris
            // The full icon is drawn as a dim backdrop, and the coloured fill is drawn over it.
            Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);

            // Guard above the maximum gets a yellow tint even though the ratio is already capped.
            // Otherwise quarter thresholds run from white down to red, e.g. guard 3 of 5 gives 0.6
            // and the second band.
            if (guard > maxGuard) {
                GlStateManager.func_179131_c(1.0F, 1.0F, 0.2F, 1.0F);
            } else if (ratio >= 0.75F) {
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            } else if (ratio >= 0.5F) {
                GlStateManager.func_179131_c(1.0F, 0.8F, 0.5F, 1.0F);
            } else if (ratio >= 0.25F) {
                GlStateManager.func_179131_c(1.0F, 0.6F, 0.3F, 1.0F);
            } else {
                GlStateManager.func_179131_c(1.0F, 0.3F, 0.3F, 1.0F);
            }

            // The fill grows from the bottom. Guard 3 of 5 gives ceil(9.6) = 10 px, so yOffset is
            // 6 and texture rows 6–15 are drawn at y + 6. The ceil keeps any positive guard at
            // least 1 px tall.
            int fillHeight = (int) Math.ceil(16.0F * ratio);
            int yOffset = 16 - fillHeight;
            Gui.func_146110_a(x, y + yOffset, 0, yOffset, 16, fillHeight, 16, 16);

            // --- AFFICHAGE ICONE BRISÉE (SEULEMENT SI LE BOUTON EST ENFONCé) ---
        } else if (isKeyHeld) {
            // Reached only when there is no flash and either blocking is off or guard is zero.
            mc.func_110434_K().func_110577_a(SHIELD_BROKEN);
            // During a cooldown the broken icon is tinted red with a red cross drawn at its lower
            // right. Otherwise it is drawn untinted.
            if (cooldown > 0) {
                GlStateManager.func_179131_c(1.0F, 0.2F, 0.2F, 1.0F);
                Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
                mc.field_71466_p.func_175063_a("§c✗", x + 12, y + 8, 0xFFFFFF);
            } else {
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                Gui.func_146110_a(x, y, 0, 0, 16, 16, 16, 16);
            }
        }

        // When this settings flag is set, raw guard and cooldown values are printed to the right
        // of the icon.
        if (mc.field_71474_y.field_74330_P) {
            String debug = "G: " + guard + " | CD: " + cooldown;
            mc.field_71466_p.func_175063_a(debug, x + 18, y + 4, 0xAAAAAA);
        }

        // Restores the colour, depth and blend state changed above, then pops the matrix pushed
        // at the start.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179126_j();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }
}
