/*
 * Shows a full-screen race picker: each visible race becomes an icon orbiting the screen center,
 * and the player picks one, reviews its stats and confirms it with a double click. A four-state
 * machine drives everything. The render method advances it by elapsed time: INTRO expands the
 * ring, and SELECTING flies the chosen icon to the center. Mouse clicks move it from CAROUSEL to
 * SELECTING, and from SELECTED either back to CAROUSEL or on to validation. Validation sends the
 * race name to the server in a PacketSetRace and clears the screen.
 */
package fr.dorrato.client.gui;

import fr.dorrato.common.network.PacketSetRace;
import fr.dorrato.network.DorratoNetwork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.SoundEvents;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.config.GuiUtils;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiRaceSelection extends GuiScreen {

    private static final ResourceLocation BACKGROUND = new ResourceLocation("dorrato", "textures/gui/class_select2.png");
    private static final ResourceLocation CLOSE_ICON = new ResourceLocation("dorrato", "textures/gui/close_button.png");

    /**
     * Half of this value, 16, is the hover margin in RaceIcon.isHovered. Three times it, 96, is
     * the validation hit area. Changing it means updating both.
     */
    private static final int ICON_SIZE = 32; // Taille cohérente au 32px du PNG

    // --- GESTION DE L'ÉTAT ---
    private enum AnimState { INTRO, CAROUSEL, SELECTING, SELECTED }
    /**
     * States run INTRO, then CAROUSEL, then SELECTING, then SELECTED; from SELECTED the back
     * button returns to CAROUSEL.
     */
    private AnimState currentState = AnimState.INTRO;
    private long startTime; // Temps global
    /**
     * Reset on state changes so each animation computes its progress from zero; the render method
     * reads it as stateTime in seconds.
     */
    private long stateStartTime; // Temps du changement d'état

    private final List<RaceIcon> icons = new ArrayList<>();
    /**
     * Degrees added to every icon's base angle; it is never wrapped, and only its sine and cosine
     * are used.
     */
    private float carouselRotation = 0;
    private static final float ROTATION_SPEED = 0.1f;
    private static final int RADIUS = 90;

    // Logique de sélection
    private RaceIcon selectedIcon = null;
    /**
     * Time of the first click on the enlarged icon; a second click within 500 ms of it validates.
     */
    private long lastClickTime = 0;
    /**
     * Set once validation starts, so extra clicks cannot send the packet a second time.
     */
    private boolean isClosing = false;

    // Position centrale
    private int centerX, centerY;

    @Override
    public void func_73866_w_() {
        // Restarts timing and state each time this runs, so the intro replays and the icon list is
        // rebuilt rather than appended to.
        this.startTime = System.currentTimeMillis();
        this.stateStartTime = this.startTime;
        this.centerX = this.field_146294_l / 2;
        this.centerY = this.field_146295_m / 2;
        this.currentState = AnimState.INTRO;
        icons.clear();

        // Races with hide set are kept only when this blackboard flag is true.
        boolean isDevEnv = (Boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment");
        List<PacketSetRace.Race> visibleRaces = new ArrayList<>();
        for (PacketSetRace.Race r : PacketSetRace.Race.values()) {
            if (!r.hide || isDevEnv) {
                visibleRaces.add(r);
            }
        }

        // Each icon gets its position within the filtered list and the filtered count, so visible
        // icons are spread evenly; with 4 races they sit 90 degrees apart.
        for (int i = 0; i < visibleRaces.size(); i++) {
            icons.add(new RaceIcon(visibleRaces.get(i), i, visibleRaces.size()));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        drawCustomBackground();

        long now = System.currentTimeMillis();
        float stateTime = (now - stateStartTime) / 1000.0f;

        // 1. CAROUSEL MATH
        carouselRotation += ROTATION_SPEED;
        float currentRadius = RADIUS;

        // Animation INTRO (Zoom + Pop)
        if (currentState == AnimState.INTRO) {
            float progress = Math.min(1.0f, stateTime / 1.5f); // 1.5s pour entrer
            // Smoothstep easing: at 0.75 s, progress is 0.5 and ease is 0.5*0.5*(3-1)=0.5, so the
            // ring radius is 45 of 90.
            float ease = progress * progress * (3 - 2 * progress);
            currentRadius = ease * RADIUS; // Part du centre pour s'étaler

            // Ease reaches 1.0 only once progress is clamped to 1, that is after 1.5 s; resetting
            // stateStartTime starts the next phase's clock.
            if (ease >= 1.0f) {
                this.currentState = AnimState.CAROUSEL;
                this.stateStartTime = now;
            }
        }

        // 2. RENDER ICONS
        for (RaceIcon icon : icons) {
            // Si une icone est en train d'être sélectionnée, on la cache du flux (elle sera dessinée au centre)
            if ((currentState == AnimState.SELECTING || currentState == AnimState.SELECTED) && icon == selectedIcon) continue;

            icon.updateOrbitPosition(centerX, centerY, currentRadius, carouselRotation);

            float alpha = 1.0f;
            if (currentState == AnimState.SELECTED) alpha = 0.3f; // Les autres disparaissent

            icon.draw(field_146297_k, mouseX, mouseY, alpha, 1.0f);
        }

        // 3. SELECTED ICON & INTERACTION LOGIC

        // A. PHASE SELECTING (Animation de passage au centre)
        if (selectedIcon != null) {
            if (currentState == AnimState.SELECTING) {
                // Same smoothstep as the intro, over 0.8 s. At 0.4 s, smooth is 0.5, so the icon
                // sits halfway between its orbit point and the center, drawn at scale 2.
                float progress = Math.min(1.0f, stateTime / 0.8f); // 0.8s pour l'animation
                float smooth = progress * progress * (3 - 2 * progress);

                // Interpolation de la position : De "selectedIcon.x" vers "centerX"
                float targetX = centerX;
                float targetY = centerY;

                // On utilise les positions figées au moment du clic (ou l'actuelle si on a pas figé)
                float curX = selectedIcon.x + (targetX - selectedIcon.x) * smooth;
                float curY = selectedIcon.y + (targetY - selectedIcon.y) * smooth;

                // Animation d'échelle : Grossit énormément
                float scale = 1.0f + (2.0f * smooth); // Passe de 1x à 3x

                selectedIcon.drawAt(field_146297_k, curX, curY, scale, 1.0f);

                // Because the state changes here, the confirmation sound plays once, and the next
                // frame takes the SELECTED branch.
                if (progress >= 1.0f) {
                    currentState = AnimState.SELECTED;
                    stateStartTime = now;
                    field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_191263_gW, 1.0f));
                }
            }

            // B. PHASE SELECTED (Idle interaction)
            else if (currentState == AnimState.SELECTED) {
                // Effet "Breathing"
                float breathe = 1.0f + (float)Math.sin(now / 200.0) * 0.05f;
                selectedIcon.drawAt(field_146297_k, centerX, centerY, 3.0f * breathe, 1.0f);

                // stateTime here counts from entering SELECTED and drives the prompt's blinking.
                drawSelectionUI(stateTime);
            }
        }

        // Titre Haut
        if (currentState != AnimState.SELECTED)
            func_73732_a(field_146289_q, "§l§nChoisis ta destinée§r", this.field_146294_l / 2, 20, 0xFFFFFF);

        // Tooltip Carousel
        if (currentState == AnimState.CAROUSEL) {
            // Only the first hovered icon in list order gets a tooltip, matching the icon a click
            // would select.
            for (RaceIcon icon : icons) {
                if (icon.isHovered(mouseX, mouseY)) {
                    drawHoverText(icon.race, mouseX, mouseY);
                    break;
                }
            }
        }
    }

    private void drawSelectionUI(float time) {
        // 1. Bouton Retour (Top Left)
        // Utilisation de la texture dédiée
        field_146297_k.func_110434_K().func_110577_a(CLOSE_ICON);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        int closeX = 20;
        int closeY = 20;
        int closeSize = 32; // Taille de l'icône

        // Detection souris (coordonnées écran ramenées à l'échelle du GUI)
        boolean hoverClose = Mouse.getX() * field_146294_l / field_146297_k.field_71443_c >= closeX && Mouse.getX() * field_146294_l / field_146297_k.field_71443_c <= closeX + closeSize &&
                field_146295_m - Mouse.getY() * field_146295_m / field_146297_k.field_71440_d - 1 >= closeY && field_146295_m - Mouse.getY() * field_146295_m / field_146297_k.field_71440_d - 1 <= closeY + closeSize;

        if (hoverClose) {
            // Tints the texture for the draw below; the white color set just above clears the tint
            // when not hovered.
            GlStateManager.func_179124_c(1f, 0.6f, 0.6f); // Rougeoie au survol
        }

        // Attention: Gui.func_146110_a(x, y, floatU, floatV, width, height, textureWidth, textureHeight)
        Gui.func_146110_a(closeX, closeY, 0.0F, 0.0F, closeSize, closeSize, closeSize, closeSize);

        // 2. Infos Race (Texte Stats)
        PacketSetRace.Race r = selectedIcon.race;
        // Stats
        drawStatBlock("§bDorrato", r.getRealDorrato(), centerX - 120, centerY - 40, true);
        drawStatBlock("§6Force", r.force, centerX - 120, centerY, true);
        drawStatBlock("§8Résistance", r.resistance, centerX - 120, centerY + 40, true);

        drawStatBlock("§eStamina", r.getRealStamina(), centerX + 120, centerY - 40, false);
        drawStatBlock("§aAgilité", r.agility, centerX + 120, centerY, false);
        drawStatBlock("§cVitalité", r.vitalite, centerX + 120, centerY + 40, false);

        // Description au dessus
        String[] desc = r.description.split("\n");
        for (int i = 0; i < desc.length; i++) {
            // Lines are stacked 10 pixels apart so the block ends just above centerY - 90; with
            // two lines they land at centerY - 110 and centerY - 100.
            func_73732_a(field_146289_q, desc[i], centerX, centerY - 90 - (desc.length * 10) + (i * 10), 0xFFFFFF);
        }

        // Titre Race (Énorme)
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(centerX, centerY - 70, 0.0F);
        GlStateManager.func_179139_a(2.0, 2.0, 1.0);
        func_73732_a(field_146289_q, "§l" + r.name, 0, 0, 0xFFD700); // Gold
        GlStateManager.func_179121_F();

        // Footer Message
        String dots;
        // Cycles through 0 to 3 dots, one step every 500 ms, repeating every 2 s.
        int dotsCount = (int)((System.currentTimeMillis() / 500L) % 4L);
        dots = "";
        for (int i = 0; i < dotsCount; i++) dots += ".";

        // Clignotant si pas encore cliqué
        float alpha = 0.5f + (float) Math.abs(Math.sin(time * 2.0)) * 0.5f;
        // Alpha goes in the top byte: at alpha 1.0 that is 255 << 24, giving 0xFFFFFFFF, and at
        // 0.5 it is 127 << 24.
        int color = ((int)(alpha * 255) << 24) | 0xFFFFFF;

        func_73732_a(field_146289_q, "§7Double-cliquez pour valider" + dots, centerX, field_146295_m - 40, color - 75);
    }

    private void drawStatBlock(String name, int val, int x, int y, boolean alignRight) {
        String s = name + ": §f" + val;
        // Subtracting the string width makes the text end at x instead of starting there.
        if (alignRight) func_73731_b(field_146289_q, s, x - field_146289_q.func_78256_a(s), y, 0xFFFFFF);
        else func_73731_b(field_146289_q, s, x, y, 0xFFFFFF);
    }

    private void drawCustomBackground() {
        this.func_146276_q_();
        field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        // Using the screen size as both draw size and texture size stretches the background image
        // once across the whole screen.
        Gui.func_146110_a(0, 0, 0.0F, 0.0F, field_146294_l, field_146295_m, field_146294_l, field_146295_m);
        GlStateManager.func_179084_k();
    }

    // Juste le nom au survol
    private void drawHoverText(PacketSetRace.Race r, int mx, int my) {
        List<String> list = new ArrayList<>();
        list.add("§6§l" + r.name);
        list.add("§7Cliquez pour sélectionner");
        GuiUtils.drawHoveringText(list, mx, my, field_146294_l, field_146295_m, -1, field_146289_q);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape returns before the parent handler, which keeps the screen from closing,
        // so a race must be chosen or the screen closed by validation.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            // ESC ignoré : l'écran ne peut pas être fermé ainsi
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The parent handler sees every button; only left clicks reach the state logic below, and
        // clicks during INTRO and SELECTING do nothing.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (mouseButton != 0) return; // Left click only

        if (currentState == AnimState.CAROUSEL) {
            for (RaceIcon icon : icons) {
                if (icon.isHovered(mouseX, mouseY)) {
                    selectRace(icon);
                    return;
                }
            }
        }
        else if (currentState == AnimState.SELECTED) {
            // BOUTON RETOUR
            // Gestion basique click coordonnées
            int closeSize = 32;
            // Same 20-to-52 square that drawSelectionUI draws, tested here with the event
            // coordinates instead of the raw mouse position.
            if (mouseX >= 20 && mouseX <= 20 + closeSize && mouseY >= 20 && mouseY <= 20 + closeSize) {
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0f));
                currentState = AnimState.CAROUSEL;
                // Clearing selectedIcon lets the render loop orbit and draw that icon again from
                // the next frame.
                selectedIcon = null;
                return;
            }

            // Gestion Double Click VALIDATION
            int size = 96; // 32 * 3
            // The 96-pixel square matches the 32-pixel texture at scale 3, centered: centerX - 48
            // to centerX + 48.
            if (mouseX >= centerX - size/2 && mouseX <= centerX + size/2 &&
                    mouseY >= centerY - size/2 && mouseY <= centerY + size/2) {

                long now = System.currentTimeMillis();
                // A first click only records its time; a later click under 500 ms after it
                // validates, while a slower one becomes the new reference.
                if (now - lastClickTime < 500) {
                    validateSelection();
                } else {
                    lastClickTime = now;
                    // Son discret pour le premier clic
                    field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.2f));
                }
            }
        }
    }

    private void selectRace(RaceIcon icon) {
        this.selectedIcon = icon;
        this.currentState = AnimState.SELECTING; // Lance l'anim d'entrée
        // Restarting the timer makes the SELECTING animation's progress begin at zero.
        this.stateStartTime = System.currentTimeMillis();
        // freezePosition has an empty body; the start point stays fixed because the render loop
        // stops updating the selected icon.
        icon.freezePosition(); // On fige sa position orbitale pour partir de là
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187802_ec, 0.6f));
    }

    private void validateSelection() {
        if(isClosing) return;
        isClosing = true;
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_194228_if, 1.0f));
        // The server receives only the race name; the screen is then cleared by passing null.
        DorratoNetwork.INSTANCE.sendToServer(new PacketSetRace(selectedIcon.race.name));
        field_146297_k.func_147108_a(null);
    }

    // --- RACE ICON CLASS ---
    private class RaceIcon {
        final PacketSetRace.Race race;
        final ResourceLocation texture;
        final int index;
        final int total;
        /**
         * Icon center in screen coordinates, rewritten by updateOrbitPosition each frame and read
         * by drawing and isHovered.
         */
        float x, y;

        public RaceIcon(PacketSetRace.Race race, int index, int total) {
            this.race = race;
            this.index = index;
            this.total = total;
            // The texture file name is the race name lowercased, so each race needs a matching png
            // under race_icons.
            this.texture = new ResourceLocation("dorrato", "textures/gui/race_icons/" + race.name.toLowerCase() + ".png");
        }

        public void updateOrbitPosition(int cx, int cy, float radius, float rot) {
            // Angle en degrés : (Base_Index_Angle) + Rotation
            float angleDeg = (360f / total) * index + rot;
            // En radians
            float angleRad = (float) Math.toRadians(angleDeg);

            this.x = cx + (float) Math.cos(angleRad) * radius;
            this.y = cy + (float) Math.sin(angleRad) * radius;
        }

        public void freezePosition() {
            // Pas besoin de sauvegarder, x et y sont déjà à jour dans le tick
        }

        public void draw(Minecraft mc, int mx, int my, float alpha, float scale) {
            // drawAt takes scale before alpha, so the two values are swapped into that order here.
            drawAt(mc, x, y, scale, alpha);
        }

        public void drawAt(Minecraft mc, float dx, float dy, float scale, float alpha) {
            mc.func_110434_K().func_110577_a(texture);
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(dx, dy, 0.0F);
            GlStateManager.func_179152_a(scale, scale, 1f);
            GlStateManager.func_179147_l();
            GlStateManager.func_179131_c(1f, 1f, 1f, alpha);

            // 32x32 drawing centered
            int s = ICON_SIZE;
            // Drawing from -16 to +16 after the translate and scale centers the icon on dx, dy at
            // any scale.
            Gui.func_146110_a(-s/2, -s/2, 0.0F, 0.0F, s, s, s, s);

            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }

        public boolean isHovered(int mx, int my) {
            // Hitbox approximative basée sur le dessin
            return mx >= x - 16 && mx <= x + 16 && my >= y - 16 && my <= y + 16;
        }
    }

    @Override
    public boolean func_73868_f() { return true; }
}
