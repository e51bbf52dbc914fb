package fr.pritador.client.gui;

import fr.pritador.network.packet.PacketSetMarqueElement;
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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * GUI Radiale pour choisir l'element de la Marque d'Eniripsa.
 */
@SideOnly(Side.CLIENT)
public class GuiSelectMarque extends GuiScreen {

    private final Minecraft mc = Minecraft.func_71410_x();

    // Structure pour stocker les options
    private static class Option {
        String label;
        String element;
        int r, g, b;
        ResourceLocation texture;

        Option(String label, String element, int r, int g, int b) {
            this.label = label;
            this.element = element;
            this.r = r;
            this.g = g;
            this.b = b;
            this.texture = new ResourceLocation("dorrato", "textures/entity/eniripsa_marque/" + element + ".png");
        }
    }

    private final List<Option> options = new ArrayList<>();
    private int hoveredIndex = -1;
    private int centerX, centerY;

    /**
     * List order sets the angle: option i is centred at (i/4 + 0.25) of a full turn, so Feu sits
     * at 90 degrees, which is at the bottom because screen Y grows downward.
     */
    public GuiSelectMarque() {
        // Je dispose les 4 elements aux positions cardinales (comme une croix/boussole)
        // 0: Bas (90 deg), 1: Gauche (180 deg), 2: Haut (270 deg), 3: Droite (0 deg)
        options.add(new Option("Feu", "feu", 255, 80, 0));    // Orange
        options.add(new Option("Eau", "eau", 0, 150, 255)); // Bleu
        options.add(new Option("Vent", "vent", 150, 255, 150)); // Vert pale
        options.add(new Option("Soin", "soin", 50, 255, 50));   // Vert vif
    }

    @Override
    public void func_73866_w_() {
        ScaledResolution sr = new ScaledResolution(mc);
        this.centerX = sr.func_78326_a() / 2;
        this.centerY = sr.func_78328_b() / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_(); // Assombrit l'arriere-plan

        int radiusInner = 35;
        int radiusOuter = 90;
        // Position ideale pour l'icone (milieu du donut)
        float radiusMid = (radiusInner + radiusOuter) * 0.5F;

        // 1. Calcul de l'angle de la souris par rapport au centre
        double relX = mouseX - centerX;
        // Screen Y points down, so positive angles turn clockwise on screen.
        double relY = mouseY - centerY;
        double dist = Math.sqrt(relX * relX + relY * relY);

        // Angle en degres (L'axe Y en Minecraft 2D est inverse par rapport aux normes trigonometriques classiques)
        double angleDeg = Math.toDegrees(Math.atan2(relY, relX));

        // Normalise l'angle entre 0 et 360
        if (angleDeg < 0) {
            angleDeg += 360.0;
        }

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x(); // Desactive les textures pour dessiner les formes colorees
        GlStateManager.func_179147_l(); // Active la transparence
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO); // Fonction de melange alpha standard

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        // A single buffer receives every slice, so all of them are drawn in one call after the
        // loop.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

        // Reset every frame; it stays -1 unless the cursor is inside a slice.
        hoveredIndex = -1;

        // 2. Dessin du fond et detection de la tranche survolee
        for (int i = 0; i < options.size(); i++) {
            // Chaque part represente 90 degres (4 options). 
            // L'offset -45 degres centre chaque tranche sur la position de son icone.
            float start = (i / 4f + 0.25f) * 360f - 45f;
            // Example for i = 0: start = 90 - 45 = 45 and end = 180 - 45 = 135, a 90 degree slice
            // centred on the Feu icon.
            float end = ((i + 1) / 4f + 0.25f) * 360f - 45f;

            // Normalisation des angles
            float s = start % 360f;
            if (s < 0) s += 360f;
            float e = end % 360f;
            if (e < 0) e += 360f;

            boolean inArc = false;
            // Gere la detection du survol en s'assurant que l'angle se trouve dans la tranche
            if (s < e) {
                inArc = angleDeg >= s && angleDeg < e;
            } else {
                // For i = 3 the slice runs from 315 to 45, so it wraps and matches angles on
                // either side of zero.
                inArc = angleDeg >= s || angleDeg < e; // Tranche qui traverse les 0 degres
            }

            // Pointing at the hole in the middle or outside the ring selects nothing.
            boolean inRadius = dist >= radiusInner && dist < radiusOuter;
            Option opt = options.get(i);
            int alpha = 100; // Transparence de base

            if (inArc && inRadius) {
                hoveredIndex = i;
                alpha = 180; // Augmente l'opacite si survole
            }

            // Passing the already normalised s and e is harmless: drawPieArc normalises again and
            // handles the wrap itself.
            drawPieArc(buf, centerX, centerY, 0, radiusInner, radiusOuter, s, e, opt.r, opt.g, opt.b, alpha);
        }

