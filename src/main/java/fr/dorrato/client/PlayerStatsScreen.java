/*
 * Client-side screen that shows the player's level, XP and six stats, and lets the player spend
 * skill points on those stats. A static key handler opens the screen when KEY_STATS is pressed and
 * no screen is up. The init method lays everything out around the scaled screen centre. Each draw
 * reads the player's stats capability, paints the panel and a hexagonal radar chart, and rebuilds
 * statHitboxes around the stat labels. Mouse clicks test against the hitboxes from the last drawn
 * frame and send a PacketUpgradeStat for pointsToAddPerClick points. The player changes that
 * amount by clicking the skill-point icon and typing digits into amountInput, and the key handler
 * and validateInputAmount govern that editing mode.
 */
package fr.dorrato.client;

import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketUpgradeStat;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

public class PlayerStatsScreen extends GuiScreen
{
    @Override
    public boolean func_73868_f() {
        return false;
    }
    
    /**
     * Fetched once, when the class is initialised, and shared by every instance and by the static
     * key handler.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Registered by the static block below, which runs after this field is set because static
     * initialisers run in textual order.
     */
    public static final KeyBinding KEY_STATS = new KeyBinding("key.dorrato.stats", Keyboard.KEY_K, "key.categories.dorrato");

    private static final ResourceLocation BG_TEXTURE = new ResourceLocation("dorrato", "textures/gui/statscreen.png");
    private static final ResourceLocation SP_ICON = new ResourceLocation("dorrato", "textures/gui/skill_point.png");
    private static final ResourceLocation CLOSE_ICON = new ResourceLocation("dorrato", "textures/gui/close_button.png");

    /**
     * Outer radius of the radar in pixels; the inner rings are drawn at 2/3 and 1/3 of it, that is
     * 40 and 20.
     */
    private static final int RADIUS_MAX = 60; 
    private int guiLeft, guiTop;
    /**
     * Used to centre the panel; the background texture is stretched to 10 pixels more than these
     * in each direction.
     */
    private final int xSize = 256, ySize = 256;

    /**
     * Radar centre, placed 20 pixels below the panel's centre to leave room for the level, XP and
     * bar at the top.
     */
    private int centerX, centerY;

    /**
     * Index order matches playerStats in the draw method and the radar spokes: index 0 is the top
     * spoke, and each next index sits 60 degrees further clockwise.
     */
    private final String[] statNames = {
            "Vitalité", "Force", "Agilité", "Stamina", "Résistance", "Dorrato"
    };

    private final String[] statAbbr = {
            "VIE", "FOR", "AGI", "STA", "RES", "WAK"
    };

    /**
     * Maps each on-screen slot to the stat id sent in PacketUpgradeStat; slot i draws
     * playerStats[i] (Vitality, Force, Agility, Stamina, Resistance, Dorrato), so slot 0 sends id 4,
     * slot 1 sends id 0. Keep this array, statNames, statAbbr and the playerStats order in step.
     */
    private final int[] statIds = {4, 0, 3, 1, 5, 2};

    /**
     * Slot index of the label under the mouse, or -1 for none; reset and recomputed on every draw.
     */
    private int hoveredStatIndex = -1;
    private boolean isCloseHovered = false;

    /**
     * Rebuilt on every draw, so clicks are hit-tested against the label positions of the most
     * recent frame; it stays empty until the first draw, and clicks made before then hit nothing.
     */
    private final List<StatHitbox> statHitboxes = new ArrayList<>();

    private GuiTextField amountInput;
    private boolean showAmountInput = false;
    /**
     * Amount sent per click; validateInputAmount never sets it below 1.
     */
    private int pointsToAddPerClick = 1;

    /**
     * Top-left corner of the 16x16 skill-point icon, which is also the click and hover area that
     * opens the amount input.
     */
    private int spIconX, spIconY;


    /**
     * Rectangle around one stat label, carrying the stat id that a click on it sends to the
     * server.
     */
    private static class StatHitbox
    {
        final int statId;
        final int x, y;
        final int width, height;

        StatHitbox(int statId, int index, int x, int y, int w, int h)
        {
            this.statId = statId;
            this.x = x; this.y = y;
            this.width = w; this.height = h;
        }

