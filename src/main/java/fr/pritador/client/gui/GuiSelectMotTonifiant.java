/*
 * Shows a ring of six coloured slices around the screen centre, from which the player picks the
 * stat that Mot Tonifiant boosts. func_73866_w_ stores the centre point. Each draw pass works out
 * hoveredIndex from the mouse's distance and angle to that centre, and the click handler acts on
 * whichever slice the last draw marked. A left click on a slice sends the chosen StatName to the
 * server in a PacketSetMotTonifiantStat, applies it locally through SkillMotTonifiant, then passes
 * null to func_147108_a. A right click only makes that last call.
 */
package fr.pritador.client.gui;

import fr.pritador.network.packet.PacketSetMotTonifiantStat;
import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;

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
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * GUI en roue pour sélectionner la stat à utiliser pour le Mot Tonifiant.
 */
@SideOnly(Side.CLIENT)
public class GuiSelectMotTonifiant extends GuiScreen {

    private final Minecraft mc = Minecraft.func_71410_x();

    /**
     * Pairs a label and a StatName with the RGB colour of its slice. The list order fixes the
     * slice order: index 0 is centred at 90 degrees, straight below the centre on screen, because
     * screen y grows downward.
     */
    private static class Option {
        final String label;
        final IPlayerStats.StatName stat;
        final int r, g, b;

