/*
 * Draws a client-side HUD on top of the vanilla text overlay: two quarter-ring gauges with an XP
 * ring, race icon and level in the bottom-left corner, a column of skill slots with cooldown
 * sweeps in the top-left, and a charge ring around the crosshair. onRenderOverlay runs these three
 * renderers in order, and each one sets and restores its own GL state. registerSkillUse and
 * renderSkillColumn share the extra-slot id and timer, so a skill used from outside the bound
 * slots appears briefly below them. The smoothed gauge values are static and persist from one
 * frame to the next. The charge state comes from the player's entity data under the
 * dorrato_charging_skill, dorrato_charge_ticks and dorrato_charge_error keys.
 */
package fr.dorrato.client.gui;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class DorratoHUD extends Gui {

    /**
     * The client instance is cached once; every renderer reads the player, font, texture manager
     * and current screen through it.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();

    // Textures
    private static final ResourceLocation ICON_DORRATO = new ResourceLocation("dorrato", "textures/gui/icon_dorrato.png");
    private static final ResourceLocation ICON_STAMINA = new ResourceLocation("dorrato", "textures/gui/icon_stamina.png");
    private static final ResourceLocation FRAME_NORMAL = new ResourceLocation("dorrato", "textures/gui/slot_frame.png");
    private static final ResourceLocation FRAME_COOLDOWN = new ResourceLocation("dorrato", "textures/gui/slot_frame_cooldown.png");

    // --- Variables d'état ---
    private static String lastExtraSkillId = null;
    /**
     * Time in milliseconds from which the five-second display window of the extra slot is
     * measured; renderSkillColumn pushes it forward on every frame while that skill is on
     * cooldown.
     */
    private static long lastSkillTimer = 0;
    /**
     * Caps the slots taken from bound skills; the extra slot can make the column seven long.
     */
    private static final int MAX_SLOTS = 6;
    /**
     * In milliseconds, so the extra slot lingers five seconds after its cooldown ends or after it
     * was used.
     */
    private static final long EXTRA_SLOT_DURATION = 5000L;

    // Animation fluide des jauges
    private static float smoothedBaseW = -1.0f;
    /**
     * A value of -1 means not yet set; the first renderGauges call snaps base and peak to the
     * current values so the gauges don't animate up from zero.
     */
    private static float smoothedPeakW = -1.0f;
    private static float smoothedBaseS = -1.0f;
    private static float smoothedPeakS = -1.0f;

    /**
     * Decides whether a used skill needs the temporary extra slot; it mirrors the selection in
     * renderSkillColumn, so both must stay in step if the slot rules change.
     */
    public static void registerSkillUse(String skillId, EntityPlayer player) {
        if (player == null) return;
        IPlayerSkills skillCap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skillCap == null) return;

        // Only skills with a nonzero keybind take a regular slot, in unlocked-list order.
        List<String> unlocked = skillCap.getUnlocked();
        int displayedCount = 0;
        boolean isAlreadyDisplayed = false;

        // The id is compared before the count goes up, so exactly the first six bound skills are
        // checked, the same six that renderSkillColumn shows; a bound skill in seventh place is
        // treated as not displayed.
        for (String id : unlocked) {
            if (skillCap.getKeybind(id) == 0) continue;
            if (id.equals(skillId)) { isAlreadyDisplayed = true; break; }
            displayedCount++;
            if (displayedCount >= MAX_SLOTS) break;
        }
        // Using a new off-column skill replaces any previous extra slot and restarts its timer.
        if (!isAlreadyDisplayed) {
            lastExtraSkillId = skillId;
            lastSkillTimer = System.currentTimeMillis();
        }
    }

    /**
     * Posts for the TEXT element fire once per overlay pass, so the HUD is drawn once per frame
     * after the vanilla text.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Without this filter the HUD would be drawn again for every overlay element type.
        if (event.getType() != RenderGameOverlayEvent.ElementType.TEXT) return;

        EntityPlayer player = mc.field_71439_g;
        // Skips drawing before a player exists and while the HUD is hidden in the game settings.
        if (player == null || mc.field_71474_y.field_74319_N) return;

        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        if (stats == null) return;

        // Built each frame so the layout follows window resizes and GUI-scale changes.
        ScaledResolution res = new ScaledResolution(mc);
        renderGauges(res, stats, player);
        renderSkillColumn(res, player);
        renderCrosshairChargeBar(res, player);
    }

    /**
     * Draws a ring of radius 12 around the screen centre that fills clockwise from 12 o'clock as
     * the charge builds.
     */
    private static void renderCrosshairChargeBar(ScaledResolution res, EntityPlayer player) {
        String chargingSkillId = player.getEntityData().func_74779_i("dorrato_charging_skill");
        // An empty id means no charge is in progress.
        if (chargingSkillId.isEmpty()) return;

        Skill skill = SkillRegistry.getSkill(chargingSkillId);
        // Skills that don't ask for a release indicator get no ring.
        if (skill == null || !skill.hasShowRelease()) return;

        boolean isError = player.getEntityData().func_74767_n("dorrato_charge_error");
        if (isError) {
            return; // L'échec du skill désactive immédiatement l'affichage de la recharge
        }

        int ticks = player.getEntityData().func_74762_e("dorrato_charge_ticks");
        int maxTicks = skill.getMaxChargeTicks(player);
        // A nonpositive maximum is raised to 1 so the division below can't divide by zero; any
        // positive tick count then shows a full ring.
        if (maxTicks <= 0) maxTicks = 1;

        // Clamped at 1 so overcharging keeps a full ring; for example, 30 of 40 ticks gives 0.75.
        float pct = Math.min(1.0f, (float) ticks / maxTicks);

        int cx = res.func_78326_a() / 2;
        int cy = res.func_78328_b() / 2;
        float radius = 12.0f;
        float width = 3.0f;

        // Textures are turned off because the arcs are drawn with position-only vertices in the
        // current GL colour.
        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();

        // 1. Draw progress background (Ring, translucent black, full 360 degrees)
        drawThickArcColor(cx, cy, radius, width, -90f, 270f, 0, 0, 0, 100);

        // 2. Draw progress foreground (Ring, colored)
        // Change smoothly from Green -> Yellow -> Red
        int r, g, b, a = 255;
        // Linear red/green crossfade: at pct 0.25 the colour is (63, 191, 0), and at pct 1 it is
        // pure red.
        r = (int) (255 * pct);
        g = (int) (255 * (1.0f - pct));
        b = 0;

        // At pct 0.75 the arc runs from -90 to 180 degrees, that is from 12 o'clock round to 9
        // o'clock.
        float endAngle = -90f + (360f * pct);
        drawThickArcColor(cx, cy, radius, width, -90f, endAngle, r, g, b, a);

        // Texturing is turned back on before the pop so that later HUD and vanilla drawing get
        // their textures.
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * Lays the slots out top-down from (10, 10), 27 pixels apart, and draws frame, icon, cooldown
     * sweep, key label and, while chat is open, the skill name.
     */
    private static void renderSkillColumn(ScaledResolution res, EntityPlayer player) {
        IPlayerSkills skillCap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skillCap == null) return;

        List<String> unlocked = skillCap.getUnlocked();
        List<String> slotsToRender = new ArrayList<>();

        // The same selection as registerSkillUse: the first six unlocked skills that have a
        // keybind.
        for (String id : unlocked) {
            if (skillCap.getKeybind(id) == 0) continue;
            slotsToRender.add(id);
            if (slotsToRender.size() >= MAX_SLOTS) break;
        }

        // The extra slot is shown only while the skill is still unlocked and not already in the
        // column, which avoids showing it twice.
        if (lastExtraSkillId != null && skillCap.hasSkill(lastExtraSkillId) && !slotsToRender.contains(lastExtraSkillId)) {
            long now = System.currentTimeMillis();
            // The cooldown is kept in ticks, and multiplying by 50 gives milliseconds; only its
            // sign is used here.
            long cdRemaining = skillCap.getCooldown(lastExtraSkillId) * 50L;
            // While the cooldown runs the timer keeps being reset, so the five-second window
            // starts only when the cooldown ends; for example, a cooldown ending at time T keeps
            // the slot until about T+5000 ms.
            if (cdRemaining > 0) {
                lastSkillTimer = now;
                slotsToRender.add(lastExtraSkillId);
            } else {
                // Off cooldown, the slot stays for five seconds after the last timer reset.
                if (now - lastSkillTimer < EXTRA_SLOT_DURATION) {
                    slotsToRender.add(lastExtraSkillId);
                } else {
                    // Clearing the id stops the slot from coming back until registerSkillUse sets
                    // a new one.
                    lastExtraSkillId = null;
                }
            }
        }

        // Nothing is drawn, and no GL state is pushed, when there are no slots.
        if (slotsToRender.isEmpty()) return;

        int slotSize = 25;
        int iconSize = 16;
        int gap = 2;
        int xBase = 10;
        int yStart = 10;
        boolean isChatOpen = (mc.field_71462_r instanceof GuiChat);

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        // Standard alpha blending, so the frame and icon PNGs keep their transparent edges.
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < slotsToRender.size(); i++) {
            // With a 25-pixel slot and a 2-pixel gap, slot i sits at y = 10 + 27i; the seventh
            // slot (i = 6) starts at y = 172.
            int y = yStart + i * (slotSize + gap);
            String skillId = slotsToRender.get(i);
            Skill skill = SkillRegistry.getSkill(skillId);
            if (skill == null) continue;

            // Read once per slot so the frame choice and the overlay stay in agreement within the
            // frame.
            boolean onCooldown = skillCap.isOnCooldown(skillId);

            // 1. Cadre
            ResourceLocation frame = onCooldown ? FRAME_COOLDOWN : FRAME_NORMAL;
            // The colour is reset to opaque white because the previous slot's overlay or text may
            // have left a tint or alpha in the GL colour.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(frame);
            Gui.func_146110_a(xBase, y, 0.0F, 0.0F, slotSize, slotSize, slotSize, slotSize);

            // 2. Icône du skill
            if (skill.getIcon() != null) {
                mc.func_110434_K().func_110577_a(skill.getIcon());
                int margin = (slotSize - iconSize) / 2;
                Gui.func_146110_a(xBase + margin, y + margin, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
            }

            // 3. Overlay de Cooldown
            if (onCooldown) {
                // The cooldown in seconds is turned into ticks so it shares a unit with the
                // remaining value from the capability; a skill whose cooldown is zero seconds gets
                // no sweep and no timer.
                float maxCd = skill.getCooldownSeconds() * 20.0f;
                float currentCd = skillCap.getCooldown(skillId);
                if (maxCd > 0) {
                    // The fraction still remaining, which goes from 1 at the start of the cooldown
                    // down to 0 as it ends.
                    float pct = currentCd / maxCd;
                    float cx = xBase + slotSize / 2.0f;
                    float cy = y + slotSize / 2.0f;
                    float radius = (slotSize / 2.0f) - 2.0f;

                    drawCooldownOverlay(cx, cy, radius, pct);

                    // Timer en secondes
                    int seconds = (int) Math.ceil(currentCd / 20.0);
                    // The seconds are rounded up, so 25 ticks show as 2s and only a finished
                    // cooldown could show 0s.
                    String sSec = seconds + "s";
                    int color = getCooldownColor(pct);

                    GlStateManager.func_179094_E();
                    float textScale = 0.75f;
                    GlStateManager.func_179152_a(textScale, textScale, 1.0f);
                    // Positions are divided by the 0.75 scale so the text lands centred on the
                    // slot in unscaled screen space.
                    int tx = (int) (cx / textScale - mc.field_71466_p.func_78256_a(sSec) / 2.0f);
                    int ty = (int) (cy / textScale - mc.field_71466_p.field_78288_b / 2.0f);
                    mc.field_71466_p.func_175063_a(sSec, tx, ty, color);
                    GlStateManager.func_179121_F();
                }
            }

            // 4. Raccourci
            int keyCode = skillCap.getKeybind(skillId);
            // This check matters only for the extra slot, which may have no keybind; regular slots
            // always have one.
            if (keyCode != 0) {
                String keyName = GameSettings.func_74298_c(keyCode);
                GlStateManager.func_179094_E();
                float scaleKey = 0.5f;
                GlStateManager.func_179152_a(scaleKey, scaleKey, 1.0f);
                // Right-aligns the half-scale key name 2 pixels inside the slot's right edge by
                // subtracting its width after converting the edge to scaled coordinates.
                int tx = (int) ((xBase + slotSize - 2) / scaleKey) - mc.field_71466_p.func_78256_a(keyName);
                int ty = (int) ((y + 2) / scaleKey);
                mc.field_71466_p.func_175063_a(keyName, tx, ty, 0xFFFFFF);
                GlStateManager.func_179121_F();
            }

            // 5. Nom du sort quand le chat est ouvert
            if (isChatOpen) {
                String name = skill.getName();
                // The name sits 4 pixels right of the slot, centred vertically on an 8-pixel line
                // height.
                mc.field_71466_p.func_175063_a(name, xBase + slotSize + 4, y + (slotSize - 8) / 2.0f, 0xFFFFFF);
            }
        }
        // Pops the matrix pushed before the loop.
        GlStateManager.func_179121_F();
    }

    /**
     * Maps the remaining fraction to an ARGB text colour: near 0 it is white, around the midpoint
     * it is yellow, near 1 it is red.
     */
    private static int getCooldownColor(float fraction) {
        // Gradient non-linéaire : blanc -> jaune -> rouge
        float t = (float) (1.0 - Math.pow(1.0 - fraction, 1.2));
        if (t < 0.5f) {
            return blendColor(0xFFFFFFFF, 0xFFFFFF66, t / 0.5f);
        } else {
            return blendColor(0xFFFFFF66, 0xFFFF4444, (t - 0.5f) / 0.5f);
        }
    }

    /**
     * Interpolates each ARGB channel on its own between c1 (ratio 0) and c2 (ratio 1).
     */
    private static int blendColor(int c1, int c2, double ratio) {
        // Out-of-range ratios are clamped, so the result always stays between the two input
        // colours.
        ratio = Math.max(0.0, Math.min(1.0, ratio));
        int a = (int) ((c1 >> 24 & 0xFF) * (1 - ratio) + (c2 >> 24 & 0xFF) * ratio);
        int r = (int) ((c1 >> 16 & 0xFF) * (1 - ratio) + (c2 >> 16 & 0xFF) * ratio);
        int g = (int) ((c1 >> 8 & 0xFF) * (1 - ratio) + (c2 >> 8 & 0xFF) * ratio);
        int b = (int) ((c1 & 0xFF) * (1 - ratio) + (c2 & 0xFF) * ratio);
        // An alpha of 255 makes the packed int negative, which is still a valid ARGB colour for
        // the font renderer.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Darkens the slot with a pie sector that starts at 12 o'clock and covers 360*pct degrees, so
     * the dark area shrinks as the cooldown runs down.
     */
    private static void drawCooldownOverlay(float cx, float cy, float radius, float pct) {
        if (pct <= 0) return;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(0, 0, 0, 0.6f);
        // The fan turns clockwise on screen, so it faces away: culling is off while it is drawn.
        GlStateManager.func_179129_p();

        // A centre vertex followed by rim points forms the fan; the vertices carry positions only,
        // so the 60% black set above gives the fill.
        buffer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(cx, cy, 0.0).func_181675_d();
        float startAngle = -90f;
        float angle = 360f * pct;
        int segments = 30;

        // The loop runs to segments inclusive, so the 31 rim points close the sector at its end
        // angle.
        for(int i = 0; i <= segments; ++i) {
            float deg = startAngle + angle * (float) i / segments;
            float rad = (float) Math.toRadians(deg);
            buffer.func_181662_b(cx + Math.cos(rad) * radius, cy + Math.sin(rad) * radius, 0.0).func_181675_d();
        }
        // Culling and texturing are turned back on here; blending stays enabled for the rest of
        // the slot drawing.
        tessellator.func_78381_a();
        GlStateManager.func_179089_o();
        GlStateManager.func_179098_w();
    }

    /**
     * Both gauges sweep a quarter circle from 12 o'clock (-90 degrees) to 3 o'clock (0 degrees)
     * around a centre 23 pixels from the left and bottom edges, dorrato on the outer ring at
     * radius 65 and stamina inside it at radius 45.
     */
    private static void renderGauges(ScaledResolution res, IPlayerStats stats, EntityPlayer player) {
        float cx = 23;
        // The centre is measured from the bottom of the scaled screen, so it stays in the corner
        // at any GUI scale.
        float cy = res.func_78328_b() - 23;

        float rDorrato = 65;
        float rStamina = 45;
        float rXp = 18;

        float width = 7;
        float xpWidth = 3.0f;
        float borderWidth = width * 0.05F;
        int borderColor = 0x50FFFFC8;

        float angleStart = -90; // Haut (12h)
        float angleEnd = 0;     // Droite (3h)

        // The maximum is the base stat times its multiplier; for example, 100 with a 1.5
        // multiplier gives 150.
        float maxW = stats.getDorrato() * stats.getDorratoMultiplier();
        float curW = stats.getCurrentDorrato();
        float maxS = stats.getStamina() * stats.getStaminaMultiplier();
        float curS = stats.getCurrentStamina();

        // Uses the -1 sentinel on the fields to seed the smoothing on the first frame only.
        if (smoothedBaseW < 0) { smoothedBaseW = curW; smoothedPeakW = curW; }
        if (smoothedBaseS < 0) { smoothedBaseS = curS; smoothedPeakS = curS; }

        /* Pendant la charge d'un sort, la jauge affiche son coût en aperçu. */
        String chargingSkillId = player.getEntityData().func_74779_i("dorrato_charging_skill");
        boolean isError = player.getEntityData().func_74767_n("dorrato_charge_error");

        // Outside a charge both preview costs are 0, so the base targets equal the current values.
        Skill chargingSkill = chargingSkillId.isEmpty() ? null : SkillRegistry.getSkill(chargingSkillId);
        float previewCostW = chargingSkill != null ? chargingSkill.getDorratoCost() : 0f;
        float previewCostS = chargingSkill != null ? chargingSkill.getStaminaCost() : 0f;

        // During a charge the bright base arc shows what would remain after paying the skill cost,
        // clamped at 0. For example, 80 dorrato with a 30 cost previews 50.
        float baseTargetW = Math.max(0, curW - previewCostW);
        float baseTargetS = Math.max(0, curS - previewCostS);

        // The bright base arc drops at once to a lower target but rises by 15% of the gap each
        // frame; from 50 towards 80 it goes 54.5, then 58.3.
        if (baseTargetW < smoothedBaseW) smoothedBaseW = baseTargetW;
        else smoothedBaseW += (baseTargetW - smoothedBaseW) * 0.15f;

        if (baseTargetS < smoothedBaseS) smoothedBaseS = baseTargetS;
        else smoothedBaseS += (baseTargetS - smoothedBaseS) * 0.15f;

        // The dim peak arc rises at once and decays by 5% of the gap each frame, which leaves a
        // trail behind a drop; from 80 towards 50 it goes 78.5, then 77.1. Both rates are per
        // rendered frame, so they speed up with the frame rate.
        if (curW > smoothedPeakW) smoothedPeakW = curW;
        else smoothedPeakW += (curW - smoothedPeakW) * 0.05f;

        if (curS > smoothedPeakS) smoothedPeakS = curS;
        else smoothedPeakS += (curS - smoothedPeakS) * 0.05f;

        // The peak is held at or above the base so the dim arc is never hidden entirely underneath
        // the bright one.
        if (smoothedPeakW < smoothedBaseW) smoothedPeakW = smoothedBaseW;
        if (smoothedPeakS < smoothedBaseS) smoothedPeakS = smoothedBaseS;

        // Fractions are clamped to 0..1 so an overfull value can't draw past 3 o'clock, and a
        // nonpositive maximum shows an empty gauge.
        float pctBaseW = maxW > 0 ? Math.max(0.0f, Math.min(1.0f, smoothedBaseW / maxW)) : 0.0f;
        float pctPeakW = maxW > 0 ? Math.max(0.0f, Math.min(1.0f, smoothedPeakW / maxW)) : 0.0f;

        float pctBaseS = maxS > 0 ? Math.max(0.0f, Math.min(1.0f, smoothedBaseS / maxS)) : 0.0f;
        float pctPeakS = maxS > 0 ? Math.max(0.0f, Math.min(1.0f, smoothedPeakS / maxS)) : 0.0f;

        int intensity = stats.getIntensity();
        int level = stats.getLevel();

        float xp = stats.getXp();
        float xpMax = stats.getXpToNextLevel();
        // XP over XP-to-next-level gives the ring fraction; for example, 30 of 120 is 0.25.
        float pctXp = xpMax > 0 ? Math.max(0.0f, Math.min(1.0f, xp / xpMax)) : 0.0f;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        // Colour uses source alpha while the framebuffer alpha is written as the source alpha, so
        // the translucent arcs don't accumulate alpha where they overlap.
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179090_x();
        GlStateManager.func_179129_p();

        // --- 1. JAUGE DE DORRATO ---
        drawRoundedArc(cx, cy, rDorrato, width + borderWidth * 4, angleStart, angleEnd, borderColor);
        drawRoundedArc(cx, cy, rDorrato, width, angleStart, angleEnd, 0, 0, 0, 150);

        float angleCurrentW = angleStart + (angleEnd - angleStart) * pctBaseW;
        float anglePeakW = angleStart + (angleEnd - angleStart) * pctPeakW;

        // The 0.1-degree threshold skips arcs that are nearly zero long.
        if (anglePeakW > angleStart + 0.1f) {
            int cr = 20, cg = 100, cb = 120, ca = 255;
            // When the charge has failed and the current value can't pay the cost, the trailing
            // arc pulses red; sin(ms/50) repeats about every 314 ms and swings the green and blue
            // channels between 0 and 50.
            if (isError && curW < previewCostW) { float pulse = (float) (Math.sin(System.currentTimeMillis() / 50.0) * 0.5 + 0.5); cr = 255; cg = (int) (50 * pulse); cb = (int) (50 * pulse); }
            drawThickArcColor(cx, cy, rDorrato, width, angleStart, anglePeakW, cr, cg, cb, ca);
            drawRoundCap(cx, cy, rDorrato, width, anglePeakW, cr, cg, cb, ca);
        }
        // The bright base arc is drawn after the dim peak so it covers the shared part.
        if (angleCurrentW > angleStart + 0.1f) {
            drawThickArcColor(cx, cy, rDorrato, width, angleStart, angleCurrentW, 59, 227, 255, 255);
            drawRoundCap(cx, cy, rDorrato, width, angleCurrentW, 59, 227, 255, 255);
        }
        // The start cap is always drawn, so an empty gauge still shows a rounded bright tip at 12
        // o'clock.
        drawRoundCap(cx, cy, rDorrato, width, angleStart, 59, 227, 255, 255);

        // --- 2. JAUGE DE STAMINA ---
        drawRoundedArc(cx, cy, rStamina, width + borderWidth * 4, angleStart, angleEnd, borderColor);
        drawRoundedArc(cx, cy, rStamina, width, angleStart, angleEnd, 0, 0, 0, 150);

        float angleCurrentS = angleStart + (angleEnd - angleStart) * pctBaseS;
        float anglePeakS = angleStart + (angleEnd - angleStart) * pctPeakS;
        if (anglePeakS > angleStart + 0.1f) {
            int cr = 150, cg = 100, cb = 0, ca = 255;
            if (isError && curS < previewCostS) { float pulse = (float) (Math.sin(System.currentTimeMillis() / 50.0) * 0.5 + 0.5); cr = 255; cg = (int) (50 * pulse); cb = (int) (50 * pulse); }
            drawThickArcColor(cx, cy, rStamina, width, angleStart, anglePeakS, cr, cg, cb, ca);
            drawRoundCap(cx, cy, rStamina, width, anglePeakS, cr, cg, cb, ca);
        }
        if (angleCurrentS > angleStart + 0.1f) {
            drawThickArcColor(cx, cy, rStamina, width, angleStart, angleCurrentS, 255, 215, 0, 255);
            drawRoundCap(cx, cy, rStamina, width, angleCurrentS, 255, 215, 0, 255);
        }
        drawRoundCap(cx, cy, rStamina, width, angleStart, 255, 215, 0, 255);

        // --- 3. MARQUEUR D'INTENSITÉ ---
        float pctInt = intensity / 100.0f;
        // Intensity is treated as a percentage of the quarter arc and is not clamped; for example,
        // 50 puts the marker at -45 degrees.
        float angleInt = angleStart + (angleEnd - angleStart) * pctInt;
        // The marker spans two degrees and is 13 pixels thick against the 7-pixel track, so it
        // sticks out 3 pixels on each side of the dorrato ring.
        drawThickArcColor(cx, cy, rDorrato, width + 6, angleInt - 1f, angleInt + 1f, 170, 0, 255, 255);

        // --- 4. BARRE XP ---
        drawThickArcColor(cx + 5, cy - 5, rXp, xpWidth, 0, 360, 0, 0, 0, 100);
        // The XP ring fills clockwise from 12 o'clock; 0.25 ends at 0 degrees, or 3 o'clock.
        float xpAngleEnd = -90 + (360f * pctXp);
        drawThickArcColor(cx + 5, cy - 5, rXp, xpWidth, -90, xpAngleEnd, 0, 255, 150, 255);

        GlStateManager.func_179089_o();
        GlStateManager.func_179098_w();

        // --- 5. ICÔNES ET TEXTES ---
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // Both icons sit at -98 degrees, just before the arc start, and size/1.5 (about 5.3) is
        // added to the reduced radius so they clear the gauge.
        drawIconAtAngle(ICON_DORRATO, cx, cy, rDorrato - 5, angleStart - 8, 8);
        drawIconAtAngle(ICON_STAMINA, cx, cy, rStamina - 7, angleStart - 8, 8);

        float midAngle = (angleStart + angleEnd) / 2;
        GlStateManager.func_179094_E();
        float s = 0.7f;
        GlStateManager.func_179152_a(s, s, 1.0f);
        // Coordinates and radii are divided by the 0.7 scale so the labels are placed in unscaled
        // space; each sits at -45 degrees, midway along its arc, and is rotated 45 degrees.
        drawTextRotated(mc, (int)curW + " / " + (int)maxW, (cx / s) - 12, (cy / s) + 13, (rDorrato + 12) / s, midAngle, 0xFF22B5CC, 45);
        drawTextRotated(mc, (int)curS + " / " + (int)maxS, (cx / s) - 12, (cy / s) + 14, (rStamina + 12) / s, midAngle, 0xFFCCAC0C, 45);
        GlStateManager.func_179121_F();

        RaceCapability.IRace raceCap = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
        if (raceCap != null && raceCap.hasRace()) {
            String raceName = raceCap.getRace().toLowerCase();
            // The texture path comes from the race name in lower case, so a race called Elf would
            // load race_icons/elf.png.
            ResourceLocation raceIcon = new ResourceLocation("dorrato", "textures/gui/race_icons/" + raceName + ".png");
            mc.func_110434_K().func_110577_a(raceIcon);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            int drawIconSize = 24;
            Gui.func_146110_a((int)(cx + 5 - drawIconSize / 2), (int)(cy - 5 - drawIconSize / 2), 0.0F, 0.0F, drawIconSize, drawIconSize, drawIconSize, drawIconSize);
        }

        // Placed 18 pixels right of and below the XP ring's centre, at (cx+23, cy+13).
        drawLevelIndicator(mc, cx + 5 + 18, cy - 5 + 18, level);
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a grey half-scale "Lv." label with the level number at full size 8 pixels to its
     * right.
     */
    private static void drawLevelIndicator(Minecraft mc, float x, float y, int level) {
        GlStateManager.func_179094_E();
        String lvlStr = String.valueOf(level);
        GlStateManager.func_179094_E();
        float scaleLv = 0.5f;
        GlStateManager.func_179152_a(scaleLv, scaleLv, 1.0f);
        mc.field_71466_p.func_175063_a("Lv.", (x - 2) / scaleLv, (y + 2) / scaleLv, 0xFFCCCCCC);
        GlStateManager.func_179121_F();
        float scaleVal = 1.0f;
        // Scaling by 1.0 leaves the matrix unchanged, so the number is drawn at full size.
        GlStateManager.func_179152_a(scaleVal, scaleVal, 1.0f);
        mc.field_71466_p.func_175063_a(lvlStr, x + 8, y, 0xFFFFFFFF);
        GlStateManager.func_179121_F();
    }

    // --- Helpers Géométrie ---
    public static void drawRoundedArc(float cx, float cy, float radius, float width, float startAngle, float endAngle, int color) {
        // Unpacks an ARGB int into 0..255 channels for the channel-based overload.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        drawRoundedArc(cx, cy, radius, width, startAngle, endAngle, r, g, b, a);
    }

    /**
     * An arc with round caps at both ends; each cap is a disc whose diameter equals the arc width.
     */
    public static void drawRoundedArc(float cx, float cy, float radius, float width, float startAngle, float endAngle, int r, int g, int b, int a) {
        drawThickArcColor(cx, cy, radius, width, startAngle, endAngle, r, g, b, a);
        drawRoundCap(cx, cy, radius, width, startAngle, r, g, b, a);
        drawRoundCap(cx, cy, radius, width, endAngle, r, g, b, a);
    }

    /**
     * Draws a ring segment of the given thickness centred on radius; angles are in degrees,
     * clockwise on screen because y grows downward, and start may be greater than end.
     */
    public static void drawThickArcColor(float cx, float cy, float radius, float width, float startAngle, float endAngle, int r, int g, int b, int a) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179131_c(r / 255f, g / 255f, b / 255f, a / 255f);
        // Pairs of outer and inner vertices form a triangle strip, and the vertices carry
        // positions only, so the GL colour set just above colours the whole band; callers must
        // have texturing turned off.
        buffer.func_181668_a(5, DefaultVertexFormats.field_181705_e);

        float rIn = radius - width / 2;
        float rOut = radius + width / 2;

        float arcLen = Math.abs(endAngle - startAngle);
        // At least 24 segments, or one per 5 degrees for long arcs: a 90-degree gauge uses 24, a
        // full 360-degree ring uses 72.
        int segments = Math.max(24, (int)(arcLen / 5f));

        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            float deg = startAngle + t * (endAngle - startAngle);
            float rad = (float) Math.toRadians(deg);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);

            // Outer before inner at every step keeps the strip's triangles alternating
            // consistently along the band.
            buffer.func_181662_b(cx + cos * rOut, cy + sin * rOut, 0.0).func_181675_d();
            buffer.func_181662_b(cx + cos * rIn, cy + sin * rIn, 0.0).func_181675_d();
        }
        tessellator.func_78381_a();
    }

    /**
     * Fills a disc of radius width/2 centred on the arc's midline at the given angle, which rounds
     * off the square end of a thick arc.
     */
    private static void drawRoundCap(float cx, float cy, float radius, float width, float angleDeg, int r, int g, int b, int a) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        float rad = (float) Math.toRadians(angleDeg);
        float capX = cx + (float) Math.cos(rad) * radius;
        float capY = cy + (float) Math.sin(rad) * radius;
        float capRadius = width / 2;

        GlStateManager.func_179131_c(r / 255f, g / 255f, b / 255f, a / 255f);
        // A centre vertex plus 13 rim points gives a fan of 12 triangles that closes back on the
        // first rim point.
        buffer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(capX, capY, 0.0).func_181675_d();

        // Twelve segments are enough for caps only a few pixels across.
        int segments = 12;
        for(int i = 0; i <= segments; i++) {
            float theta = (float) (i * 2 * Math.PI / segments);
            buffer.func_181662_b(capX + (float) Math.cos(theta) * capRadius, capY + (float) Math.sin(theta) * capRadius, 0.0).func_181675_d();
        }
        tessellator.func_78381_a();
    }

    /**
     * Places a square icon centred on a point at the given angle, offset outward by size/1.5; it
     * needs texturing on, so renderGauges turns it back on before calling.
     */
    private static void drawIconAtAngle(ResourceLocation icon, float cx, float cy, float radius, float angleDeg, int size) {
        float rad = (float) Math.toRadians(angleDeg);
        // For the 8-pixel icons the offset is about 5.3 pixels.
        float offset = size / 1.5f;
        float x = cx + (float) Math.cos(rad) * (radius + offset);
        float y = cy + (float) Math.sin(rad) * (radius + offset);

        mc.func_110434_K().func_110577_a(icon);
        Gui.func_146110_a((int)(x - size / 2), (int)(y - size / 2), 0.0F, 0.0F, size, size, size, size);
    }

    /**
     * Draws text centred on a point of a circle and rotated about that point by rotationDeg, using
     * its own push and pop so the rotation doesn't leak.
     */
    private static void drawTextRotated(Minecraft mc, String text, float cx, float cy, float radius, float positionAngleDeg, int color, float rotationDeg) {
        float rad = (float) Math.toRadians(positionAngleDeg);
        float x = cx + (float) Math.cos(rad) * radius;
        float y = cy + (float) Math.sin(rad) * radius;

        int w = mc.field_71466_p.func_78256_a(text);
        int h = mc.field_71466_p.field_78288_b;

        GlStateManager.func_179094_E();
        // Translating first makes the rotation turn around the text's centre instead of the screen
        // origin; the string is then offset by half its width and height.
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179114_b(rotationDeg, 0, 0, 1);
        mc.field_71466_p.func_175063_a(text, -w / 2.0f, -h / 2.0f, color);
        GlStateManager.func_179121_F();
    }
}