        /**
         * Both edges are inclusive, so a box at x=10 with width 4 accepts mouse x values 10 to 14.
         */
        boolean isHovered(int mx, int my)
        {
            return mx >= x && mx <= x + width && my >= y && my <= y + height;
        }
    }

    /**
     * Runs once, when the class is first initialised.
     */
    static
    {
        ClientRegistry.registerKeyBinding(KEY_STATS);
    }

    /**
     * Opens a new screen only when mc.field_71462_r is null, so pressing the key while another
     * screen is open does nothing.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.KeyInputEvent event)
    {
        if (KEY_STATS.func_151468_f())
        {
            if (Minecraft.func_71410_x().field_71462_r == null) {
                Minecraft.func_71410_x().func_147108_a(new PlayerStatsScreen());
            }
        }
    }

    /**
     * Recomputes the layout from the scaled resolution. For example, with a scaled width of 480,
     * guiLeft is (480-256)/2 = 112 and centerX is 112+128 = 240.
     */
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        this.field_146292_n.clear();
        ScaledResolution res = new ScaledResolution(mc);
        
        this.guiLeft = (res.func_78326_a() - this.xSize) / 2;
        this.guiTop = (res.func_78328_b() - this.ySize) / 2;

        this.centerX = this.guiLeft + this.xSize / 2;
        this.centerY = this.guiTop + this.ySize / 2 + 20; 

        this.spIconX = this.guiLeft + 20;
        this.spIconY = this.guiTop + this.ySize - 25;

        // The text field is recreated on each init so it follows the new icon position; its text
        // and focus carry over, and on the first init the text starts as the current per-click
        // amount.
        String currentText = (amountInput != null) ? amountInput.func_146179_b() : String.valueOf(pointsToAddPerClick);
        boolean wasFocused = (amountInput != null && amountInput.func_146206_l());
        
        amountInput = new GuiTextField(0, field_146289_q, spIconX, spIconY + 18, 40, 12);
        amountInput.func_146203_f(3);
        amountInput.func_146180_a(currentText);
        amountInput.func_146185_a(true);
        amountInput.func_146189_e(this.showAmountInput);
        amountInput.func_146195_b(wasFocused);