        tess.func_78381_a(); // Rend les quadrilatères
        GlStateManager.func_179098_w(); // Reactive les textures
        GlStateManager.func_179121_F();

        // 3. Dessin des Icones et textes par-dessus
        for (int i = 0; i < options.size(); i++) {
            Option opt = options.get(i);

            float angleRad = (i / 4f + 0.25f) * 2f * (float) Math.PI;
            // Icons sit 10 pixels inside the ring's mid radius of 62.5, at 52.5 from the centre.
            float iconX = centerX + (radiusMid - 10f) * (float) Math.cos(angleRad);
            float iconY = centerY + (radiusMid - 10f) * (float) Math.sin(angleRad);

            // Position du texte (vers l'exterieur du donut)
            float textX = centerX + (radiusOuter - 15) * (float) Math.cos(angleRad);
            float textY = centerY + (radiusOuter - 15) * (float) Math.sin(angleRad);

            // Dessin direct de la texture de la marque
            int iconSize = 24;
            mc.func_110434_K().func_110577_a(opt.texture);

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

            // Reuses the same buffer in textured mode (position plus UV) for each icon, one draw
            // per icon.
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
            float hSize = iconSize / 2f;
            // Dessine le carre avec le mappage de texture complet
            buf.func_181662_b(iconX - hSize, iconY + hSize, 0).func_187315_a(0, 1).func_181675_d();
            buf.func_181662_b(iconX + hSize, iconY + hSize, 0).func_187315_a(1, 1).func_181675_d();
            buf.func_181662_b(iconX + hSize, iconY - hSize, 0).func_187315_a(1, 0).func_181675_d();
            buf.func_181662_b(iconX - hSize, iconY - hSize, 0).func_187315_a(0, 0).func_181675_d();
            tess.func_78381_a();

            GlStateManager.func_179121_F();

            // Affichage du nom (Le blanc l'emporte si survole)
            int textColor = (i == hoveredIndex) ? 0xFFFFFF : 0xCCCCCC;
            this.func_73732_a(this.field_146289_q, opt.label, (int) textX, (int) (textY - this.field_146289_q.field_78288_b / 2), textColor);
        }

        // Titre central
        this.func_73732_a(this.field_146289_q, "Choisir l'Élément", centerX, centerY - 5, 0xAAAAAA);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        // hoveredIndex comes from the last drawn frame, so a click selects the slice highlighted
        // on screen.
        if (mouseButton == 0 && hoveredIndex != -1) { // Clic Gauche
            String chosenElement = options.get(hoveredIndex).element;

            // Envoi de la requete au Serveur
            DorratoNetwork.INSTANCE.sendToServer(new PacketSetMarqueElement(chosenElement));

            // Modification locale directe pour que l'icone s'affiche tout de suite
            mc.field_71439_g.getEntityData().func_74778_a("dorrato_marque_element", chosenElement);

            mc.func_147108_a(null); // Ferme l'interface
        } else if (mouseButton == 1) { // Clic Droit
            mc.func_147108_a(null); // Ferme l'interface
        }
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Dessine un arc de cercle (Part de camembert) d'une couleur unie entre deux rayons.
     */
    private void drawPieArc(BufferBuilder buffer, float x, float y, float z, float inR, float outR, float startDeg, float endDeg, int r, int g, int b, int alpha) {
        float s = startDeg % 360f;
        if (s < 0) s += 360f;
        float e = endDeg % 360f;
        if (e < 0) e += 360f;

        float angle = e - s;
        // Gere le cas de l'arc qui traverse les 0 degres
        if (angle <= 0) angle += 360f;

        // Decoupe en tranches de 5 degres pour la courbure du polygone
        int sections = Math.max(1, MathHelper.func_76123_f(angle / 5f));

        float startRad = (float) Math.toRadians(s);
        float totalRad = (float) Math.toRadians(angle);

        for (int i = 0; i < sections; i++) {
            float a0 = startRad + (i / (float)sections) * totalRad;
            float a1 = startRad + ((i + 1) / (float)sections) * totalRad;

            // Un quadrilatere par tranche : exterieur puis interieur
            buffer.func_181662_b(x + outR * Math.cos(a0), y + outR * Math.sin(a0), z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a0), y + inR * Math.sin(a0), z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a1), y + inR * Math.sin(a1), z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + outR * Math.cos(a1), y + outR * Math.sin(a1), z).func_181669_b(r, g, b, alpha).func_181675_d();
        }
    }
}