        Option(String label, IPlayerStats.StatName stat, int r, int g, int b) {
            this.label = label;
            this.stat = stat;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    /**
     * Slice widths, positions and labels all come from options.size(), so adding or removing an
     * entry resizes every slice. With an empty list nothing is drawn and nothing can be hovered.
     */
    private final List<Option> options = new ArrayList<>();
    /**
     * -1 means no slice is under the mouse. The value is reset and recomputed on every draw pass,
     * and the click handler reads it.
     */
    private int hoveredIndex = -1;

    private int centerX;
    private int centerY;

    public GuiSelectMotTonifiant() {
        options.add(new Option("Force", IPlayerStats.StatName.FORCE, 255, 120, 60));
        options.add(new Option("Agilité", IPlayerStats.StatName.AGILITY, 120, 255, 120));
        options.add(new Option("Dorrato", IPlayerStats.StatName.DORRATO, 80, 180, 255));
        options.add(new Option("Stamina", IPlayerStats.StatName.STAMINA, 255, 220, 80));
        options.add(new Option("Vitalité", IPlayerStats.StatName.VITALITY, 255, 80, 100));
        options.add(new Option("Résistance", IPlayerStats.StatName.RESISTANCE, 180, 180, 180));
    }

    @Override
    public void func_73866_w_() {
        ScaledResolution sr = new ScaledResolution(mc);
        this.centerX = sr.func_78326_a() / 2;
        this.centerY = sr.func_78328_b() / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        int radiusInner = 35;
        int radiusOuter = 95;
        float radiusMid = (radiusInner + radiusOuter) * 0.5f;

        // atan2 gives -180..180 degrees. It is shifted into 0..360 so it can be compared with the
        // normalised slice bounds.
        double relX = mouseX - centerX;
        double relY = mouseY - centerY;
        double dist = Math.sqrt(relX * relX + relY * relY);
        double angleDeg = Math.toDegrees(Math.atan2(relY, relX));
        if (angleDeg < 0) angleDeg += 360.0;

        hoveredIndex = -1;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

        int count = options.size();
        for (int i = 0; i < count; i++) {
            // Slice bounds are offset by half a slice so each slice is centred on its label angle.
            // With 6 options, slice 0 spans 90-30 = 60 to 120 degrees. Slice 5 spans 360..420,
            // which normalizeAngle turns into 0..60.
            float start = (i / (float) count + 0.25f) * 360.0f - (180.0f / count);
            float end = ((i + 1) / (float) count + 0.25f) * 360.0f - (180.0f / count);

            float s = normalizeAngle(start);
            float e = normalizeAngle(end);

            boolean inArc = isAngleInside(angleDeg, s, e);
            // Hovering also needs the mouse inside the band from 35 (inclusive) to 95 (exclusive)
            // pixels from the centre. The empty middle and the outside select nothing.
            boolean inRadius = dist >= radiusInner && dist < radiusOuter;

            Option opt = options.get(i);
            // Unhovered slices are drawn at alpha 105 and the hovered one at 190.
            int alpha = 105;
            if (inArc && inRadius) {
                hoveredIndex = i;
                alpha = 190;
            }

            // drawPieArc only appends quads to buf. The buffer is begun once before the loop and
            // flushed once by tess.func_78381_a(), so all slices go out in one batch.
            drawPieArc(buf, centerX, centerY, 0, radiusInner, radiusOuter, s, e, opt.r, opt.g, opt.b, alpha);
        }

        tess.func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();

        // Affichage des libellés
        for (int i = 0; i < count; i++) {
            Option opt = options.get(i);

            // Labels use the slice centre angle, so there is no half-slice offset here. They sit
            // at radius 65, midway between 35 and 95; slice 0's label is at 90 degrees. The y is
            // raised by half the font height so the text is vertically centred on that point.
            float angleRad = (i / (float) count + 0.25f) * 2.0f * (float) Math.PI;
            float textX = centerX + radiusMid * (float) Math.cos(angleRad);
            float textY = centerY + radiusMid * (float) Math.sin(angleRad);

            int color = (i == hoveredIndex) ? 0xFFFFFF : 0xCCCCCC;
            this.func_73732_a(this.field_146289_q, opt.label, (int) textX, (int) (textY - this.field_146289_q.field_78288_b / 2.0f), color);
        }

        this.func_73732_a(this.field_146289_q, "§dMot Tonifiant", centerX, centerY - 12, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q, "§7Choisir", centerX, centerY + 2, 0xAAAAAA);

        if (hoveredIndex != -1) {
            Option opt = options.get(hoveredIndex);
            String tip = "§dBoost: §f" + opt.label;
            this.func_146279_a(tip, mouseX, mouseY);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // hoveredIndex comes from the last draw pass, so a click picks whatever was highlighted in
        // the frame last drawn.
        if (mouseButton == 0 && hoveredIndex != -1) {
            IPlayerStats.StatName chosen = options.get(hoveredIndex).stat;
            
            // Envoi au serveur
            DorratoNetwork.INSTANCE.sendToServer(new PacketSetMotTonifiantStat(chosen));
            
            // Mise à jour locale immédiate
            if (mc.field_71439_g != null) {
                // Only the local update is skipped when field_71439_g is null; the packet above is
                // sent either way.
                SkillMotTonifiant.setSelectedStat(mc.field_71439_g, chosen);
            }
            
            mc.func_147108_a(null);
        } else if (mouseButton == 1) {
            // Closes without sending a packet or changing the local stat.
            mc.func_147108_a(null);
        }
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Java's % keeps the sign of the left operand, so -30 stays -30 and needs the +360 to become
     * 330. 420 becomes 60 directly.
     */
    private float normalizeAngle(float angle) {
        angle %= 360.0f;
        if (angle < 0) angle += 360.0f;
        return angle;
    }

    /**
     * When start is not below end, the slice wraps past 0. For start 300 and end 0 this accepts
     * 300 <= angle < 360. Equal bounds accept every angle.
     */
    private boolean isAngleInside(double angle, float start, float end) {
        if (start < end) return angle >= start && angle < end;
        return angle >= start || angle < end;
    }

    private void drawPieArc(BufferBuilder buffer, float x, float y, float z, float inR, float outR, float startDeg, float endDeg, int r, int g, int b, int alpha) {
        float s = normalizeAngle(startDeg);
        float e = normalizeAngle(endDeg);
        // An arc of 300..0 gives -300 + 360 = 60 degrees. Equal bounds give a full 360-degree
        // ring.
        float angle = e - s;
        if (angle <= 0) angle += 360.0f;

        // Splits the arc into pieces of at most 5 degrees, so 60 degrees becomes 12 quads, with at
        // least one for a tiny arc.
        int sections = Math.max(1, MathHelper.func_76123_f(angle / 5.0f));
        float startRad = (float) Math.toRadians(s);
        float totalRad = (float) Math.toRadians(angle);

        for (int i = 0; i < sections; i++) {
            float angleStart = startRad + (i / (float) sections) * totalRad;
            float angleEnd = startRad + ((i + 1) / (float) sections) * totalRad;

            double ox1 = outR * Math.cos(angleStart);
            double oy1 = outR * Math.sin(angleStart);
            double ox2 = outR * Math.cos(angleEnd);
            double oy2 = outR * Math.sin(angleEnd);
            double ix1 = inR * Math.cos(angleStart);
            double iy1 = inR * Math.sin(angleStart);
            double ix2 = inR * Math.cos(angleEnd);
            double iy2 = inR * Math.sin(angleEnd);

            // Vertices go outer-start, inner-start, inner-end, outer-end, forming one ring segment
            // per section.
            buffer.func_181662_b(x + ox1, y + oy1, z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + ix1, y + iy1, z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + ix2, y + iy2, z).func_181669_b(r, g, b, alpha).func_181675_d();
            buffer.func_181662_b(x + ox2, y + oy2, z).func_181669_b(r, g, b, alpha).func_181675_d();
        }
    }
}
