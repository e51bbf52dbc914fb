/*
 * Renders a pannable, zoomable radial skill tree for one player and turns clicks and key presses
 * into unlock, toggle and keybind requests sent to the server. Each frame the draw method clears
 * and rebuilds the node hitboxes and the hovered node while drawing a centre icon, three branches
 * at fixed angles and a ring of orbiting icons for unlocked skills that sit in no branch. The
 * mouse handler then tests clicks against the hitboxes recorded by the previous frame, so clicks
 * depend on a prior draw. Shared state (pan, zoom, the detail panel flag with its selected node,
 * and the keybind capture flag) gates input: while the panel is open or a key is awaited,
 * hovering, wheel zoom and drag panning are off. The nested KeyHandler opens the screen from a
 * registered key, choosing the tree by the player's race and falling back to the iop tree.
 */
package fr.pritador.gui;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.tree.SkillTreeDefinition;
import fr.dorrato.common.capabilities.RaceCapability;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiSkillTree extends GuiScreen {

    // ─── Ressources ──────────────────────────────────────────────────────────
    private static final ResourceLocation BRANCH_TEX = new ResourceLocation("dorrato", "textures/gui/skill_branch.png");
    /**
     * Fallback frame returned by getFrameForSkill for a null or unmatched skill type; it points at
     * the same texture as FRAME_ACTION.
     */
    private static final ResourceLocation NODE_BG = new ResourceLocation("dorrato", "textures/gui/slot_frame.png");
    private static final ResourceLocation CLOSE_ICON = new ResourceLocation("dorrato", "textures/gui/close_button.png");

    /**
     * Stretched over the whole screen by drawCustomBackground, on top of the default background.
     */
    private static final ResourceLocation BACKGROUND = new ResourceLocation("dorrato", "textures/gui/illu_planete_eliatrope.png");
    /**
     * Drawn to the right of the skill point count in drawSkillPoints.
     */
    private static final ResourceLocation SP_ICON =
            new ResourceLocation("dorrato", "textures/gui/skill_point.png");

    private static final ResourceLocation FRAME_ACTION = new ResourceLocation("dorrato", "textures/gui/slot_frame.png");
    private static final ResourceLocation FRAME_PASSIVE = new ResourceLocation("dorrato", "textures/gui/passive.png");
    private static final ResourceLocation FRAME_SELECT = new ResourceLocation("dorrato", "textures/gui/selectable.png");
    /**
     * Returned by getFrameForSkill whenever unlocked is false, whatever the skill type.
     */
    private static final ResourceLocation FRAME_LOCKED = new ResourceLocation("dorrato", "textures/gui/slot_frame_cooldown.png");
    /**
     * Badge on locked nodes whose conditions fail; drawNodeAt swaps in ICON_LOCK_BROKEN when
     * node.canUnlock passes, marking the node as buyable.
     */
    private static final ResourceLocation ICON_LOCK = new ResourceLocation("dorrato", "textures/gui/locked.png");
    private static final ResourceLocation ICON_LOCK_BROKEN = new ResourceLocation("dorrato", "textures/gui/unlocked.png");

    /**
     * Scratch buffer for reading the current 4x4 matrix in drawNodeAt. It is static, so every
     * instance shares it, and it is cleared before each read.
     */
    private static final FloatBuffer MATRIX_BUFFER = BufferUtils.createFloatBuffer(16);

    /**
     * Base ring distance in tree units before zoom. Breathing adds up to ±5 and radiusOffset up to
     * ±40, so icons sit between 145 and 235 units from the centre.
     */
    private static final float ORBIT_RADIUS = 190.0F;
    private static final int MIN_ZOOM = 0;

    /**
     * May be null; the draw method then shows a message instead of the tree, and
     * initFloatingSkills builds nothing.
     */
    private final SkillTreeDefinition treeDef;
    private final EntityPlayer player;

    /**
     * True while the right-click detail panel is open. It fades the tree toward 0.15 alpha,
     * disables hover, wheel zoom and drag panning, and makes left clicks on the left 60% of the
     * screen close the panel.
     */
    private boolean showDetails = false;
    private SkillTreeDefinition.SkillNode selectedNode = null;
    /**
     * Current tree opacity, eased each frame 20% of the way toward its target. E.g. closing the
     * panel from 0.15 gives 0.15 + 0.85 * 0.2 = 0.32 on the next frame, so the tree fades back
     * over several frames.
     */
    private float treeAlpha = 1.0F;
    /**
     * Set together with skillToBind when a left click lands on an unlocked ACTIVE skill. The next
     * key press becomes that skill's binding, and mouse clicks are ignored until then.
     */
    private boolean waitingForKeybind = false;
    private Skill skillToBind = null;
    /**
     * Cleared at the start of each draw and set by drawNodeAt or drawFloatingSkills for the node
     * under the cursor; the last one drawn wins, and it drives the tooltip.
     */
    private SkillTreeDefinition.SkillNode hoveredNode = null;

    /**
     * Screen position of the tree centre: a world point (x, y) lands at (panX + zoom * x, panY +
     * zoom * y), the mapping that drawFloatingSkills and openDetails compute by hand.
     */
    private int panX, panY;
    /**
     * Kept within 0.5 to 6.0 by the wheel handler; openDetails sets 4.5 directly.
     */
    private float zoom = 1.0F;
    private GuiButton closeButton;

    /**
     * Screen-space hitboxes from the most recent frame. Clicks take the first matching entry in
     * list order: branch nodes (parents before children), then floating skills.
     */
    private final List<NodeHitbox> activeNodes = new ArrayList<>();
    /**
     * Rebuilt on each init; angles, spin and offsets are mutated every frame by updatePhysics and
     * drawFloatingSkills.
     */
    private final List<FloatingSkill> floatingSkills = new ArrayList<>();

    /**
     * Queued by the click and key handlers; drawNotifications removes an entry once its lifetime
     * passes its duration.
     */
    private final List<Notification> notifications = new ArrayList<>();

    // ─── Notification ────────────────────────────────────────────────────────
    private static class Notification {
        final String message;
        final int color;
        final long startTime;
        final int duration;

        Notification(String message, int color) {
            this.message = message;
            this.color = color;
            // Read from the same clock that drawNotifications uses, in the units that duration is
            // measured in.
            this.startTime = Minecraft.func_71386_F();
            // drawNotifications uses the first and last 500 of this span for the fade-in and
            // fade-out.
            this.duration = 3000; // 3 secondes
        }
    }

    /**
     * Circular click target in screen coordinates, centred on (x, y) with diameter size.
     */
    private static class NodeHitbox {
        final SkillTreeDefinition.SkillNode node;
        final int x, y, size;

        NodeHitbox(SkillTreeDefinition.SkillNode node, int x, int y, int size) {
            this.node = node;
            this.x = x;
            this.y = y;
            // Floored at 1 so the circle never collapses; e.g. a 20-unit node at zoom 0.5 gets
            // size 10, radius 5.
            this.size = Math.max(1, size);
        }

        /**
         * Inclusive test that compares the squared distance with the squared radius, so no square
         * root is needed; e.g. size 20 accepts a point offset (6, 8), whose distance of 10 equals
         * the radius.
         */
        boolean isHovered(int mx, int my) {
            double distSq = Math.pow(mx - x, 2) + Math.pow(my - y, 2);
            double rad = size / 2.0;
            return distSq <= (rad * rad);
        }
    }

    /**
     * Animation state for one orbiting icon: its angle on the ring in degrees, its own spin, a
     * breathing phase, and a transient radial shift used to dodge neighbours.
     */
    private static class FloatingSkill {
        final Skill skill;
        /**
         * Degrees, kept in [0, 360) by normalize360 after every change.
         */
        float currentOrbitAngle;
        float orbitSpeed;

        float currentSelfRotation;
        float selfRotationSpeed;

        float verticalOffsetPhase;
        /**
         * Written by drawFloatingSkills during a frame and read by updatePhysics at the start of
         * the next. A hovered icon stops orbiting, and the other icons are pushed away from it.
         */
        boolean hovered;

        /**
         * Radial displacement in tree units added to the ring radius. It decays each frame unless
         * the icon is hovered, and updatePhysics clamps it to ±40.
         */
        float radiusOffset;

        FloatingSkill(Skill skill) {
            this.skill = skill;
        }
    }

    /**
     * Registered by register() and polled in KeyHandler.onKeyInput; it defaults to the Return key.
     */
    public static final KeyBinding KEY_OPEN_TREE = new KeyBinding(
            "key.dorrato.skill_tree",
            Keyboard.KEY_RETURN,
            "key.categories.dorrato"
    );

    /**
     * Stores only the player and the tree. View state, the floating ring and the close button are
     * built in func_73866_w_.
     */
    public GuiSkillTree(EntityPlayer player, SkillTreeDefinition treeDef) {
        this.player = player;
        this.treeDef = treeDef;
    }

    // ─── Enregistrement ──────────────────────────────────────────────────────
    public static void register() {
        // Must run once before KEY_OPEN_TREE can report presses to KeyHandler.
        ClientRegistry.registerKeyBinding(KEY_OPEN_TREE);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Resets the view and all interaction state each time it runs: it clears the button list,
     * centres the tree, sets zoom to 1, closes the panel, cancels keybind capture and rebuilds the
     * floating ring with fresh random speeds. It then adds the close button with id 0, which
     * func_146284_a maps to closeGui.
     */
    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();

        this.panX = this.field_146294_l / 2;
        this.panY = this.field_146295_m / 2;
        this.zoom = 1.0F;
        this.showDetails = false;
        this.selectedNode = null;
        this.waitingForKeybind = false;
        this.skillToBind = null;

        initFloatingSkills();

        // A 30x30 button at (10, 10) that draws CLOSE_ICON in place of the stock look. Its hover
        // flag is recomputed from the half-open rectangle [x, x + w) by [y, y + h), and while
        // hovered the icon colour drops to 85%.
        this.closeButton = new GuiButton(0, 10, 10, 30, 30, "") {
            @Override
            public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
                if (!this.field_146125_m) return;
                this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                        && mouseX < this.field_146128_h + this.field_146120_f
                        && mouseY < this.field_146129_i + this.field_146121_g;

                mc.func_110434_K().func_110577_a(CLOSE_ICON);
                GlStateManager.func_179131_c(this.field_146123_n ? 0.85F : 1.0F, this.field_146123_n ? 0.85F : 1.0F, this.field_146123_n ? 0.85F : 1.0F, 1.0F);
                Gui.func_146110_a(this.field_146128_h, this.field_146129_i, 0.0F, 0.0F, this.field_146120_f, this.field_146121_g, this.field_146120_f, this.field_146121_g);
                // Restores a white colour so later draws are not darkened by the hover tint.
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            }
        };
        this.field_146292_n.add(this.closeButton);
    }

    /**
     * Mouse event handler. It converts raw event coordinates to GUI coordinates, lets the
     * superclass dispatch the event, then applies wheel zoom about the cursor and right-button
     * drag panning; both are skipped while the detail panel is open or a key is awaited.
     */
    @Override
    public void func_146274_d() throws IOException {
        // Scales raw coordinates by field_146294_l / field_71443_c and the matching height ratio,
        // and flips Y because raw Y counts up from the bottom. E.g. with ratio 0.5 and height 540,
        // raw (400, 1000) becomes (200, 540 - 500 - 1) = (200, 39).
        int mouseX = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int mouseY = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;

        super.func_146274_d();

        int dWheel = Mouse.getEventDWheel();
        if (dWheel != 0 && !showDetails && !waitingForKeybind) {
            float oldZoom = this.zoom;
            // Each wheel notch moves zoom by 0.1 whatever the wheel delta's size, then zoom is
            // clamped to 0.5 to 6.0.
            this.zoom += (dWheel > 0 ? 0.1F : -0.1F);
            this.zoom = Math.max(0.5F, Math.min(6.0F, this.zoom));

            // At a clamp limit zoom stays equal to oldZoom, so the pan is left untouched.
            if (this.zoom != oldZoom) {
                // Keeps the world point under the cursor fixed by scaling its offset from the pan
                // origin. E.g. zoom 1.0 to 1.1 with panX 400 and mouseX 500 gives panX = 500 - 100
                // * 1.1 = 390, and world x 100 still maps to 390 + 110 = 500.
                float zoomRatio = this.zoom / oldZoom;
                this.panX = (int) (mouseX - (mouseX - this.panX) * zoomRatio);
                this.panY = (int) (mouseY - (mouseY - this.panY) * zoomRatio);
            }
        }

        // Uses the live button state, not the event's button, so every mouse event while the right
        // button is held pans by that event's delta. dy is subtracted because raw Y grows upward.
        if (Mouse.isButtonDown(1) && !showDetails && !waitingForKeybind) {
            int dx = Mouse.getEventDX() * this.field_146294_l / this.field_146297_k.field_71443_c;
            int dy = Mouse.getEventDY() * this.field_146295_m / this.field_146297_k.field_71440_d;
            this.panX += dx;
            this.panY -= dy;
        }
    }

    /**
     * Per-frame draw: background, then the tree under the pan and zoom transform, then
     * screen-space overlays (side panel, keybind prompt, skill points, notifications, tooltip),
     * and the superclass last, which draws the entries of field_146292_n including the close
     * button.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        drawCustomBackground();

        // Clearing these first means both reflect only the geometry drawn in this frame.
        this.activeNodes.clear();
        this.hoveredNode = null;

        // Targets 0.15 while the panel is open so the tree recedes behind it; treeAlpha eases
        // toward the target rather than jumping.
        float targetAlpha = showDetails ? 0.15F : 1.0F;
        this.treeAlpha += (targetAlpha - this.treeAlpha) * 0.2F;

        // Dims tree colours to 40% while a key is awaited, beneath the dark overlay drawn later.
        float tint = waitingForKeybind ? 0.4F : 1.0F;

        if (this.treeDef != null) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
            );
            // Until the matching func_179121_F, drawing uses world coordinates with the tree
            // centre at the origin, scaled by zoom.
            GlStateManager.func_179109_b(this.panX, this.panY, 0.0F);
            GlStateManager.func_179152_a(this.zoom, this.zoom, 1.0F);

            drawCenter(this.treeAlpha, tint);
            // Branches are passed the angles 90, 180 and 270; the fourth quarter holds only the
            // floating ring. safeNodes turns a null branch into an empty list, on which drawBranch
            // returns at once.
            drawBranch(90.0F, safeNodes(treeDef.getSpiritualistBranch()), mouseX, mouseY, this.treeAlpha, tint);
            drawBranch(180.0F, safeNodes(treeDef.getCorpBranch()), mouseX, mouseY, this.treeAlpha, tint);
            drawBranch(270.0F, safeNodes(treeDef.getSpecialBranch()), mouseX, mouseY, this.treeAlpha, tint);

            // Drawn after the branches, so when a floating icon and a node are both under the
            // cursor, the floating icon's hoveredNode wins.
            drawFloatingSkills(mouseX, mouseY, this.treeAlpha, tint);

            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        } else {
            this.func_73732_a(this.field_146289_q, "§cAucun arbre de compétences trouvé.",
                    this.field_146294_l / 2, this.field_146295_m / 2, 0xFFFFFF);
        }

        // Resets the colour so the screen-space overlays below are not tinted by the tree's alpha
        // or tint.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // Drawn after the tree transform is popped, so the panel uses plain screen coordinates.
        if (showDetails && selectedNode != null) {
            drawSidePanel(selectedNode);
        }

        if (waitingForKeybind && skillToBind != null) {
            // A translucent black fill over the whole screen that dims everything drawn so far
            // behind the prompt.
            this.func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xAA000000);
            this.func_73732_a(this.field_146289_q, "§eAppuyez sur une touche pour assigner : §b"
                            + skillToBind.getName(),
                    this.field_146294_l / 2, this.field_146295_m / 2, 0xFFFFFF);
            this.func_73732_a(this.field_146289_q, "§7(Echap pour annuler)",
                    this.field_146294_l / 2, this.field_146295_m / 2 + 20, 0xAAAAAA);
        }

        drawSkillPoints();
        drawNotifications();

        // Suppressed under the same conditions as hovering and drawn after the notifications, so
        // it is not hidden by them.
        if (hoveredNode != null && !showDetails && !waitingForKeybind) {
            drawTooltip(hoveredNode, mouseX, mouseY);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * A null list becomes a new empty list so callers can iterate without checks; a non-null list
     * is returned as is.
     */
    private List<SkillTreeDefinition.SkillNode> safeNodes(List<SkillTreeDefinition.SkillNode> nodes) {
        return nodes == null ? new ArrayList<>() : nodes;
    }

    /**
     * Passes the screen size as both the draw size and the texture size, so the whole BACKGROUND
     * image maps once onto the screen regardless of its pixel size.
     */
    private void drawCustomBackground() {
        this.func_146276_q_();

        Minecraft.func_71410_x().func_110434_K().func_110577_a(BACKGROUND);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        Gui.func_146110_a(0, 0, 0, 0, this.field_146294_l, this.field_146295_m,
                this.field_146294_l, this.field_146295_m);

        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // =========================================================
    // ─── UI : Points de compétences ──────────────────────────────────────────
    // =========================================================
    private void drawSkillPoints() {
        // A missing player or stats capability shows 0 points instead of failing.
        IPlayerStats stats = player != null ? player.getCapability(StatsProvider.PLAYER_STATS, null) : null;
        int sp = stats != null ? stats.getSkillPoints() : 0;

        String text = String.valueOf(sp);
        int iconSize = 16;
        int spacing = 4;

        int textWidth = field_146289_q.func_78256_a(text);
        // Row width is text, a 4-unit gap, then the 16-unit icon; the row is anchored 15 units
        // from the bottom-left corner.
        int contentWidth = textWidth + spacing + iconSize;

        int marginX = 15;
        int marginY = 15;

        int x = marginX;
        int y = this.field_146295_m - iconSize - marginY;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // The box pads the row by 8 on the left and right and by 5 above and below; e.g. a 12-wide
        // "12" gives content 32 and a 48x26 box.
        int boxX = x - 8;
        int boxY = y - 5;
        int boxWidth = contentWidth + 16;
        int boxHeight = iconSize + 10;

        drawRoundedRect(boxX, boxY, boxWidth, boxHeight, 6.0F, 0x99000000);

        // Centres the text on the icon: (16 - font height) / 2, plus 1 for visual balance.
        field_146289_q.func_175063_a(text, x, y + (iconSize - field_146289_q.field_78288_b) / 2.0F + 1, 0xFFFFAA00);

        this.field_146297_k.func_110434_K().func_110577_a(SP_ICON);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        func_146110_a(x + textWidth + spacing, y, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Fills a rounded rectangle as a single primitive whose outline is four quarter arcs, one per
     * corner, each sampled every 3 degrees with both endpoints included. Consecutive arcs
     * therefore join with straight edges along the sides. The colour is ARGB and the radius should
     * not exceed half the smaller side.
     */
    private void drawRoundedRect(int x, int y, int width, int height, float radius, int color) {
        // Unpacks ARGB into floats; e.g. 0x99000000 gives alpha 153 / 255 = 0.6 with black RGB.
        float alpha = (float) (color >> 24 & 255) / 255.0F;
        float red = (float) (color >> 16 & 255) / 255.0F;
        float green = (float) (color >> 8 & 255) / 255.0F;
        float blue = (float) (color & 255) / 255.0F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        // func_179090_x here and func_179098_w at the end bracket the untextured fill; the
        // push/pop pair keeps the caller's transform intact.
        GlStateManager.func_179090_x();

        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
        );
        GlStateManager.func_179131_c(red, green, blue, alpha);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        bufferbuilder.func_181668_a(9, DefaultVertexFormats.field_181705_e);

        // Angles grow toward +y, which points down the screen, so 180 to 270 covers the top-left
        // corner around (x + r, y + r). The loops then walk top-right, bottom-right and
        // bottom-left, tracing the perimeter in one direction. E.g. with r 6 the first vertex is
        // (x, y + 6).
        for (int i = 180; i <= 270; i += 3) {
            bufferbuilder.func_181662_b(x + radius + Math.cos(Math.toRadians(i)) * radius, y + radius + Math.sin(Math.toRadians(i)) * radius, 0.0D).func_181675_d();
        }
        for (int i = 270; i <= 360; i += 3) {
            bufferbuilder.func_181662_b(x + width - radius + Math.cos(Math.toRadians(i)) * radius, y + radius + Math.sin(Math.toRadians(i)) * radius, 0.0D).func_181675_d();
        }
        for (int i = 0; i <= 90; i += 3) {
            bufferbuilder.func_181662_b(x + width - radius + Math.cos(Math.toRadians(i)) * radius, y + height - radius + Math.sin(Math.toRadians(i)) * radius, 0.0D).func_181675_d();
        }
        for (int i = 90; i <= 180; i += 3) {
            bufferbuilder.func_181662_b(x + radius + Math.cos(Math.toRadians(i)) * radius, y + height - radius + Math.sin(Math.toRadians(i)) * radius, 0.0D).func_181675_d();
        }

        tessellator.func_78381_a();

        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // =========================================================
    // ─── LOGIQUE : Initialisation des compétences flottantes ─────────────────
    // =========================================================
    private void initFloatingSkills() {
        floatingSkills.clear();
        if (player == null || treeDef == null) return;

        List<String> unlockedIds = PlayerSkillHelper.getUnlockedSkillIdsOrdered(player);
        if (unlockedIds == null || unlockedIds.isEmpty()) return;

        Set<String> treeSkillIds = new HashSet<>();
        collectAllTreeSkillIds(safeNodes(treeDef.getSpecialBranch()), treeSkillIds);
        collectAllTreeSkillIds(safeNodes(treeDef.getSpiritualistBranch()), treeSkillIds);
        collectAllTreeSkillIds(safeNodes(treeDef.getCorpBranch()), treeSkillIds);

        // The count comes first so the angle step is known. It includes ids the registry cannot
        // resolve, so those leave empty angle slots; e.g. four counted ids with one unresolved
        // give icons at 0, 90 and 180 degrees, leaving 270 empty.
        int totalExtras = 0;
        for (String id : unlockedIds) {
            if (id != null && !treeSkillIds.contains(id)) {
                totalExtras++;
            }
        }

        if (totalExtras <= 0) return;

        float angleStep = 360.0F / totalExtras;
        Random rand = new Random();

        int index = 0;
        for (String id : unlockedIds) {
            if (id == null || treeSkillIds.contains(id)) continue;
            Skill skill = SkillRegistry.getSkill(id);
            if (skill == null) continue;

            FloatingSkill fs = new FloatingSkill(skill);
            fs.currentOrbitAngle = index * angleStep;

            // Ranges per draw call: orbit 0.08 to 0.12 degrees, spin 1 to 3 degrees, and a phase
            // in [0, 2π) that desynchronises breathing.
            fs.orbitSpeed = 0.08F + rand.nextFloat() * 0.04F;
            fs.selfRotationSpeed = 1.0F + rand.nextFloat() * 2.0F;
            fs.verticalOffsetPhase = rand.nextFloat() * (float) (Math.PI * 2);

            floatingSkills.add(fs);
            index++;
        }
    }

    /**
     * Depth-first walk adding every non-null skillId from the nodes and all their descendants.
     * Null nodes and null child lists are skipped.
     */
    private void collectAllTreeSkillIds(List<SkillTreeDefinition.SkillNode> nodes, Set<String> idsToFill) {
        if (nodes == null || idsToFill == null) return;
        for (SkillTreeDefinition.SkillNode node : nodes) {
            if (node == null) continue;
            if (node.skillId != null) {
                idsToFill.add(node.skillId);
            }
            if (node.children != null && !node.children.isEmpty()) {
                collectAllTreeSkillIds(node.children, idsToFill);
            }
        }
    }

    /**
     * Null or empty messages are dropped, so nothing blank is queued.
     */
    private void addNotification(String message, int color) {
        if (message == null || message.isEmpty()) return;
        notifications.add(new Notification(message, color));
    }

    /**
     * Scales only the alpha byte and keeps RGB. The unsigned shift stops a high alpha bit from
     * sign-extending; e.g. 0x88000000 at 0.5 becomes 0x44000000. The multiplier is clamped to [0,
     * 1] first.
     */
    private int applyAlpha(int color, float alphaMultiplier) {
        alphaMultiplier = Math.max(0.0F, Math.min(1.0F, alphaMultiplier));
        int baseAlpha = (color >>> 24) & 0xFF;
        int newAlpha = (int) (baseAlpha * alphaMultiplier);
        return (newAlpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Stacks live notifications centred at the top from y 10, 25 units apart. Expired entries are
     * removed through the iterator mid-loop, so later ones move up into the freed slot on the next
     * frame.
     */
    private void drawNotifications() {
        if (notifications.isEmpty()) return;

        int startY = 10;
        long currentTime = Minecraft.func_71386_F();

        Iterator<Notification> it = notifications.iterator();
        while (it.hasNext()) {
            Notification notif = it.next();
            long lifeTime = currentTime - notif.startTime;

            if (lifeTime > notif.duration) {
                it.remove();
                continue;
            }

            float alpha = 1.0F;
            float slideOffset = 0.0F;
            // Fade timeline: during the first 500 the box slides down from -20 and fades in;
            // during the last 500 it fades out. E.g. at 250, progress 0.5 gives offset -10 and
            // alpha 0.5; at 2750 of 3000, alpha is 250 / 500 = 0.5.
            if (lifeTime < 500) {
                float progress = (float) lifeTime / 500.0F;
                slideOffset = -20.0F * (1.0F - progress);
                alpha = progress;
            } else if (lifeTime > notif.duration - 500) {
                alpha = (float) (notif.duration - lifeTime) / 500.0F;
            }

            int stringWidth = field_146289_q.func_78256_a(notif.message);
            int centerX = this.field_146294_l / 2;
            int boxWidth = stringWidth + 20;
            int boxHeight = 20;
            int currentY = startY + (int) slideOffset;

            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(
                    GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
            );

            // The box is stringWidth + 20 wide and 20 high, with a 1-unit underline in the
            // notification colour along its bottom edge.
            this.func_73734_a(centerX - boxWidth / 2, currentY,
                    centerX + boxWidth / 2, currentY + boxHeight, applyAlpha(0x88000000, alpha));

            this.func_73734_a(centerX - boxWidth / 2, currentY + boxHeight - 1,
                    centerX + boxWidth / 2, currentY + boxHeight, applyAlpha(notif.color, alpha));

            int textColor = applyAlpha(notif.color, alpha);
            field_146289_q.func_175063_a(notif.message, centerX - stringWidth / 2, currentY + 6, textColor);

            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            startY += 25;
        }
    }

    // ─── Affichage de la Tooltip ─────────────────────────────────────────────
    private void drawTooltip(SkillTreeDefinition.SkillNode node, int mouseX, int mouseY) {
        if (node == null || node.skillId == null) return;
        Skill skill = SkillRegistry.getSkill(node.skillId);
        if (skill == null) return;

        boolean unlocked = isUnlocked(node.skillId);
        List<String> tooltip = new ArrayList<>();

        tooltip.add("§6§l" + skill.getName());

        if (!unlocked) {
            tooltip.add("§7Coût: §e" + node.cost + " SP");
            if (node.getConditions() != null && !node.getConditions().isEmpty()) {
                for (SkillTreeDefinition.IUnlockCondition cond : node.getConditions()) {
                    if (cond == null) continue;
                    String color = cond.isMet(player) ? "§a" : "§c";
                    tooltip.add(color + cond.getDescription());
                }
            } else {
                tooltip.add("§8Aucune condition spéciale");
            }
        }

        this.func_146283_a(tooltip, mouseX, mouseY);
    }

    // ─── Panneau latéral Détaillé ────────────────────────────────────────────
    private void drawSidePanel(SkillTreeDefinition.SkillNode node) {
        if (node == null || node.skillId == null) return;
        Skill skill = SkillRegistry.getSkill(node.skillId);
        if (skill == null) return;

        boolean unlocked = isUnlocked(node.skillId);

        int panelWidth = (int) (this.field_146294_l * 0.4F);
        int panelX = this.field_146294_l - panelWidth;

        this.func_73734_a(panelX, 0, this.field_146294_l, this.field_146295_m, 0xF2111111);
        this.func_73734_a(panelX, 0, panelX + 2, this.field_146295_m, 0xFFFFAA00);

        int textY = 30;
        int margin = 20;
        int maxTextWidth = panelWidth - (margin * 2);

        GlStateManager.func_179094_E();
        // The title is drawn at 1.5 scale, so its coordinates are divided by 1.5 to land at the
        // intended spot; e.g. x 400 is passed as 266.67, and 266.67 * 1.5 = 400.
        GlStateManager.func_179152_a(1.5F, 1.5F, 1.0F);
        field_146289_q.func_175063_a("§6" + skill.getName(), (panelX + margin) / 1.5F, textY / 1.5F, 0xFFFFFF);
        GlStateManager.func_179121_F();
        textY += 30;

        field_146289_q.func_78276_b("§7Type: §f" + skill.getType().name(), panelX + margin, textY, 0xFFFFFF);
        textY += 15;

        if (skill.getCooldownSeconds() > 0) {
            field_146289_q.func_78276_b("§7Recharge: §f" + skill.getCooldownSeconds() + "s", panelX + margin, textY, 0xFFFFFF);
            textY += 15;
        }
        if (skill.getDorratoCost() > 0) {
            field_146289_q.func_78276_b("§bDorrato: §f" + skill.getDorratoCost(), panelX + margin, textY, 0xFFFFFF);
            textY += 15;
        }
        if (skill.getStaminaCost() > 0) {
            field_146289_q.func_78276_b("§eStamina: §f" + skill.getStaminaCost(), panelX + margin, textY, 0xFFFFFF);
            textY += 15;
        }

        textY += 15;
        // A null description becomes an empty string so the wrapped draw and the height
        // measurement below do not receive null.
        String desc = skill.getDescription() == null ? "" : skill.getDescription();
        field_146289_q.func_78279_b("§8" + desc, panelX + margin, textY, maxTextWidth, 0xFFFFFF);

        // Advances by the wrapped height of the same string at the same width, so the next section
        // starts below however many lines the description took.
        textY += field_146289_q.func_78267_b("§8" + desc, maxTextWidth) + 20;

        if (!unlocked) {
            this.func_73734_a(panelX + margin, textY, this.field_146294_l - margin, textY + 1, 0x55FFFFFF);
            textY += 15;

            field_146289_q.func_78276_b("§6Coût: §e" + node.cost + " SP", panelX + margin, textY, 0xFFFFFF);
            textY += 20;
            field_146289_q.func_78276_b("§cConditions requises:", panelX + margin, textY, 0xFFFFFF);
            textY += 15;

            if (node.getConditions() != null && !node.getConditions().isEmpty()) {
                for (SkillTreeDefinition.IUnlockCondition cond : node.getConditions()) {
                    if (cond == null) continue;
                    String color = cond.isMet(player) ? "§a" : "§c";
                    field_146289_q.func_78276_b(color + "▪ " + cond.getDescription(), panelX + margin, textY, 0xFFFFFF);
                    textY += 15;
                }
            } else {
                field_146289_q.func_78276_b("§8▪ Aucune", panelX + margin, textY, 0xFFFFFF);
            }
        }
    }

    // =========================================================

    // ─── LOGIQUE : Physique d'orbite ─────────────────────────────────────────
    // =========================================================
    private void updatePhysics() {
        for (FloatingSkill fs : floatingSkills) {
            if (!fs.hovered) {
                // Keeps a quarter each frame, so an offset of 40 becomes 10 and then 2.5; icons
                // drift back to the ring within a few frames once the pushes stop.
                fs.radiusOffset *= 0.25F;
            }
        }

        float collisionThresholdAngle = 14.0F;
        float hoveredAvoidRange = 12.0F;

        FloatingSkill hoveredSkill = null;
        // Only the first hovered icon in list order is used as the obstacle.
        for (FloatingSkill fs : floatingSkills) {
            if (fs.hovered) {
                hoveredSkill = fs;
                break;
            }
        }

        for (int i = 0; i < floatingSkills.size(); i++) {
            FloatingSkill first = floatingSkills.get(i);
            if (first.hovered) continue;

            if (hoveredSkill != null && first != hoveredSkill) {
                float diff = normalizeAngle(first.currentOrbitAngle - hoveredSkill.currentOrbitAngle);
                if (Math.abs(diff) < hoveredAvoidRange) {
                    // E.g. diff 4 gives a push of (12 - 4) * 0.2 = 1.6 degrees away from the
                    // hovered icon and a radial dodge of 20, inward or outward by index parity so
                    // neighbours split to both sides.
                    float push = (hoveredAvoidRange - Math.abs(diff)) * 0.20F;
                    first.currentOrbitAngle += (diff >= 0 ? push : -push);

                    float dodge = (hoveredAvoidRange - Math.abs(diff)) * 2.50F;
                    first.radiusOffset += (i % 2 == 0 ? dodge : -dodge);
                }
            }

            for (int j = i + 1; j < floatingSkills.size(); j++) {
                FloatingSkill second = floatingSkills.get(j);
                if (second.hovered) continue;

                // Signed shortest difference, so the sign tells which way to push each icon apart.
                float diff = normalizeAngle(first.currentOrbitAngle - second.currentOrbitAngle);

                if (Math.abs(diff) < collisionThresholdAngle) {
                    // E.g. a gap of 10 degrees gives a push of 0.2 to each icon in opposite
                    // directions and a radial dodge of 6, whose sign depends on the first icon's
                    // index parity.
                    float push = (collisionThresholdAngle - Math.abs(diff)) * 0.05F;

                    if (diff >= 0) {
                        first.currentOrbitAngle += push;
                        second.currentOrbitAngle -= push;
                    } else {
                        first.currentOrbitAngle -= push;
                        second.currentOrbitAngle += push;
                    }

                    float dodge = (collisionThresholdAngle - Math.abs(diff)) * 1.50F;

                    if (i % 2 == 0) {
                        first.radiusOffset += dodge;
                        second.radiusOffset -= dodge;
                    } else {
                        first.radiusOffset -= dodge;
                        second.radiusOffset += dodge;
                    }
                }
            }

            // Pushes on an icon as the second of a pair come from earlier iterations, so each
            // non-hovered icon is clamped and wrapped once after every push it gets this frame.
            first.radiusOffset = clamp(first.radiusOffset, -40.0F, 40.0F);
            first.currentOrbitAngle = normalize360(first.currentOrbitAngle);
        }
    }

    /**
     * Maps any angle into (-180, 180], giving the shortest signed difference; e.g. 350 - 10 = 340
     * becomes -20. The loops handle values of any size.
     */
    private float normalizeAngle(float angle) {
        while (angle <= -180.0F) angle += 360.0F;
        while (angle > 180.0F) angle -= 360.0F;
        return angle;
    }

    private float normalize360(float angle) {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up; e.g. -30
        // becomes 330.
        angle = angle % 360.0F;
        if (angle < 0.0F) angle += 360.0F;
        return angle;
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * For each icon, computes its world position on the ring, tests hover in world units, advances
     * its orbit and spin unless hovered, draws the frame and icon spun about their own centre, and
     * records a screen-space hitbox.
     */
    private void drawFloatingSkills(int mouseX, int mouseY, float alpha, float tint) {
        updatePhysics();

        for (FloatingSkill fs : floatingSkills) {
            if (fs == null || fs.skill == null) continue;

            // Calcul de la position
            float rad = (float) Math.toRadians(fs.currentOrbitAngle);
            // Breathes ±5 units with a period of 2π * 1.5 s, about 9.4 seconds, offset per icon by
            // its random phase.
            float breathe = (float) Math.sin(System.currentTimeMillis() / 1500.0 + fs.verticalOffsetPhase) * 5.0F;
            float currentRadius = ORBIT_RADIUS + breathe + fs.radiusOffset;

            // Angle 0 lies along +x in world space, before the pan and zoom transform.
            int skillX = (int) (Math.cos(rad) * currentRadius);
            int skillY = (int) (Math.sin(rad) * currentRadius);

            int size = 24;

            double screenX = this.panX + (this.zoom * skillX);
            double screenY = this.panY + (this.zoom * skillY);

            // The cursor is mapped back to world units and tested against radius 12 there, which
            // equals a screen radius of 12 * zoom, the same circle as the recorded hitbox.
            double mouseWorldX = (mouseX - this.panX) / zoom;
            double mouseWorldY = (mouseY - this.panY) / zoom;

            double distSq = Math.pow(mouseWorldX - skillX, 2) + Math.pow(mouseWorldY - skillY, 2);
            boolean isHovered = !showDetails && !waitingForKeybind && (distSq <= Math.pow(size / 2.0, 2));

            fs.hovered = isHovered;

            // A hovered icon freezes in place and is shown upright, which makes it easy to click.
            if (isHovered) {
                fs.currentSelfRotation = 0.0F;
            } else {
                fs.currentOrbitAngle = normalize360(fs.currentOrbitAngle + fs.orbitSpeed);
                fs.currentSelfRotation = normalize360(fs.currentSelfRotation + fs.selfRotationSpeed);
            }

            GlStateManager.func_179094_E();

            GlStateManager.func_179109_b(skillX, skillY, 0.0F);
            GlStateManager.func_179114_b(fs.currentSelfRotation, 0.0F, 0.0F, 1.0F);

            GlStateManager.func_179131_c(tint, tint, tint, 0.9F * alpha);

            // Déterminer le cadre
            ResourceLocation frame = getFrameForSkill(fs.skill, true);

            // Anneau de surbrillance
            if (isHovered) {
                // The hovered node is a new SkillNode carrying just the skill id and cost 0;
                // drawTooltip resolves the skill again through the registry by that id.
                SkillTreeDefinition.SkillNode fakeNode = new SkillTreeDefinition.SkillNode(fs.skill.getId(), 0);
                this.hoveredNode = fakeNode;

                GlStateManager.func_179094_E();
                // Adds the frame a second time at 0.4 alpha with the destination factor ONE for a
                // brightening glow, then restores standard alpha blending for the normal draw.
                GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 0.4F);

                field_146297_k.func_110434_K().func_110577_a(frame);
                this.func_146110_a(-size / 2, -size / 2, 0, 0, size, size, size, size);

                GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
                GlStateManager.func_179121_F();

                GlStateManager.func_179131_c(tint, tint, tint, 0.9F * alpha);
            }

            // Dessiner le cadre du skill
            field_146297_k.func_110434_K().func_110577_a(frame);
            this.func_146110_a(-size / 2, -size / 2, 0, 0, size, size, size, size);

            if (fs.skill.getIcon() != null) {
                field_146297_k.func_110434_K().func_110577_a(fs.skill.getIcon());
                GlStateManager.func_179131_c(tint, tint, tint, 0.9F * alpha);
                // The 16x16 icon is centred inside the 24-unit frame.
                this.func_146110_a(-8, -8, 0, 0, 16, 16, 16, 16);
            }

            GlStateManager.func_179121_F();
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            SkillTreeDefinition.SkillNode fakeNode = new SkillTreeDefinition.SkillNode(fs.skill.getId(), 0);
            // The hitbox diameter is size * zoom so clicks match the hover circle. Its node holds
            // only the id and cost 0, and handleLeftClick looks the skill up by that id.
            activeNodes.add(new NodeHitbox(fakeNode, (int) screenX, (int) screenY, (int) (size * zoom)));
        }
    }

    // =========================================================

    // ─── LOGIQUE : Branches et Nœuds ─────────────────────────────────────────
    // =========================================================
    private void drawCenter(float alpha, float tint) {
        if (treeDef == null || treeDef.getCenterIcon() == null) return;

        field_146297_k.func_110434_K().func_110577_a(treeDef.getCenterIcon());
        GlStateManager.func_179131_c(tint, tint, tint, alpha);
        int size = 120;
        this.func_146110_a(-size / 2, -size / 2, 0, 0, size, size, size, size);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Draws one branch rotated by angle: a 16-wide, 64-long trunk from y -70 to -134 with up to
     * three nodes. Node 0 sits on a 25-unit side arm at one third of the trunk, node 1 on an
     * opposite arm at two thirds, and node 2 at the tip; entries after index 2 are not drawn here.
     */
    private void drawBranch(float angle, List<SkillTreeDefinition.SkillNode> nodes, int mx, int my,
                            float alpha, float tint) {
        if (nodes == null || nodes.isEmpty()) return;

        GlStateManager.func_179094_E();
        GlStateManager.func_179114_b(angle, 0.0F, 0.0F, 1.0F);

        int startY = -70;
        int branchLen = 64;
        int branchWidth = 16;
        int subLen = 25;

        field_146297_k.func_110434_K().func_110577_a(BRANCH_TEX);
        GlStateManager.func_179131_c(tint, tint, tint, alpha);

        // A texture height of 64.0 is passed as the texture size, so the strip samples texture
        // rows 0 to len without stretching.
        this.func_146110_a(-branchWidth / 2, startY - branchLen, 0, 0, branchWidth, branchLen, branchWidth, 64.0F);

        // Integer division gives posSub1 = -70 - 21 = -91, posSub2 = -70 - 42 = -112 and posEnd =
        // -134.
        int posSub1 = startY - branchLen / 3;
        int posSub2 = startY - branchLen * 2 / 3;
        int posEnd = startY - branchLen;

        if (nodes.size() > 0 && nodes.get(0) != null) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0, posSub1, 0);
            GlStateManager.func_179094_E();
            // The arm is drawn inside its own rotated push/pop, so drawNodeAt sees only the branch
            // rotation and the node is placed at the arm's end, 25 units to the side.
            GlStateManager.func_179114_b(-90.0F, 0.0F, 0.0F, 1.0F);
            field_146297_k.func_110434_K().func_110577_a(BRANCH_TEX);
            GlStateManager.func_179131_c(tint, tint, tint, alpha);
            this.func_146110_a(-branchWidth / 2, 0, 0, 0, branchWidth, subLen, branchWidth, 64.0F);
            GlStateManager.func_179121_F();
            // Passes the branch angle so drawNodeAt can undo it and keep node art upright.
            drawNodeAt(nodes.get(0), -subLen, 0, angle, mx, my, alpha, tint, 0);
            GlStateManager.func_179121_F();
        }
        if (nodes.size() > 1 && nodes.get(1) != null) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0, posSub2, 0);
            GlStateManager.func_179094_E();
            GlStateManager.func_179114_b(90.0F, 0.0F, 0.0F, 1.0F);
            field_146297_k.func_110434_K().func_110577_a(BRANCH_TEX);
            GlStateManager.func_179131_c(tint, tint, tint, alpha);
            this.func_146110_a(-branchWidth / 2, 0, 0, 0, branchWidth, subLen, branchWidth, 64.0F);
            GlStateManager.func_179121_F();
            drawNodeAt(nodes.get(1), subLen, 0, angle, mx, my, alpha, tint, 0);
            GlStateManager.func_179121_F();
        }
        if (nodes.size() > 2 && nodes.get(2) != null) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0, posEnd, 0);
            drawNodeAt(nodes.get(2), 0, 0, angle, mx, my, alpha, tint, 0);
            GlStateManager.func_179121_F();
        }
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // ─── Déterminer le cadre selon le type de compétence ─────────────────────
    private ResourceLocation getFrameForSkill(Skill skill, boolean unlocked) {
        if (!unlocked) return FRAME_LOCKED;
        if (skill == null || skill.getType() == null) return NODE_BG;

        switch (skill.getType()) {
            case ACTIVE:
                return FRAME_ACTION;
            case PASSIVE:
                return FRAME_PASSIVE;
            case SELECTABLE:
                return FRAME_SELECT;
            default:
                return NODE_BG;
        }
    }

    /**
     * Draws one node, then its children recursively, in the current branch frame. Connectors come
     * first; then the node is counter-rotated by parentAngle so its art stays upright, with state
     * colouring, a lock or key badge, and a hover glow; then its screen hitbox is recorded.
     * Children are placed 40 units further toward -y and spread sideways, with spacing shrinking
     * as depth grows.
     */
    private void drawNodeAt(SkillTreeDefinition.SkillNode node, int x, int y, float parentAngle,
                            int mx, int my, float treeAlpha, float tint, int depth) {
        if (node == null || node.skillId == null) return;
        Skill skill = SkillRegistry.getSkill(node.skillId);
        if (skill == null) return;

        int size = 20;
        boolean unlocked = isUnlocked(node.skillId);
        boolean canUnlock = node.canUnlock(player);
        boolean isSelected = (showDetails && selectedNode != null && node.skillId.equals(selectedNode.skillId));
        boolean isActive = PlayerSkillHelper.isSkillActive(player, node.skillId);

        // A selected node stays fully opaque while the rest of the tree fades toward 0.15.
        float currentAlpha = isSelected ? 1.0F : treeAlpha;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);

        // Elements 12 and 13 of the column-major matrix are its x and y translation, that is,
        // where this node's local origin lands after pan, zoom and branch rotation. They serve as
        // the node's screen centre for hover and the hitbox.
        MATRIX_BUFFER.clear();
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, MATRIX_BUFFER);
        double screenX = MATRIX_BUFFER.get(12);
        double screenY = MATRIX_BUFFER.get(13);

        int numChildren = (node.children == null) ? 0 : node.children.size();
        // Spacing is 50 at depth 0, 35 at depth 1, and 25 at depth 2 and below.
        int spacingX = Math.max(25, 50 - (depth * 15));
        int branchLength = 40;
        // Centres the children on the node; e.g. three children at spacing 50 start at -50 and sit
        // at -50, 0 and 50.
        float startX = -((numChildren - 1) * spacingX) / 2.0F;
        int halfLength = branchLength / 2;

        if (numChildren > 0) {
            field_146297_k.func_110434_K().func_110577_a(BRANCH_TEX);
            GlStateManager.func_179131_c(tint, tint, tint, treeAlpha);
            int subWidth = 16;
            int halfW = subWidth / 2;

            // A single child gets one straight 40-unit connector. Several children get a 20-unit
            // stem, a crossbar at y -20 and a 20-unit drop to each child.
            if (numChildren == 1) {
                this.func_146110_a(-halfW, -branchLength, 0, 0, subWidth, branchLength, 16, 64);
            } else {
                this.func_146110_a(-halfW, -halfLength, 0, 0, subWidth, halfLength, 16, 64);
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(startX, -halfLength, 0);
                GlStateManager.func_179114_b(90.0F, 0.0F, 0.0F, 1.0F);

                int crossbarLength = (numChildren - 1) * spacingX;
                // The crossbar strip spans crossbarLength plus one strip width, so it overlaps the
                // stem and the drops at both ends and leaves no gaps at the corners.
                this.func_146110_a(-halfW, -crossbarLength - halfW, 0, 0, subWidth, crossbarLength + subWidth, 16, 64);

                GlStateManager.func_179121_F();

                for (int i = 0; i < numChildren; i++) {
                    float childX = startX + i * spacingX;
                    GlStateManager.func_179094_E();
                    GlStateManager.func_179109_b(childX, -halfLength, 0);
                    this.func_146110_a(-halfW, -halfLength, 0, 0, subWidth, halfLength, 16, 64);
                    GlStateManager.func_179121_F();
                }
            }
        }

        GlStateManager.func_179094_E();
        // Cancels the branch rotation so the frame, icon and badges draw upright whatever the
        // branch's angle.
        GlStateManager.func_179114_b(-parentAngle, 0.0F, 0.0F, 1.0F);

        if (isSelected) {
            // Pulses the scale by ±5% with a period of 2π * 150 ms, about 0.94 seconds.
            float pulse = 1.0F + 0.05F * (float) Math.sin(System.currentTimeMillis() / 150.0);
            GlStateManager.func_179152_a(pulse, pulse, 1.0F);
        }
        // Colour priority: a jiggling node (set by startJiggle after a refused click) is tinted
        // red and shakes ±2 units; otherwise an active node is yellow, a locked node is darkened
        // to 30%, and anything else takes the plain tint.
        if (node.isJiggling()) {
            float jiggle = (float) Math.sin(System.currentTimeMillis() * 0.05F) * 2.0F;
            GlStateManager.func_179109_b(jiggle, 0.0F, 0.0F);
            GlStateManager.func_179131_c(tint, tint * 0.3F, tint * 0.3F, currentAlpha);
        } else if (isActive) {
            GlStateManager.func_179131_c(1.0F, 1.0F, 0.4F, currentAlpha);
        } else if (!unlocked) {
            GlStateManager.func_179131_c(tint * 0.3F, tint * 0.3F, tint * 0.3F, currentAlpha);
        } else {
            GlStateManager.func_179131_c(tint, tint, tint, currentAlpha);
        }

        // Background / cadre — choisi selon le type de compétence
        field_146297_k.func_110434_K().func_110577_a(getFrameForSkill(skill, unlocked));

        this.func_146110_a(-size / 2, -size / 2, 0, 0, size, size, size, size);

        if (skill.getIcon() != null) {
            if (isActive) GlStateManager.func_179131_c(1.0F, 1.0F, 0.6F, currentAlpha);
            else GlStateManager.func_179131_c(tint, tint, tint, currentAlpha);

            field_146297_k.func_110434_K().func_110577_a(skill.getIcon());
            int iconSize = 16;
            this.func_146110_a(-iconSize / 2, -iconSize / 2, 0, 0, iconSize, iconSize, iconSize, iconSize);
        }

        // A 10x10 lock badge centred on the node; the broken variant shows when conditions already
        // pass.
        if (!unlocked) {
            ResourceLocation lock = canUnlock ? ICON_LOCK_BROKEN : ICON_LOCK;
            field_146297_k.func_110434_K().func_110577_a(lock);
            GlStateManager.func_179131_c(tint, tint, tint, currentAlpha);
            this.func_146110_a(-5, -5, 0, 0, 10, 10, 10, 10);
        }

        if (unlocked) {
            Map<String, Integer> binds = PlayerSkillHelper.getKeybinds(player);
            Integer assignedKey = binds != null ? binds.get(node.skillId) : null;

            // A key code of 0 is treated as unbound, so no badge is drawn.
            if (assignedKey != null && assignedKey != 0) {
                String keyName = Keyboard.getKeyName(assignedKey);
                if (keyName == null) keyName = "?";

                GlStateManager.func_179094_E();
                float textScale = 0.5F;
                GlStateManager.func_179152_a(textScale, textScale, 1.0F);
                // Drawn at half scale, so coordinates are divided by 0.5: size / 2 becomes 20, and
                // the label is right-aligned 2 units from there, with ty = 12, in the node's
                // bottom-right corner.
                int tx = (int) ((size / 2.0F) / textScale) - field_146289_q.func_78256_a(keyName) - 2;
                int ty = (int) ((size / 2.0F) / textScale) - 8;
                // Alpha bytes follow the node's alpha; e.g. currentAlpha 0.15 gives a background
                // alpha of 25 and a text alpha of 38.
                int bgAlpha = (int) (170 * currentAlpha) << 24;
                int textAlpha = (int) (255 * currentAlpha) << 24;
                this.func_73734_a(tx - 1, ty - 1, tx + field_146289_q.func_78256_a(keyName) + 1, ty + 9,
                        bgAlpha | 0x000000);
                field_146289_q.func_78276_b(keyName, tx, ty, textAlpha | 0xFFFFFF);
                GlStateManager.func_179121_F();
            }
        }

        // The test runs in screen space with radius size * zoom / 2; e.g. at zoom 2 a 20-unit node
        // accepts the cursor within 20 units of its centre.
        double distSq = Math.pow(mx - screenX, 2) + Math.pow(my - screenY, 2);
        boolean isHovered = !showDetails && !waitingForKeybind
                && distSq <= Math.pow(size * zoom / 2.0, 2);

        if (isHovered) {
            this.hoveredNode = node;
            GlStateManager.func_179147_l();
            // Same glow as for floating icons: the frame again at 0.4 alpha with additive
            // blending, then standard blending restored.
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 0.4F);
            field_146297_k.func_110434_K().func_110577_a(getFrameForSkill(skill, unlocked));
            this.func_146110_a(-size / 2, -size / 2, 0, 0, size, size, size, size);
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            GlStateManager.func_179084_k();
        }

        // Recorded before the children, so a parent's hitbox precedes its descendants' in
        // activeNodes.
        activeNodes.add(new NodeHitbox(node, (int) screenX, (int) screenY, (int) (size * zoom)));
        // Pops the counter-rotation so the children are laid out in the branch's orientation.
        GlStateManager.func_179121_F();

        if (numChildren > 0) {
            for (int i = 0; i < numChildren; i++) {
                SkillTreeDefinition.SkillNode child = node.children.get(i);
                if (child != null) {
                    float childX = startX + i * spacingX;
                    // Each child sits at (childX, -40) relative to this node, matching the
                    // connector ends. parentAngle is passed unchanged because the frame still
                    // carries only the branch rotation.
                    drawNodeAt(child, (int) childX, -branchLength, parentAngle, mx, my, treeAlpha, tint, depth + 1);
                }
            }
        }
        // Pops this node's translation, returning the caller's frame intact.
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // =========================================================
    // ─── Interactions ────────────────────────────────────────────────────────
    // =========================================================
    private boolean isUnlocked(String id) {
        // Unlock state comes from the player's skills capability; a missing player, id or
        // capability counts as locked.
        if (player == null || id == null) return false;
        IPlayerSkills cap = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        return cap != null && cap.hasSkill(id);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button == null) return;
        // Id 0 is the close button created in func_73866_w_.
        if (button.field_146127_k == 0) {
            closeGui();
        }
    }

    private void closeGui() {
        // func_71381_h is called only when field_71462_r is still null after func_147108_a.
        this.field_146297_k.func_147108_a(null);
        if (this.field_146297_k.field_71462_r == null) {
            this.field_146297_k.func_71381_h();
        }
    }

    /**
     * Puts the view back to its opening state: panel closed, zoom 1, centre in the middle of the
     * screen.
     */
    private void resetCameraAndClosePanel() {
        this.showDetails = false;
        this.selectedNode = null;
        this.zoom = 1.0F;
        this.panX = this.field_146294_l / 2;
        this.panY = this.field_146295_m / 2;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // During capture every key except Escape becomes the binding. It is stored locally first,
        // so the badge shows at once, and then sent to the server. Escape cancels. Either way
        // capture ends and the key goes no further.
        if (waitingForKeybind && skillToBind != null) {
            if (keyCode != Keyboard.KEY_ESCAPE) {
                PlayerSkillHelper.setKeybind(player, skillToBind.getId(), keyCode);
                DorratoNetwork.INSTANCE.sendToServer(new PlayerSkillHelper.CPacketSetKeybind(skillToBind.getId(), keyCode));
                String keyName = Keyboard.getKeyName(keyCode);
                if (keyName == null) keyName = "?";
                addNotification("Touche " + keyName + " assignée pour " + skillToBind.getName(), 0xFF55FF55);
            }
            waitingForKeybind = false;
            skillToBind = null;
            return;
        }

        // Escape or the key from field_151445_Q closes the detail panel when it is open, and only
        // otherwise closes the screen.
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) {
            if (showDetails) {
                resetCameraAndClosePanel();
            } else {
                closeGui();
            }
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Clicks are swallowed entirely while a key is awaited.
        if (waitingForKeybind) return;

        if (mouseButton == 0 && this.closeButton != null && this.closeButton.func_146116_c(this.field_146297_k, mouseX, mouseY)) {
            func_146284_a(this.closeButton);
            return;
        }

        // The panel covers the right 40%, so a click on the left 60% closes it; clicks on the
        // panel itself do nothing.
        if (showDetails) {
            if (mouseX < this.field_146294_l * 0.6F) resetCameraAndClosePanel();
            return;
        }

        // Takes the first hitbox under the cursor in list order: a left click runs the unlock or
        // assign logic, a right click opens the details.
        for (NodeHitbox hitbox : activeNodes) {
            if (hitbox != null && hitbox.isHovered(mouseX, mouseY)) {
                if (mouseButton == 0) handleLeftClick(hitbox.node);
                else if (mouseButton == 1) openDetails(hitbox);
                return;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /**
     * Converts the hitbox centre back to world units, then zooms to 4.5 and pans so that point
     * sits at 30% of the width, the middle of the area left of the panel. E.g. a hitbox at (500,
     * 300) with pan (400, 250) and zoom 1 gives world (100, 50); on a 1000x500 screen panX = 300 -
     * 450 = -150 and panY = 250 - 225 = 25.
     */
    private void openDetails(NodeHitbox hitbox) {
        if (hitbox == null || hitbox.node == null) return;
        this.selectedNode = hitbox.node;
        this.showDetails = true;
        double worldX = (hitbox.x - this.panX) / this.zoom;
        double worldY = (hitbox.y - this.panY) / this.zoom;
        this.zoom = 4.5F;
        this.panX = (int) ((this.field_146294_l * 0.3F) - (this.zoom * worldX));
        this.panY = (int) ((this.field_146295_m * 0.5F) - (this.zoom * worldY));
    }

    private void handleLeftClick(SkillTreeDefinition.SkillNode node) {
        if (node == null || node.skillId == null) return;
        Skill skill = SkillRegistry.getSkill(node.skillId);
        if (skill == null) return;

        // For a locked skill, conditions are checked before points. A cost of 0 skips the point
        // check. A refusal jiggles the node and posts a red notification.
        if (!isUnlocked(node.skillId)) {
            IPlayerStats stats = player != null ? player.getCapability(StatsProvider.PLAYER_STATS, null) : null;
            int currentSP = stats != null ? stats.getSkillPoints() : 0;

            if (node.canUnlock(player)) {
                if (node.cost != 0 && currentSP < node.cost) {
                    node.startJiggle();
                    addNotification("§cPas assez de SP ! (§e" + currentSP + "/" + node.cost + "§c)", 0xFFFF5555);
                } else {
                    unlockSkill(node);
                    // The message reports a request only, because unlocking is decided by the
                    // server; the node stays locked here until the capability reports the skill.
                    addNotification("§6Demande d'apprentissage : §b" + skill.getName(), 0xFF55FFFF);
                }
            } else {
                node.startJiggle();
                addNotification("§cConditions requises non remplies !", 0xFFFF5555);
            }
        } else {
            // An unlocked ACTIVE skill starts keybind capture and a SELECTABLE skill toggles; any
            // other type does nothing on left click.
            if (skill.getType() == Skill.SkillType.ACTIVE) handleActionableAssign(skill);
            else if (skill.getType() == Skill.SkillType.SELECTABLE) handleSelectableToggle(skill);
        }
    }

    private void unlockSkill(SkillTreeDefinition.SkillNode node) {
        if (node == null || node.skillId == null) return;
        // Sends the unlock request and plays a click sound; no local state changes.
        DorratoNetwork.INSTANCE.sendToServer(new PlayerSkillHelper.CPacketUnlockSkill(node.skillId));
        Minecraft.func_71410_x().func_147118_V().func_147682_a(
                PositionedSoundRecord.func_184371_a(SoundEvents.field_187802_ec, 0.8F)
        );
    }

    private void handleActionableAssign(Skill skill) {
        if (skill == null) return;
        this.waitingForKeybind = true;
        this.skillToBind = skill;
    }

    /**
     * The notification text uses the state read before the packet is sent, so it describes the
     * requested change, not a confirmed one.
     */
    private void handleSelectableToggle(Skill skill) {
        if (skill == null) return;

        boolean wasActive = PlayerSkillHelper.isSkillActive(player, skill.getId());
        DorratoNetwork.INSTANCE.sendToServer(new PlayerSkillHelper.CPacketToggleSkill(skill.getId()));

        if (wasActive) {
            addNotification("Désactivation demandée : " + skill.getName(), 0xFFFF5555);
        } else {
            addNotification("Activation demandée : " + skill.getName(), 0xFF55FF55);
        }
    }

    // ─── KeyHandler ──────────────────────────────────────────────────────────
    @Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
    public static class KeyHandler {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.KeyInputEvent event) {
            Minecraft mc = Minecraft.func_71410_x();
            // Returns unless field_71439_g and field_71441_e are set, so the key does nothing
            // outside a world.
            if (mc == null || mc.field_71439_g == null || mc.field_71441_e == null) return;

            // Opens only when no screen is shown (field_71462_r is null), so the key does nothing
            // over another screen.
            if (KEY_OPEN_TREE.func_151468_f() && mc.field_71462_r == null) {
                EntityPlayer player = mc.field_71439_g;

                // Starts from the iop race and uses the capability's race only when it is present
                // and non-empty.
                String raceId = "iop";
                RaceCapability.IRace raceCap = player.getCapability(RaceCapability.RACE_CAPABILITY, null);
                if (raceCap != null && raceCap.hasRace() && raceCap.getRace() != null && !raceCap.getRace().isEmpty()) {
                    raceId = raceCap.getRace();
                }

                SkillTreeDefinition treeDef = getTreeForRace(raceId);

                // An unknown race falls back to the iop tree; if that is also missing, the screen
                // does not open.
                if (treeDef == null && !"iop".equals(raceId)) {
                    treeDef = getTreeForRace("iop");
                }

                if (treeDef == null) return;
                mc.func_147108_a(new GuiSkillTree(player, treeDef));
            }
        }

        private static SkillTreeDefinition getTreeForRace(String raceId) {
            // Null or empty ids return null without querying the registry.
            if (raceId == null || raceId.isEmpty()) return null;
            return SkillTreeDefinition.SkillTreeRegistry.getTree(raceId);
        }
    }
}
