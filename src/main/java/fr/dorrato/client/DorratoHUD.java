/*
 * Draws a HUD overlay with three parts. In the bottom-left corner it draws two quarter-circle
 * gauges, an intensity tick, a circular XP ring, a race icon and the level. At the top-left it
 * draws a column of skill slots, and around the crosshair a charge ring while a charging flag is
 * set. onRenderOverlay runs the three renderers in order each frame, reading the player's
 * capabilities and entity data fresh every time. registerSkillUse and renderSkillColumn share the
 * static lastExtraSkillId and lastSkillTimer: the first records a used skill that has no visible
 * slot, and the second keeps showing it while it cools down and for five seconds after. Every arc
 * shape goes through drawThickArcColor, which builds a triangle strip between an inner and an
 * outer radius.
 */
package fr.dorrato.client;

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
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/**
 * An older copy of fr.dorrato.client.gui.DorratoHUD, which is the HUD the game draws.
 */
public class DorratoHUD extends Gui {

    private static final Minecraft mc = Minecraft.func_71410_x();

    private static final ResourceLocation ICON_DORRATO = new ResourceLocation("dorrato", "textures/gui/icon_dorrato.png");
    private static final ResourceLocation ICON_STAMINA = new ResourceLocation("dorrato", "textures/gui/icon_stamina.png");

    private static final ResourceLocation FRAME_NORMAL = new ResourceLocation("dorrato", "textures/gui/slot_frame.png");
    private static final ResourceLocation FRAME_COOLDOWN = new ResourceLocation("dorrato", "textures/gui/slot_frame_cooldown.png");

    /**
     * The one skill shown below the keybound slots; null means no extra slot is shown.
     */
    private static String lastExtraSkillId = null;
    /**
     * Wall-clock milliseconds that start the five-second display window; renderSkillColumn
     * refreshes it while cooldown remains.
     */
    private static long lastSkillTimer = 0;

    /**
     * Walks unlocked skills in the same order and with the same six-slot cap as renderSkillColumn,
     * so a skill counts as pinned only if it would already have a slot. Example: with seven
     * keybound skills, using the seventh breaks the loop at count 6 before it is reached, so it
     * becomes the extra slot. Unbound skills never match, because the id check sits inside the
     * keybind test.
     */
    public static void registerSkillUse(String skillId, EntityPlayer player) {
        if (player == null) return;
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skills == null) return;
        List<String> unlocked = skills.getUnlocked();
        int pinnedCount = 0;
        boolean isPinned = false;
        for (String id : unlocked) {
            if (skills.getKeybind(id) != 0) {
                if (id.equals(skillId)) {
                    isPinned = true;
                    break;
                }
                pinnedCount++;
                // Mirrors the cap of six slots used when the column is built.
                if (pinnedCount >= 6) break;
            }
        }
        if (!isPinned) {
            lastExtraSkillId = skillId;
            lastSkillTimer = System.currentTimeMillis();
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Filtering to the TEXT element makes the overlay draw once per frame rather than once per
        // overlay element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.TEXT) return;
        EntityPlayer player = mc.field_71439_g;
        if (player == null || mc.field_71474_y.field_74319_N) return;
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        // Without the stats capability nothing is drawn, not even the skill column or the charge
        // ring.
        if (stats == null) return;
        ScaledResolution res = new ScaledResolution(mc);
        renderGauges(res, stats, player);
        renderSkillColumn(res, player);
        renderCrosshairChargeBar(res, player);
    }