        // Asks LWJGL to deliver repeated key events while a key is held; the close override below
        // turns this off again.
        Keyboard.enableRepeatEvents(true);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (amountInput != null) amountInput.func_146178_a();
    }

    /**
     * While the amount input is open, every key is handled here: Escape cancels and restores the
     * text to the current amount, Enter commits, and only digits, Backspace, Delete, Left and
     * Right reach the text field. Other keys are dropped, and none of them reach the superclass
     * handler, so Escape then only closes the input.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        if (showAmountInput) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                showAmountInput = false;
                amountInput.func_146189_e(false);
                amountInput.func_146195_b(false);
                amountInput.func_146180_a(String.valueOf(pointsToAddPerClick)); 
                return;
            }

            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
                validateInputAmount();
                return;
            }

            if (Character.isDigit(typedChar) || keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE || keyCode == Keyboard.KEY_LEFT || keyCode == Keyboard.KEY_RIGHT) {
                amountInput.func_146201_a(typedChar, keyCode);
            }
        } else {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    /**
     * Commits the typed amount and hides the input. Empty or non-numeric text gives 1, and values
     * below 1 are raised to 1: "25" gives 25, while "0" and "" both give 1. The field is then
     * rewritten with the normalised value.
     */
    private void validateInputAmount() {
        showAmountInput = false;
        amountInput.func_146189_e(false);
        amountInput.func_146195_b(false);
        
        try {
            int val = Integer.parseInt(amountInput.func_146179_b());
            pointsToAddPerClick = Math.max(1, val); 
        } catch (NumberFormatException e) {
            pointsToAddPerClick = 1;
        }
        amountInput.func_146180_a(String.valueOf(pointsToAddPerClick));
        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
    }

    /**
     * Only button 0 is handled, and the order of checks matters. An open input takes the click
     * first and only refocuses itself, so the icon, close button and stats cannot fire while the
     * player is editing. Then come the icon, the close button, and finally the stat labels.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        if (mouseButton == 0)
        {
            if (showAmountInput) {
                amountInput.func_146192_a(mouseX, mouseY, mouseButton);
                amountInput.func_146195_b(true);
                return;
            }

            if (mouseX >= spIconX && mouseX <= spIconX + 16 && mouseY >= spIconY && mouseY <= spIconY + 16) {
                showAmountInput = true;
                amountInput.func_146189_e(true);
                amountInput.func_146195_b(true);
                // Cleared so that typing starts from empty; Escape puts the previous amount back.
                amountInput.func_146180_a(""); 
                mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 0.8F));
                return;
            }

            // Must match the close-button geometry used in the draw method, or the drawn button
            // and its click area drift apart.
            int closeX = guiLeft + xSize - 30;
            int closeY = guiTop + 10;
            if (mouseX >= closeX && mouseX <= closeX + 20 && mouseY >= closeY && mouseY <= closeY + 20)
            {
                mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
                mc.field_71439_g.func_71053_j(); 
                return;
            }

            IPlayerStats stats = mc.field_71439_g.getCapability(StatsProvider.PLAYER_STATS, null);
            if (stats == null) return;

            for (StatHitbox box : statHitboxes)
            {
                if (box.isHovered(mouseX, mouseY))
                {
                    // Checked against the client's copy of the skill points. For example, with 3
                    // points and a per-click amount of 5, the player gets the chat message and no
                    // packet is sent.
                    if (stats.getSkillPoints() >= pointsToAddPerClick)
                    {
                        DorratoNetwork.INSTANCE.sendToServer(new PacketUpgradeStat(box.statId, pointsToAddPerClick));
                        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
                    }
                    else
                    {
                        mc.field_71439_g.func_145747_a(new TextComponentString("§cPas assez de points de compétence."));
                    }
                    // Stops at the first matching box, so one click sends at most one packet even
                    // if label boxes overlap.
                    break;
                }
            }
        }
    }

    /**
     * Draws in layers: background, close button, level and XP, skill-point controls, radar rings,
     * filled radar, then spokes and labels. The stat tooltip comes last so it covers the labels.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.func_146276_q_();

        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        mc.func_110434_K().func_110577_a(BG_TEXTURE);
        func_146110_a(guiLeft, guiTop, 0.0F, 0.0F, xSize + 10, ySize + 10, xSize + 10, ySize + 10);

        IPlayerStats stats = mc.field_71439_g.getCapability(StatsProvider.PLAYER_STATS, null);
        // Without the capability only the background is drawn; statHitboxes is left untouched, and
        // the click handler returns early for the same missing capability.
        if (stats == null) return;

        int closeX = guiLeft + xSize - 30;
        int closeY = guiTop + 10;
        int closeSize = 20;
        
        isCloseHovered = mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize;
        
        mc.func_110434_K().func_110577_a(CLOSE_ICON);
        if (isCloseHovered) GlStateManager.func_179131_c(1.0f, 0.6f, 0.6f, 1.0f); 
        else GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f); 
        func_146110_a(closeX, closeY, 0.0F, 0.0F, closeSize, closeSize, closeSize, closeSize);

        String lvlText = "§eNiveau §l" + stats.getLevel();
        // Centres the text on the panel by subtracting half its rendered width from the panel's
        // midpoint.
        int lvlX = guiLeft + (xSize / 2) - (mc.field_71466_p.func_78256_a(lvlText) / 2);
        mc.field_71466_p.func_175063_a(lvlText, lvlX, guiTop + 15, 0xFFFFFF);

        String xpText = "§bXP: §f" + stats.getXp() + " / " + stats.getXpToNextLevel();
        int xpTextX = guiLeft + (xSize / 2) - (mc.field_71466_p.func_78256_a(xpText) / 2);
        mc.field_71466_p.func_175063_a(xpText, xpTextX, guiTop + 30, 0xFFFFFF);
        
        int barWidth = 160;
        int barX = guiLeft + (xSize / 2) - (barWidth / 2);
        drawBar(barX, guiTop + 42, barWidth, 6, stats.getXp(), stats.getXpToNextLevel(), 0xFF00FF00);

        String spText = String.valueOf(stats.getSkillPoints());
        // Hover is ignored while the input is open, so the icon is neither tinted nor given a
        // tooltip during editing.
        boolean spHovered = !showAmountInput && mouseX >= spIconX && mouseX <= spIconX + 16 && mouseY >= spIconY && mouseY <= spIconY + 16;

        mc.func_110434_K().func_110577_a(SP_ICON);
        if (spHovered) GlStateManager.func_179131_c(1.0f, 1.0f, 0.5f, 1.0f);
        else GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        func_146110_a(spIconX, spIconY, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);

        mc.field_71466_p.func_175063_a("§e" + spText, spIconX + 20, spIconY + 4, 0xFFFFFF);
        // The "(+n)" hint appears after the point count whenever the amount differs from the
        // default of 1, or while the icon is hovered.
        if (pointsToAddPerClick > 1 || spHovered) {
            mc.field_71466_p.func_175063_a("§7(+" + pointsToAddPerClick + ")", spIconX + 20 + mc.field_71466_p.func_78256_a(spText) + 5, spIconY + 4, 0xFFFFFF);
        }

        if (showAmountInput) {
            amountInput.func_146194_f();
        } else if (spHovered) {
            func_146279_a("§7Modifier la mise", mouseX, mouseY);
        }

        hoveredStatIndex = -1;
        statHitboxes.clear();

        int[] playerStats = {
            stats.getVitality(), 
            stats.getForce(), 
            stats.getAgility(), 
            stats.getStamina(), 
            stats.getResistance(), 
            stats.getDorrato()
        };
        
        // Radar scale is max(20, highest stat) + 5. When all stats are at most 20 it is 25; with a
        // highest stat of 40 it is 45, so the largest stat reaches 40/45 of the radius, about 53
        // pixels, and never touches the outer ring.
        int maxStat = 20; 
        for (int s : playerStats) if (s > maxStat) maxStat = s;
        maxStat += 5; 

        drawPolygon(centerX, centerY, RADIUS_MAX, 6, 0x33FFFFFF); 
        drawPolygon(centerX, centerY, RADIUS_MAX * 2/3, 6, 0x33FFFFFF); 
        drawPolygon(centerX, centerY, RADIUS_MAX / 3, 6, 0x33FFFFFF); 

        drawRadarFilled(centerX, centerY, RADIUS_MAX, playerStats, maxStat, 0x8800FFFF);

        for (int i = 0; i < 6; i++)
        {
            // Subtracting 90 degrees puts slot 0 straight up. Screen y grows downward, so rising
            // angles go clockwise: slot 1 points upper right and slot 3 points straight down.
            float angle = (float) Math.toRadians(i * 60 - 90);
            
            int endX = centerX + (int) (Math.cos(angle) * RADIUS_MAX);
            int endY = centerY + (int) (Math.sin(angle) * RADIUS_MAX);
            drawSimpleLine(centerX, centerY, endX, endY, 0x55FFFFFF);

            // Labels are anchored 15 pixels beyond the outer ring along their spoke.
            int txtBaseX = centerX + (int) (Math.cos(angle) * (RADIUS_MAX + 15));
            int txtBaseY = centerY + (int) (Math.sin(angle) * (RADIUS_MAX + 15));

            String rawTxt = statAbbr[i] + ": " + playerStats[i];
            int txtW = mc.field_71466_p.func_78256_a(rawTxt);
            int txtH = mc.field_71466_p.field_78288_b;
            
            int drawX = txtBaseX;
            int drawY = txtBaseY;

            // The top and bottom labels are centred horizontally and nudged above or below their
            // anchor. Labels on the right spokes (1, 2) start 6 pixels right of the anchor, and
            // labels on the left spokes (4, 5) end 6 pixels left of it. For the centred ones,
            // drawX is computed so the hitbox matches the centred text.
            if (i == 0) { drawY -= 12; drawX = txtBaseX - (txtW / 2); } 
            else if (i == 3) { drawY += 4; drawX = txtBaseX - (txtW / 2); } 
            else if (i == 1 || i == 2) { drawX += 6; drawY -= 4; } 
            else { drawX -= txtW + 6; drawY -= 4; } 

            // The hitbox pads the unformatted label by 2 pixels on each side.
            StatHitbox box = new StatHitbox(statIds[i], i, drawX - 2, drawY - 2, txtW + 4, txtH + 4);
            statHitboxes.add(box);

            boolean isHovered = box.isHovered(mouseX, mouseY);
            if (isHovered) hoveredStatIndex = i;

            // The hovered colour prefix depends on whether the player can afford the current
            // per-click amount, so it previews the outcome of a click.
            String finalTxt;
            if (isHovered) {
                if (stats.getSkillPoints() >= pointsToAddPerClick) {
                     finalTxt = "§e" + rawTxt; 
                } else {
                     finalTxt = "§7" + rawTxt; 
                }
            } else {
                finalTxt = "§b" + statAbbr[i] + "§f: " + playerStats[i];
            }
            
            // Slots 0 and 3 are drawn with the centring call at txtBaseX, which is consistent with
            // the drawX computed for their hitboxes.
            if (i == 0 || i == 3) {
                func_73732_a(mc.field_71466_p, finalTxt, txtBaseX, drawY, 0xFFFFFF);
            } else {
                mc.field_71466_p.func_175063_a(finalTxt, drawX, drawY, 0xFFFFFF);
            }
        }
        
        if (hoveredStatIndex != -1)
        {
            drawStatTooltip(hoveredStatIndex, playerStats[hoveredStatIndex], mouseX, mouseY);
        }
    }

    /**
     * The index here is the screen slot, not the stat id sent to the server. The figures are
     * derived from the current value: Vitality 7 shows 3.5 hearts, Force 7 shows +14%, and
     * Resistance 7 shows about 10.5%.
     */
    private void drawStatTooltip(int index, int currentValue, int mouseX, int mouseY)
    {
        List<String> text = new ArrayList<>();
        text.add("§6" + statNames[index]);
        
        switch (index)
        {
            case 0: text.add("§7Détermine vos points de vie maximaux."); text.add("§8(2 pts de Vitalité = 1 Cœur)"); text.add("§eVie Totale: " + (float)currentValue/2 + " Cœurs"); break;
            case 1: text.add("§7Augmente les dégâts physiques au corps à corps."); text.add("§8(1 pt = +2% de dégâts)"); text.add("§eDégâts Bonus: +" + (currentValue * 2) + "%"); break;
            case 2: text.add("§7Améliore votre vitesse de déplacement et esquive."); text.add("§8(Réduit les cooldowns de 0.5% par pt)"); text.add("§eVitesse: +" + currentValue + "%"); break;
            case 3: text.add("§7L'endurance requise pour les actions physiques."); text.add("§8(1 pt = 10 pts d'Endurance)"); text.add("§eEndurance Max: " + (currentValue * 10)); break;
            case 4: text.add("§7Réduit les dégâts subis."); text.add("§8(Chaque point absorbe une fraction des dégâts)"); text.add("§eRéduction: ~" + (currentValue * 1.5f) + "%"); break;
            case 5: text.add("§7L'énergie magique pour lancer des sorts."); text.add("§8(1 pt = 10 pts de Dorrato)"); text.add("§eDorrato Max: " + (currentValue * 10)); break;
        }
        
        func_146283_a(text, mouseX, mouseY);
    }
    
    /**
     * Fills a share of the bar width clamped to 1, and leaves the bar empty when max is 0 or less.
     * For example, cur 30, max 120 and width 160 fill 40 pixels over a translucent dark background
     * drawn first.
     */
    private void drawBar(int x, int y, int w, int h, float cur, float max, int color)
    {
        float ratio = max > 0 ? Math.min(1.0f, cur / max) : 0;
        int filled = (int) (w * ratio);
        func_73734_a(x, y, x + w, y + h, 0x80000000);
        func_73734_a(x, y, x + filled, y + h, color);
    }

    private void drawSimpleLine(int x1, int y1, int x2, int y2, int color)
    {
        // Unpacks the ARGB colour into 0–1 floats; for example, 0x55FFFFFF gives an alpha of
        // 0x55/255, about 0.33, with full white.
        float a = (float)(color >> 24 & 255) / 255.0F; float r = (float)(color >> 16 & 255) / 255.0F; float g = (float)(color >> 8 & 255) / 255.0F; float b = (float)(color & 255) / 255.0F;
        Tessellator tessellator = Tessellator.func_178181_a(); BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179147_l(); GlStateManager.func_179090_x(); GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO); GlStateManager.func_179131_c(r, g, b, a);
        // Draw mode 1 is the OpenGL line-list primitive, so the two vertices form one segment.
        buffer.func_181668_a(1, DefaultVertexFormats.field_181705_e); buffer.func_181662_b(x1, y1, 0.0D).func_181675_d(); buffer.func_181662_b(x2, y2, 0.0D).func_181675_d(); tessellator.func_78381_a();
        GlStateManager.func_179098_w(); GlStateManager.func_179084_k();
    }

    /**
     * Mode 2 is an OpenGL line loop, which closes the outline on its own. The angle step is fixed
     * at 60 degrees, so the vertices span a full turn only when sides is 6, which is what every
     * caller passes.
     */
    private void drawPolygon(int cx, int cy, int radius, int sides, int color)
    {
        float a = (float)(color >> 24 & 255) / 255.0F; float r = (float)(color >> 16 & 255) / 255.0F; float g = (float)(color >> 8 & 255) / 255.0F; float b = (float)(color & 255) / 255.0F;
        Tessellator tessellator = Tessellator.func_178181_a(); BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179147_l(); GlStateManager.func_179090_x(); GlStateManager.func_179131_c(r, g, b, a);
        buffer.func_181668_a(2, DefaultVertexFormats.field_181705_e);
        for (int i = 0; i < sides; i++) { float angle = (float) Math.toRadians(i * 60 - 90); buffer.func_181662_b(cx + Math.cos(angle) * radius, cy + Math.sin(angle) * radius, 0).func_181675_d(); }
        tessellator.func_78381_a(); GlStateManager.func_179098_w(); GlStateManager.func_179084_k();
    }

    /**
     * First fills the stat shape as an OpenGL triangle fan (mode 6) from the centre, then outlines
     * it as a line loop at full alpha. Each vertex sits at maxRadius times value/maxStatValue
     * along its spoke; for example, a value of 20 with a scale of 25 gives 48 pixels.
     */
    private void drawRadarFilled(int cx, int cy, int maxRadius, int[] values, int maxStatValue, int color)
    {
        float a = (float)(color >> 24 & 255) / 255.0F; float r = (float)(color >> 16 & 255) / 255.0F; float g = (float)(color >> 8 & 255) / 255.0F; float b = (float)(color & 255) / 255.0F;
        Tessellator tessellator = Tessellator.func_178181_a(); BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179147_l(); GlStateManager.func_179090_x(); GlStateManager.func_179129_p(); 
        GlStateManager.func_179131_c(r, g, b, a);
        buffer.func_181668_a(6, DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(cx, cy, 0).func_181675_d();
        // Runs seven times, and the seventh vertex repeats stat 0 so the fan closes the last wedge
        // between slot 5 and slot 0.
        for (int i = 0; i <= 6; i++) {
            int statIndex = i == 6 ? 0 : i;
            float angle = (float) Math.toRadians(statIndex * 60 - 90);
            float ratio = maxStatValue > 0 ? (float) values[statIndex] / maxStatValue : 0;
            float currentRadius = maxRadius * ratio;
            buffer.func_181662_b(cx + Math.cos(angle) * currentRadius, cy + Math.sin(angle) * currentRadius, 0).func_181675_d();
        }
        tessellator.func_78381_a();
        GlStateManager.func_179089_o(); GlStateManager.func_179131_c(r, g, b, 1.0F); buffer.func_181668_a(2, DefaultVertexFormats.field_181705_e);
        for (int i = 0; i < 6; i++) { float angle = (float) Math.toRadians(i * 60 - 90); float ratio = maxStatValue > 0 ? (float) values[i] / maxStatValue : 0; float currentRadius = maxRadius * ratio; buffer.func_181662_b(cx + Math.cos(angle) * currentRadius, cy + Math.sin(angle) * currentRadius, 0).func_181675_d(); }
        tessellator.func_78381_a(); GlStateManager.func_179098_w(); GlStateManager.func_179084_k();
    }
}
