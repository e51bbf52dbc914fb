/*
 * Draws a ring of wedges around the screen centre, one for each sword state except the held
 * stack's current one, and a left click on a wedge sends a PacketRubilaxChangeState to the server.
 * Opening and closing scale both radii by a progress value taken from world time, so the ring
 * grows from the centre and shrinks back over OPEN_LENGTH ticks. While shown, the screen sits on
 * the Forge event bus so movement keys keep working. Closing takes two steps: drawing sets
 * doneClosing once progress reaches zero, and the next tick removes the screen.
 */
package fr.dorrato.rubilax;

import fr.dorrato.network.DorratoNetwork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovementInput;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class RubilaxRadialMenu extends GuiScreen {

    private final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Compared by identity on every tick, so replacing the held stack object closes the menu.
     */
    private final ItemStack swordStack;
    private final RubilaxSwordItem.RubilaxState currentState;
    /**
     * Enum order minus the current state; index i is wedge i, and index 0 is drawn straight below
     * the centre.
     */
    private final List<RubilaxSwordItem.RubilaxState> availableStates = new ArrayList<>();

    // Variables d'animation
    private boolean closing = false;
    /**
     * Set by the draw method and read by the tick method, so the screen closes one tick after the
     * ring reaches zero size.
     */
    private boolean doneClosing = false;
    /**
     * World time in ticks plus the partial tick, taken when the menu opens and again when closing
     * starts.
     */
    private double startTime = 0;
    private static final float OPEN_LENGTH = 5F; // Durée animation

    // Géométrie
    private int centerX, centerY;
    private int radiusInner = 30;
    private int radiusOuter = 70;
    /**
     * Recomputed every frame; it stays -1 while closing or when the cursor is in no wedge, and
     * mouse clicks act on the value from the last frame drawn.
     */
    private int hoveredIndex = -1;

    public RubilaxRadialMenu(ItemStack stack) {
        this.swordStack = stack;
        if (stack.func_77973_b() instanceof RubilaxSwordItem) {
            this.currentState = ((RubilaxSwordItem) stack.func_77973_b()).getCurrentState(stack);
        } else {
            // When the stack is not the sword, DAGGER is treated as current and is left out of the
            // choices.
            this.currentState = RubilaxSwordItem.RubilaxState.DAGGER;
        }

        // Récupération du temps du monde pour l'animation d'ouverture
        startTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + mc.func_184121_ak() : 0;

        for (RubilaxSwordItem.RubilaxState s : RubilaxSwordItem.RubilaxState.values()) {
            if (s != currentState) availableStates.add(s);
        }
    }

    @Override
    public void func_73866_w_() {
        ScaledResolution sr = new ScaledResolution(mc);
        this.centerX = sr.func_78326_a() / 2;
        this.centerY = sr.func_78328_b() / 2;
        // Needed for onInputUpdate to fire; the matching unregister happens when the screen is
        // removed.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        try { MinecraftForge.EVENT_BUS.unregister(this); } catch (Exception e) {}
    }

    // --- GESTION DES TOUCHES ---
    // Permet de continuer à se déplacer pendant que le menu est ouvert
    @SubscribeEvent
    public void onInputUpdate(InputUpdateEvent event) {
        MovementInput input = event.getMovementInput();
        GameSettings settings = mc.field_71474_y;

        // Each held key adds or subtracts 1 on its axis, forward/back on one and left/right on the
        // other, on top of what the event's input already contains.
        if (Keyboard.isKeyDown(settings.field_74351_w.func_151463_i())) input.field_192832_b += 1.0F;
        if (Keyboard.isKeyDown(settings.field_74368_y.func_151463_i())) input.field_192832_b -= 1.0F;
        if (Keyboard.isKeyDown(settings.field_74370_x.func_151463_i())) input.field_78902_a += 1.0F;
        if (Keyboard.isKeyDown(settings.field_74366_z.func_151463_i())) input.field_78902_a -= 1.0F;

        if (Keyboard.isKeyDown(settings.field_74314_A.func_151463_i())) input.field_78901_c = true;
        if (Keyboard.isKeyDown(settings.field_74311_E.func_151463_i())) input.field_78899_d = true;

        // Sneaking scales both axes by 0.3, so full forward input of 1.0 becomes 0.3.
        if (input.field_78899_d) {
            input.field_78902_a *= 0.3;
            input.field_192832_b *= 0.3;
        }
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();

        // LOGIQUE DE FERMETURE :
        // Si l'animation de fermeture est finie, on ferme l'écran
        if (closing && doneClosing) {
            mc.func_147108_a(null);
        }

        // Sécurité : fermer si l'arme change
        if (mc.field_71439_g.func_184614_ca() != swordStack) {
            mc.func_147108_a(null);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_(); // Dessine l'assombrissement

        // Example: opened at tick 100.0 and drawn at 102.5 gives t = (102.5 - 100) / 5 = 0.5, so
        // the ring is at half size while opening.
        double worldTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + partialTicks : startTime;
        float t = (float) ((worldTime - startTime) / OPEN_LENGTH);

        // --- CALCUL ANIMATION ---
        float progress = closing ? MathHelper.func_76131_a(1.0F - t, 0.0F, 1.0F) : MathHelper.func_76131_a(t, 0.0F, 1.0F);

        // Si l'animation est arrivée à 0 et qu'on ferme, on prépare la suppression à la prochaine frame
        if (closing && progress <= 0.0F) {
            doneClosing = true;
        }

        // At progress 0.5 the wedges span radius 15 to 35, and the icons sit on radius 25.
        float rIn = radiusInner * progress;
        float rOut = radiusOuter * progress;
        float rMid = (rIn + rOut) * 0.5F;

        // --- GÉOMÉTRIE ---
        double relX = mouseX - centerX;
        double relY = mouseY - centerY;
        double dist = Math.sqrt(relX * relX + relY * relY);
        // Screen y grows downward, so 0 degrees points right and 90 points below the centre;
        // negative atan2 results are shifted into 0..360.
        double angleDeg = Math.toDegrees(Math.atan2(relY, relX));
        if (angleDeg < 0) angleDeg += 360;

        int n = availableStates.size();
        if (n == 0) return;

        // --- RENDU HALO & SURVOL ---
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

        hoveredIndex = -1;

        for (int i = 0; i < n; i++) {
            // Wedge i is centred at (i/n + 0.25)*360 degrees and spans 360/n. With n = 3, wedge 0
            // runs from 30 to 150 (centred straight down), wedge 1 from 150 to 270, and wedge 2
            // from 270 to 390.
            float start = ((float) i / n + 0.25F) * 360F - (180F / n);
            float end = ((float) (i + 1) / n + 0.25F) * 360F - (180F / n);

            // After wrapping, wedge 2's end of 390 becomes 30, so s > e. The OR test then accepts
            // angles at or above 270 or below 30.
            float s = start % 360F; if (s < 0) s += 360F;
            float e = end % 360F; if (e < 0) e += 360F;
            boolean inArc = (s < e) ? (angleDeg >= s && angleDeg < e) : (angleDeg >= s || angleDeg < e);
            // Uses the animated radii, so the hover zone is only as large as the ring currently
            // drawn.
            boolean inRadius = (dist >= rIn && dist < rOut);

            int r=0, g=0, b=0, a=150;

            // No wedge can be highlighted or selected once closing has begun.
            if (inArc && inRadius && !closing) {
                hoveredIndex = i;
                r=255; g=255; b=255; a=200; // Hover
            } else {
                r=0; g=0; b=0; a=150; // Normal
            }

            drawPieArc(buf, centerX, centerY, 0, rIn, rOut, s, e, r, g, b, a);
        }

        tess.func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();

        // --- RENDU ICÔNES ---
        for (int i = 0; i < n; i++) {
            RubilaxSwordItem.RubilaxState state = availableStates.get(i);
            // Same centre angle as wedge i, in radians, so each icon sits in the middle of its
            // wedge.
            float angleRad = ((float) i / n + 0.25F) * 2.0F * (float) Math.PI;
            float px = centerX + rMid * (float) Math.cos(angleRad);
            float py = centerY + rMid * (float) Math.sin(angleRad);

            int iconSize = 24;
            mc.func_110434_K().func_110577_a(state.getIcon());
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            // Draws the whole icon texture scaled to 24x24, centred on the wedge's mid-radius
            // point.
            func_146110_a((int)(px - iconSize/2), (int)(py - iconSize/2), 0, 0, iconSize, iconSize, iconSize, iconSize);

            if (i == hoveredIndex && !closing) {
                String name = state.name();
                // The label's position uses the full outer radius, not the animated one, so it
                // does not move during the animation.
                func_73732_a(field_146289_q, name, centerX, centerY + radiusOuter + 10, 0xFFFFFF);
            }
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        // The selection is only sent here; the menu shows no new state until the server applies
        // it.
        if (mouseButton == 0 && hoveredIndex != -1 && !closing) {
            RubilaxSwordItem.RubilaxState selected = availableStates.get(hoveredIndex);
            DorratoNetwork.INSTANCE.sendToServer(new PacketRubilaxChangeState(selected));
            animateClose();
        }
        else if (mouseButton == 1 || hoveredIndex == -1) {
            animateClose();
        }
    }

    private void animateClose() {
        closing = true;
        doneClosing = false;
        // Closing progress is 1 - t, so from this moment it starts at 1 and reaches 0 after
        // OPEN_LENGTH ticks. Without a world, the old start time is kept.
        startTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + mc.func_184121_ak() : startTime;
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Appends quads to a buffer the caller has already begun in GL_QUADS position-colour mode, and
     * the caller must also draw it. Each section covers at most 5 degrees, running outer to inner
     * at a0 and then inner to outer at a1.
     */
    private void drawPieArc(BufferBuilder buffer, float x, float y, float z, float inR, float outR, float startDeg, float endDeg, int r, int g, int b, int a) {
        float s = startDeg % 360F; if (s < 0F) s += 360F;
        float e = endDeg % 360F; if (e < 0F) e += 360F;
        // For the wrapped wedge, 30 - 270 = -240 becomes 120 degrees, which gives ceil(120 / 5) =
        // 24 sections. When start equals end, a full circle is drawn.
        float angle = e - s; if (angle <= 0F) angle += 360F;
        int sections = Math.max(1, MathHelper.func_76123_f(angle / 5f));
        float startRad = (float) Math.toRadians(s);
        float totalRad = (float) Math.toRadians(angle);
        for (int i = 0; i < sections; i++) {
            float a0 = startRad + (i / (float)sections) * totalRad;
            float a1 = startRad + ((i + 1) / (float)sections) * totalRad;
            buffer.func_181662_b(x + outR * Math.cos(a0), y + outR * Math.sin(a0), z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a0), y + inR * Math.sin(a0), z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a1), y + inR * Math.sin(a1), z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + outR * Math.cos(a1), y + outR * Math.sin(a1), z).func_181669_b(r, g, b, a).func_181675_d();
        }
    }
}