    private static void renderCrosshairChargeBar(ScaledResolution res, EntityPlayer player) {
        // The charge state is read from the player's entity data keys, not from a capability.
        if (!player.getEntityData().func_74767_n("dorrato_choc_charging")) return;

        int ticks = player.getEntityData().func_74762_e("dorrato_choc_charge_ticks");
        // Reaches full at 60 ticks, and anything beyond stays full. Example: 30 ticks gives 0.5,
        // an arc from -90 to 90 degrees, coloured r=127, g=190, b=127.
        float pct = Math.min(1.0f, ticks / 60.0f);

        int cx = res.func_78326_a() / 2;
        int cy = res.func_78328_b() / 2;
        float radius = 12.0f;
        float width = 3.0f;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();

        // Background circle
        drawThickArcColor(cx, cy, radius, width, -90, 270, 0, 0, 0, 100);

        // Foreground charge circle (Blue -> Gold)
        int r = (int)(0 + 255 * pct);
        // Green blends from 165 to 215 while red rises and blue falls, so the colour moves from
        // blue toward gold as charge grows.
        int g = (int)(165 + 50 * pct);
        int b = (int)(255 - 255 * pct);
        // Starts at -90 degrees, which is straight up because screen y grows downward, and sweeps
        // clockwise by the charged fraction of a full turn.
        float endAngle = -90 + 360 * pct;

        drawThickArcColor(cx, cy, radius, width, -90, endAngle, r, g, b, 255);

        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * Builds the list of slots to show, up to six keybound unlocked skills in unlocked-list order
     * plus at most one extra skill, then draws one 25-pixel slot per entry down the left edge.
     */
    private static void renderSkillColumn(ScaledResolution res, EntityPlayer player) {
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skills == null) return;

        List<String> unlocked = skills.getUnlocked();
        List<String> slotsToRender = new ArrayList<>();

        for (String id : unlocked) {
            if (skills.getKeybind(id) != 0) {
                slotsToRender.add(id);
                if (slotsToRender.size() >= 6) break;
            }
        }

        // Cooldown ticks times 50 gives milliseconds. While any cooldown remains the timer is
        // reset every frame, so the five-second window only starts counting once the cooldown
        // ends. Example: a 40-tick cooldown stays visible for 2 s and then 5 s more before the id
        // is cleared.
        if (lastExtraSkillId != null && skills.hasSkill(lastExtraSkillId) && !slotsToRender.contains(lastExtraSkillId)) {
            long now = System.currentTimeMillis();
            long cdRemaining = (long)skills.getCooldown(lastExtraSkillId) * 50;
            if (cdRemaining > 0) {
                lastSkillTimer = now;
                slotsToRender.add(lastExtraSkillId);
            } else if (now - lastSkillTimer < 5000) {
                slotsToRender.add(lastExtraSkillId);
            } else {
                lastExtraSkillId = null;
            }
        }

        // Returning here leaves the render state untouched when there is nothing to show.
        if (slotsToRender.isEmpty()) return;

        int slotSize = 25;
        int iconSize = 16;
        int gap = 2;
        int xBase = 10;
        int yStart = 10;

        boolean isChatOpen = mc.field_71462_r instanceof GuiChat;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < slotsToRender.size(); i++) {
            // Each slot takes 27 pixels of height, the size plus the gap; for example the third
            // slot (i = 2) sits at y = 64.
            int y = yStart + (i * (slotSize + gap));
            String skillId = slotsToRender.get(i);
            Skill skill = SkillRegistry.getSkill(skillId);
            // An id with no registered skill is skipped, but its row position is still used, which
            // leaves a blank gap.
            if (skill == null) continue;

            boolean onCooldown = skills.isOnCooldown(skillId);
            ResourceLocation frame = onCooldown ? FRAME_COOLDOWN : FRAME_NORMAL;

            // Draw Frame (Simple square)
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
            mc.func_110434_K().func_110577_a(frame);
            Gui.func_146110_a(xBase, y, 0, 0, slotSize, slotSize, slotSize, slotSize);

            if (skill.getIcon() != null) {
                mc.func_110434_K().func_110577_a(skill.getIcon());
                // (25 - 16) / 2 = 4, so the icon is centred with integer division.
                int margin = (slotSize - iconSize) / 2;
                Gui.func_146110_a(xBase + margin, y + margin, 0, 0, iconSize, iconSize, iconSize, iconSize);
            }

            if (onCooldown) {
                // The maximum cooldown in ticks is seconds × 20, and pct is the remaining
                // fraction. Example: a 10 s skill with 100 ticks left gives pct 0.5, a half pie
                // and the text "5s". When the maximum is zero, only the cooldown frame shows.
                float maxCd = skill.getCooldownSeconds() * 20f;
                float currentCd = skills.getCooldown(skillId);
                if (maxCd > 0) {
                    float pct = currentCd / maxCd;
                    float cx = xBase + slotSize / 2.0f;
                    float cy = y + slotSize / 2.0f;
                    float radius = slotSize / 2.0f - 2f;
                    drawCooldownOverlay(cx, cy, radius, pct);

                    // Ceiling makes any remaining 1 to 20 ticks read as "1s" rather than "0s".
                    int seconds = (int)Math.ceil(currentCd / 20.0);
                    String sSec = seconds + "s";
                    int color = getCooldownColor(pct);
                    GlStateManager.func_179094_E();
                    float textScale = 0.75f;
                    GlStateManager.func_179152_a(textScale, textScale, 1.0f);
                    // The position is divided by the text scale because drawing happens after
                    // scaling. Half the string width and half the font height are subtracted so
                    // the text is centred on the slot.
                    int tx = (int)(cx / textScale - mc.field_71466_p.func_78256_a(sSec) / 2f);
                    int ty = (int)(cy / textScale - mc.field_71466_p.field_78288_b / 2f);
                    mc.field_71466_p.func_175063_a(sSec, tx, ty, color);
                    GlStateManager.func_179121_F();
                }
            }

            int keyCode = skills.getKeybind(skillId);
            if (keyCode != 0) {
                String keyName = GameSettings.func_74298_c(keyCode);
                GlStateManager.func_179094_E();
                float scaleKey = 0.5f;
                GlStateManager.func_179152_a(scaleKey, scaleKey, 1.0f);
                // Right-aligns the key name 2 pixels inside the slot's right edge, at half scale.
                int tx = (int)((xBase + slotSize - 2) / scaleKey) - mc.field_71466_p.func_78256_a(keyName);
                int ty = (int)((y + 2) / scaleKey);
                mc.field_71466_p.func_175063_a(keyName, tx, ty, 0xFFFFFF);
                GlStateManager.func_179121_F();
            }

            // Skill names appear only while the chat screen is open, 4 pixels right of the slot
            // and offset (25 - 8) / 2 = 8.5 pixels down.
            if (isChatOpen) {
                String name = skill.getName();
                mc.field_71466_p.func_175063_a(name, xBase + slotSize + 4, y + (slotSize - 8) / 2f, 0xFFFFFF);
            }
        }

        GlStateManager.func_179121_F();
    }

    /**
     * fraction is the remaining cooldown share. It is eased with t = 1 - (1 - f)^1.2, then blended
     * white to pale yellow for t < 0.5 and pale yellow to red above that, so a fresh cooldown is
     * red and an almost-finished one is white. Example: f = 0.5 gives t ≈ 0.565, a blend ratio of
     * about 0.13 toward red.
     */
    private static int getCooldownColor(float fraction) {
        float t = (float) (1.0 - Math.pow(1.0 - fraction, 1.2));
        if (t < 0.5f) {
            return blendColor(0xFFFFFFFF, 0xFFFFFF66, t / 0.5f);
        } else {
            return blendColor(0xFFFFFF66, 0xFFFF4444, (t - 0.5f) / 0.5f);
        }
    }

    /**
     * Interpolates each ARGB channel linearly, alpha included, after clamping ratio to [0, 1];
     * fractional channel values are truncated.
     */
    private static int blendColor(int c1, int c2, double ratio) {
        ratio = Math.max(0, Math.min(1, ratio));
        int a = (int) ((c1 >> 24 & 255) * (1 - ratio) + (c2 >> 24 & 255) * ratio);
        int r = (int) ((c1 >> 16 & 255) * (1 - ratio) + (c2 >> 16 & 255) * ratio);
        int g = (int) ((c1 >> 8 & 255) * (1 - ratio) + (c2 >> 8 & 255) * ratio);
        int b = (int) ((c1 & 255) * (1 - ratio) + (c2 & 255) * ratio);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Draws a translucent black pie whose first vertex is the centre, followed by 31 rim points
     * from the top sweeping clockwise by 360 × pct degrees. A pct of zero or below draws nothing.
     */
    private static void drawCooldownOverlay(float cx, float cy, float radius, float pct) {
        if (pct <= 0) return;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(0.0f, 0.0f, 0.0f, 0.6f);
        // 6 = triangle fan
        buffer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(cx, cy, 0.0).func_181675_d();
        float startAngle = -90;
        float angle = 360 * pct;
        int segments = 30;
        for (int i = 0; i <= segments; i++) {
            float deg = startAngle + (angle * i / segments);
            float rad = (float) Math.toRadians(deg);
            buffer.func_181662_b(cx + Math.cos(rad) * radius, cy + Math.sin(rad) * radius, 0.0).func_181675_d();
        }
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();
    }

    /**
     * Both gauges share a centre 23 pixels from the left and bottom edges and span -90 to 0
     * degrees, so they fill from straight up toward the right. The outer radius of 65 holds
     * dorrato and the inner radius of 45 holds stamina.
     */
    private static void renderGauges(ScaledResolution res, IPlayerStats stats, EntityPlayer player) {
        float cx = 23.0f;
        float cy = res.func_78328_b() - 23;
        float rDorrato = 65.0f;
        float rStamina = 45.0f;
        float rXp = 18.0f;
        float width = 7.0f;
        float xpWidth = 3.0f;
        // Equals 0.35. The border arc is 7 + 1.4 wide and drawn first, then the dark 7-wide
        // background covers its middle, leaving a 0.7-pixel rim on each side.
        float borderWidth = width * 0.05f;
        // Packed as ARGB, so it has an alpha of 0x50 and is faint.
        int borderColor = 0x50FFFFC8;

        float angleStart = -90f;
        float angleEnd = 0f;

        // The maximum is the base value times its multiplier. A zero maximum gives an empty gauge
        // instead of dividing by zero. Example: 30 current of 120 gives 0.25, a fill end at -67.5
        // degrees.
        float maxW = stats.getDorrato() * stats.getDorratoMultiplier();
        float curW = stats.getCurrentDorrato();
        float pctW = maxW > 0 ? Math.max(0, Math.min(1, curW / maxW)) : 0;

        float maxS = stats.getStamina() * stats.getStaminaMultiplier();
        float curS = stats.getCurrentStamina();
        float pctS = maxS > 0 ? Math.max(0, Math.min(1, curS / maxS)) : 0;

        int intensity = stats.getIntensity();
        int level = stats.getLevel();
        float xp = stats.getXp();
        float xpMax = stats.getXpToNextLevel();
        float pctXp = xpMax > 0 ? Math.max(0, Math.min(1, xp / xpMax)) : 0;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO
        );
        GlStateManager.func_179090_x();
        GlStateManager.func_179129_p();

        // DORRATO GAUGE
        drawRoundedArc(cx, cy, rDorrato, width + borderWidth * 4, angleStart, angleEnd, borderColor);
        drawRoundedArc(cx, cy, rDorrato, width, angleStart, angleEnd, 0, 0, 0, 150);

        float angleCurrentW = angleStart + (angleEnd - angleStart) * pctW;
        drawThickArcColor(cx, cy, rDorrato, width, angleStart, angleCurrentW, 59, 227, 255, 255);
        // A white marker 2 degrees wide and 2 pixels thicker than the gauge marks the fill end.
        drawThickArcColor(cx, cy, rDorrato, width + 2, angleCurrentW - 1, angleCurrentW + 1, 255, 255, 255, 255);

        // STAMINA GAUGE
        drawRoundedArc(cx, cy, rStamina, width + borderWidth * 4, angleStart, angleEnd, borderColor);
        drawRoundedArc(cx, cy, rStamina, width, angleStart, angleEnd, 0, 0, 0, 150);

        float angleCurrentS = angleStart + (angleEnd - angleStart) * pctS;
        drawThickArcColor(cx, cy, rStamina, width, angleStart, angleCurrentS, 255, 215, 0, 255);
        drawThickArcColor(cx, cy, rStamina, width + 2, angleCurrentS - 1, angleCurrentS + 1, 255, 255, 255, 255);
        // INTENSITY
        float pctInt = intensity / 100f;
        float angleInt = angleStart + (angleEnd - angleStart) * pctInt;
        drawThickArcColor(cx, cy, rDorrato, width + 6, angleInt - 1, angleInt + 1, 170, 0, 255, 255);

        // XP BAR (CIRCULAR)
        drawThickArcColor(cx + 5, cy - 5, rXp, xpWidth, 0, 360, 0, 0, 0, 100);
        float xpAngleEnd = -90 + 360 * pctXp;
        drawThickArcColor(cx + 5, cy - 5, rXp, xpWidth, -90, xpAngleEnd, 0, 255, 150, 255);

        GlStateManager.func_179089_o();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

        // Icons sit 8 degrees before the gauge start, pushed outward by drawIconAtAngle's offset.
        drawIconAtAngle(ICON_DORRATO, cx, cy, rDorrato - 5, angleStart - 8, 8);
        drawIconAtAngle(ICON_STAMINA, cx, cy, rStamina - 7, angleStart - 8, 8);

        // Text centered at the middle of the arc
        float midAngle = (angleStart + angleEnd) / 2.0f; // -45 degrees
        GlStateManager.func_179094_E();
        float s = 0.7f;
        GlStateManager.func_179152_a(s, s, 1.0f);
        
        // Distance from center adjusted for scale
        drawTextRotated(mc, (int)curW + " / " + (int)maxW, cx / s - 12f, cy / s + 13f, (rDorrato + 12.0f) / s, midAngle, 0xFF22B5CC, 45f);
        drawTextRotated(mc, (int)curS + " / " + (int)maxS, cx / s - 12f, cy / s + 14f, (rStamina + 12.0f) / s, midAngle, 0xFFCCAC0C, 45f);
        GlStateManager.func_179121_F();

        // LEVEL / RACE ICON
        RaceCapability.IRace raceCap = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
        // The texture path is built from the lowercased race name, and the icon is drawn 24 pixels
        // wide, centred on the XP ring.
        if (raceCap != null && raceCap.hasRace()) {
            String raceName = raceCap.getRace().toLowerCase();
            ResourceLocation raceIcon = new ResourceLocation("dorrato", "textures/gui/race_icons/" + raceName + ".png");
            mc.func_110434_K().func_110577_a(raceIcon);
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
            int iconSize = 24;
            Gui.func_146110_a(
                    (int)(cx + 5 - iconSize / 2.0f), (int)(cy - 5 - iconSize / 2.0f),
                    0, 0, iconSize, iconSize, iconSize, iconSize
            );
        }

        // Placed 18 pixels right of and below the XP ring centre, near the ring's lower-right
        // edge.
        drawLevelIndicator(mc, cx + 5 + 18f, cy - 5 + 18f, level);

        GlStateManager.func_179121_F();
    }

    /**
     * The "Lv." label is drawn at half scale inside its own nested block, so the level number
     * after it is drawn at normal size 8 pixels to the right.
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
        GlStateManager.func_179152_a(scaleVal, scaleVal, 1.0f);
        mc.field_71466_p.func_175063_a(lvlStr, x + 8, y, 0xFFFFFFFF);
        GlStateManager.func_179121_F();
    }

    /**
     * Unpacks an ARGB int into 0-255 channels; for example 0x50FFFFC8 gives a = 80, r = 255, g =
     * 255, b = 200.
     */
    public static void drawRoundedArc(float cx, float cy, float radius, float width, float startAngle, float endAngle, int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;
        int a = (color >> 24) & 0xFF;
        drawRoundedArc(cx, cy, radius, width, startAngle, endAngle, r, g, b, a);
    }

    /**
     * Adds a filled circle at each end whose diameter equals the arc width, centred on the middle
     * radius, so the ends look rounded.
     */
    public static void drawRoundedArc(float cx, float cy, float radius, float width, float startAngle, float endAngle, int r, int g, int b, int a) {
        drawThickArcColor(cx, cy, radius, width, startAngle, endAngle, r, g, b, a);
        drawRoundCap(cx, cy, radius, width, startAngle, r, g, b, a);
        drawRoundCap(cx, cy, radius, width, endAngle, r, g, b, a);
    }

    /**
     * Each step emits an outer vertex and then an inner vertex, so the strip fills the band
     * between the two radii. Segments are one per 5 degrees with a floor of 24: a full circle uses
     * 72, a quarter arc uses 24. An end angle below the start sweeps backward, and the colour is
     * set before drawing so it applies to the whole strip.
     */
    public static void drawThickArcColor(float cx, float cy, float radius, float width, float startAngle, float endAngle, int r, int g, int b, int a) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179131_c(r / 255f, g / 255f, b / 255f, a / 255f);
        // 5 = triangle strip
        buffer.func_181668_a(5, DefaultVertexFormats.field_181705_e);
        float rIn = radius - (width / 2f);
        float rOut = radius + (width / 2f);
        float arcLen = Math.abs(endAngle - startAngle);
        int segments = Math.max(24, (int)(arcLen / 5.0f));

        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            float deg = startAngle + (t * (endAngle - startAngle));
            float rad = (float) Math.toRadians(deg);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            buffer.func_181662_b(cx + cos * rOut, cy + sin * rOut, 0.0).func_181675_d();
            buffer.func_181662_b(cx + cos * rIn, cy + sin * rIn, 0.0).func_181675_d();
        }
        tessellator.func_78381_a();
    }

    /**
     * A fan of 12 segments around a point on the middle radius at angleDeg gives a full circle
     * with radius half the width.
     */
    private static void drawRoundCap(float cx, float cy, float radius, float width, float angleDeg, int r, int g, int b, int a) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        float rad = (float) Math.toRadians(angleDeg);
        float capX = cx + (float) Math.cos(rad) * radius;
        float capY = cy + (float) Math.sin(rad) * radius;
        float capRadius = width / 2f;
        GlStateManager.func_179131_c(r / 255f, g / 255f, b / 255f, a / 255f);
        // 6 = triangle fan
        buffer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(capX, capY, 0.0).func_181675_d();
        int segments = 12;
        for (int i = 0; i <= segments; i++) {
            float theta = (float) (2 * Math.PI * i / segments);
            buffer.func_181662_b(capX + (float) Math.cos(theta) * capRadius, capY + (float) Math.sin(theta) * capRadius, 0.0).func_181675_d();
        }
        tessellator.func_78381_a();
    }

    /**
     * The icon centre sits size / 1.5 beyond the radius along angleDeg, and the integer half-size
     * offset centres the square on that point.
     */
    private static void drawIconAtAngle(ResourceLocation icon, float cx, float cy, float radius, float angleDeg, int size) {
        float rad = (float) Math.toRadians(angleDeg);
        float offset = size / 1.5f;
        float x = cx + (float) Math.cos(rad) * (radius + offset);
        float y = cy + (float) Math.sin(rad) * (radius + offset);
        mc.func_110434_K().func_110577_a(icon);
        Gui.func_146110_a((int) (x - size / 2), (int) (y - size / 2), 0, 0, size, size, size, size);
    }

    /**
     * Moves to the point on the circle, rotates about the screen axis by rotationDeg, and then
     * draws the text centred on that point so it turns about its own middle.
     */
    private static void drawTextRotated(Minecraft mc, String text, float cx, float cy, float radius, float positionAngleDeg, int color, float rotationDeg) {
        float rad = (float) Math.toRadians(positionAngleDeg);
        float x = cx + (float) Math.cos(rad) * radius;
        float y = cy + (float) Math.sin(rad) * radius;
        int w = mc.field_71466_p.func_78256_a(text);
        int h = mc.field_71466_p.field_78288_b;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179114_b(rotationDeg, 0, 0, 1);
        mc.field_71466_p.func_175063_a(text, -w / 2.0f, -h / 2.0f, color);
        GlStateManager.func_179121_F();
    }
}
