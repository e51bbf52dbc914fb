/*
 * Shows a radial command menu for a summoned creature and sends the chosen order to the server.
 * The option list is fixed at construction: six local orders plus two more when the name contains
 * "lapino", or two remote orders that carry only a skill id. Each frame draws the options as pie
 * slices that grow or shrink with an animation, and finds the hovered slice from the mouse angle
 * and distance. The click handler reads that hoveredIndex, sends a PacketCommandInvocation and
 * starts the closing animation, which the tick method finishes. The screen joins the Forge event
 * bus in func_73866_w_ and leaves it in func_146281_b.
 */
package fr.dorrato.client.gui;

import fr.dorrato.allies.AllyUtils;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.invocation.CommandState;
import fr.dorrato.entity.invocation.EntityInvocationBase;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketCommandInvocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.util.MovementInput;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiCommandInvocation extends GuiScreen {
    private final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Stays null in remote mode; local mode uses it for the health bar, the model, Lapino
     * cooldowns and the close-on-loss check.
     */
    private EntityInvocationBase invocation = null; 
    /**
     * Entity id sent in every local packet; it stays -1 in remote mode, where remoteSkillId is
     * sent instead.
     */
    private int invId = -1;
    private String remoteSkillId = "";
    private String invocationName = "";
    private boolean isRemote = false;

    /**
     * An option with a non-null state is sent as a plain state order, otherwise its specialAction
     * string is sent; "action_cible" has both, and the click handler tests it before the state.
     */
    private static class CommandOption {
        String label; CommandState state; String specialAction;
        CommandOption(String l, CommandState s, String a) { label=l; state=s; specialAction=a; }
    }

    /**
     * List order is slice order: index 0 is centred straight below the centre and the next ones
     * follow clockwise on screen.
     */
    private final List<CommandOption> availableOptions = new ArrayList<>();
    private boolean closing = false;
    /**
     * The render method sets this once the closing progress reaches 0, and the next tick then
     * closes the screen.
     */
    private boolean doneClosing = false;
    private double startTime = 0.0;
    /**
     * The open or close progress goes from 0 to 1 over this many units of world time plus partial
     * ticks.
     */
    private static final float OPEN_LENGTH = 5.0F;

    private int centerX;
    private int centerY;
    /**
     * Ring radii at full progress, in scaled pixels; both are multiplied by the animation progress
     * when drawn.
     */
    private int radiusInner = 35;
    private int radiusOuter = 90;
    private int hoveredIndex = -1;

    public GuiCommandInvocation(EntityInvocationBase invocation) {
        this.invocation = invocation;
        this.invId = invocation.func_145782_y();
        this.invocationName = invocation.func_70005_c_();
        // Without a world the start time is 0, and the render method then uses startTime itself as
        // the current time, so progress stays 0.
        this.startTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + mc.func_184121_ak() : 0.0D;
        
        availableOptions.add(new CommandOption("🎯 Cible", CommandState.FOLLOW, "action_cible"));
        availableOptions.add(new CommandOption("⚔ Attaque", null, "order_attaque"));
        availableOptions.add(new CommandOption("🛡️ Défense", null, "order_defense"));
        availableOptions.add(new CommandOption("✋ Attendre", CommandState.HOLD_POSITION, ""));
        availableOptions.add(new CommandOption("🔙 Au Pied", CommandState.RECALL, ""));
        availableOptions.add(new CommandOption("✨ Renvoyer", null, "dismiss"));
        // Lower-casing lets a name such as "Lapino" match and add the two healing actions.
        if (invocationName.toLowerCase().contains("lapino")) {
            availableOptions.add(new CommandOption("💚 Carbonabra", null, "force_heal"));
            availableOptions.add(new CommandOption("💥 Puits Guérison", null, "puits_guerison"));
        }
    }

    /**
     * Remote mode keeps invocation null and invId at -1, and offers only recall and dismiss, sent
     * with the skill id.
     */
    public GuiCommandInvocation(String remoteSkillId, String invocationName) {
        this.isRemote = true;
        this.remoteSkillId = remoteSkillId;
        this.invocationName = invocationName;
        this.startTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + mc.func_184121_ak() : 0.0D;
        availableOptions.add(new CommandOption("🔙 Au Pied", null, "remote_recall"));
        availableOptions.add(new CommandOption("✨ Renvoyer", null, "remote_dismiss"));
    }

    @Override
    public void func_73866_w_() {
        ScaledResolution sr = new ScaledResolution(mc);
        this.centerX = sr.func_78326_a() / 2;
        this.centerY = sr.func_78328_b() / 2;
        // Registration makes onInputUpdate run while the menu is open; it must be undone in
        // func_146281_b or the screen stays subscribed.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // A failure while unregistering is ignored so closing the screen always completes.
        try { MinecraftForge.EVENT_BUS.unregister(this); } catch (Exception ignored) {}
    }

    @SubscribeEvent
    public void onInputUpdate(InputUpdateEvent event) {
        MovementInput input = event.getMovementInput();
        GameSettings settings = mc.field_71474_y;

        // +1 pour avancer, -1 pour reculer
        if (Keyboard.isKeyDown(settings.field_74351_w.func_151463_i())) input.field_192832_b += 1.0F;
        if (Keyboard.isKeyDown(settings.field_74368_y.func_151463_i())) input.field_192832_b -= 1.0F;
        
        if (Keyboard.isKeyDown(settings.field_74370_x.func_151463_i())) input.field_78902_a += 1.0F;
        if (Keyboard.isKeyDown(settings.field_74366_z.func_151463_i())) input.field_78902_a -= 1.0F;
        
        if (Keyboard.isKeyDown(settings.field_74314_A.func_151463_i())) input.field_78901_c = true;
        if (Keyboard.isKeyDown(settings.field_74311_E.func_151463_i())) input.field_78899_d = true;
        
        // Sneaking scales both axes by 0.3, so a forward value of 1.0 becomes 0.3.
        if (input.field_78899_d) { input.field_78902_a = (float)(input.field_78902_a * 0.3); input.field_192832_b = (float)(input.field_192832_b * 0.3); }
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Both flags are needed: doneClosing alone is never set unless a close was started.
        if (closing && doneClosing) mc.func_147108_a(null);
        // In local mode the menu closes at once when its entity is gone or flagged.
        if (!isRemote && (invocation == null || invocation.field_70128_L)) mc.func_147108_a(null);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        double worldTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + partialTicks : startTime;
        // Example: with startTime 100 and a current time of 102.5, t is 0.5, so progress is 0.5
        // whether opening or closing.
        float t = (float) ((worldTime - startTime) / OPEN_LENGTH);
        float progress = closing ? MathHelper.func_76131_a(1.0F - t, 0.0F, 1.0F) : MathHelper.func_76131_a(t, 0.0F, 1.0F);
        if (closing && progress <= 0.0F) doneClosing = true;

        // At progress 0.5 the ring spans 17.5 to 45 pixels and labels sit at 31.25.
        float rIn = radiusInner * progress, rOut = radiusOuter * progress, rMid = (rIn + rOut) * 0.5F;
        double relX = mouseX - centerX, relY = mouseY - centerY;
        double dist = Math.sqrt(relX * relX + relY * relY);
        // Screen y grows downward, so 0° is right of the centre and 90° is below it; the angle is
        // then shifted into the range 0 to 360.
        double angleDeg = Math.toDegrees(Math.atan2(relY, relX));
        if (angleDeg < 0) angleDeg += 360;

        int n = availableOptions.size();
        // With no options nothing is drawn and hoveredIndex keeps its value from the last frame.
        if (n == 0) return;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

        hoveredIndex = -1;
        for (int i = 0; i < n; i++) {
            CommandOption option = availableOptions.get(i);
            // Each slice spans 360/n degrees centred on (i/n + 0.25) turns; with n = 6, slice 0
            // covers 60° to 120°, centred at 90° below the centre.
            float start = (((float) i / n) + 0.25f) * 360.0f - (180.0f / n);
            float end = (((float) (i + 1) / n) + 0.25f) * 360.0f - (180.0f / n);

            // With n = 8, slice 6 runs from 337.5° to 382.5°, so e becomes 22.5 and s is larger
            // than e, which the wrapped test below handles.
            float s = start % 360; if (s < 0) s += 360;
            float e = end % 360; if (e < 0) e += 360;

            // When the slice crosses 0°, the mouse is inside if it lies after the start or before
            // the end.
            boolean inArc = s < e ? (angleDeg >= s && angleDeg < e) : (angleDeg >= s || angleDeg < e);
            // The test uses the animated radii, so during opening the clickable ring is smaller
            // than the final one.
            boolean inRadius = dist >= rIn && dist < rOut;

            int r, g, b, a;
            boolean onCooldown = isOptionOnCooldown(option);
            // A slice on cooldown keeps the dark red colour, so it is not highlighted while it
            // recharges, but it still becomes hoveredIndex so a click on it shows the recharge.
            if (onCooldown) {
                if (inArc && inRadius && !closing) hoveredIndex = i;
                r = 100; g = 20; b = 20; a = 190;
            } else if (inArc && inRadius && !closing) {
                hoveredIndex = i; 
                // Remote mode tints the hovered slice pink and the idle slices dark red instead of
                // white and black.
                r = 255; g = isRemote ? 200 : 255; b = isRemote ? 200 : 255; a = 200;
            } else {
                r = isRemote ? 50 : 0; g = 0; b = 0; a = 150;
            }
            drawPieArc(buf, centerX, centerY, 0.0f, rIn, rOut, s, e, r, g, b, a);
        }
        
        // All slices go out in one quad batch drawn with texturing off, so only the vertex colours
        // show.
        tess.func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();

        for (int i = 0; i < n; i++) {
            CommandOption option = availableOptions.get(i);
            // Labels use the same centre angle as their slice, placed at the middle radius.
            float angleRad = (((float) i / n) + 0.25f) * 2.0f * (float) Math.PI;
            float px = centerX + rMid * (float) Math.cos(angleRad);
            float py = centerY + rMid * (float) Math.sin(angleRad);
            int textColor;
            if (isOptionOnCooldown(option)) {
                textColor = 0xFF7777;
            } else {
                textColor = (i == hoveredIndex && !closing) ? 0x000000 : 0xFFFFFF;
            }
            // Labels appear only past half progress, when the ring is big enough to hold them.
            if (progress > 0.5f) {
                this.func_73732_a(this.field_146289_q, getDisplayLabel(option), (int) px, (int) (py - this.field_146289_q.field_78288_b / 2), textColor);
            }
        }

        if (progress > 0.8f) {
            drawCenterPanel(mouseX, mouseY);
        }
    }

    private void drawCenterPanel(int mouseX, int mouseY) {
        if (isRemote) {
            this.func_73732_a(this.field_146289_q, "Liaison Distance :", centerX, centerY - this.field_146289_q.field_78288_b, 0xFFAAAA);
            this.func_73732_a(this.field_146289_q, invocationName, centerX, centerY, 0xFFFFFF);
            return;
        }

        // The local panel is skipped when the entity is missing or flagged, matching the tick
        // check.
        if (invocation == null || invocation.field_70128_L) {
            return;
        }

        drawInvocationHealthOverlay(invocation);
        drawInvocationRender(invocation, mouseX, mouseY);
    }

    private void drawInvocationHealthOverlay(EntityLivingBase entity) {
        float health = Math.max(0.0F, entity.func_110143_aJ());
        // The floor of 1 keeps the division defined; health 7 of 20 gives a ratio of 0.35 and a
        // fill width of round(18.2) = 18 pixels.
        float maxHealth = Math.max(1.0F, entity.func_110138_aP());
        float ratio = MathHelper.func_76131_a(health / maxHealth, 0.0F, 1.0F);

        int barWidth = 52;
        int barHeight = 5;
        int x = centerX - barWidth / 2;
        // The bar sits 35 pixels above the centre and its text 10 pixels above the bar.
        int y = centerY - 35;

        // Drawn in order: a one-pixel black border, the dark red background, then the red fill.
        func_73734_a(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xAA000000);
        func_73734_a(x, y, x + barWidth, y + barHeight, 0xAA3A0000);
        func_73734_a(x, y, x + Math.round(barWidth * ratio), y + barHeight, 0xFFE84A4A);

        String hpText = formatHealth(health) + " / " + formatHealth(maxHealth);
        this.func_73732_a(this.field_146289_q, hpText, centerX, y - 10, 0xFFFFFF);
    }

    private void drawInvocationRender(EntityLivingBase entity, int mouseX, int mouseY) {
        GlStateManager.func_179094_E();

        int scale = getCenterEntityScale(entity);
        int renderX = centerX;
        int renderY = centerY + 28;

        // The mouse offsets are measured from a point 12 pixels above the centre and passed with
        // the model position, which is 28 pixels below it.
        float mouseRenderX = centerX - mouseX;
        float mouseRenderY = (centerY - 12) - mouseY;

        GuiInventory.func_147046_a(renderX, renderY, scale, mouseRenderX, mouseRenderY, entity);
        GlStateManager.func_179121_F();
        // Colour is reset to opaque white after the model so later drawing is not tinted.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private int getCenterEntityScale(EntityLivingBase entity) {
        float height = Math.max(0.5F, entity.field_70131_O);
        // The scale is 30 divided by the entity height, clamped to 16 to 36: height 1.8 gives 16,
        // and any height of 0.5 or less gives 60, clamped to 36.
        int scale = (int) (30.0F / height);
        return MathHelper.func_76125_a(scale, 16, 36);
    }

    private String formatHealth(float value) {
        // Values within 0.05 of a whole number print as integers, so 19.97 shows "20" and 7.5
        // shows "7.5"; the one-decimal form follows the default locale's decimal mark.
        if (Math.abs(value - Math.round(value)) < 0.05F) {
            return String.valueOf(Math.round(value));
        }
        return String.format("%.1f", value);
    }

    private String getDisplayLabel(CommandOption option) {
        // Only the local Lapino heal label carries a countdown, and only while the rounded-up
        // seconds are above 0.
        if (!isRemote && "force_heal".equals(option.specialAction) && invocation instanceof EntityLapino) {
            EntityLapino lapino = (EntityLapino) invocation;
            int seconds = lapino.getLapinoCarbonabraCooldownSecondsRoundedUp();
            if (seconds > 0) {
                return "💚 Carbonabra " + seconds + "s";
            }
            return "💚 Carbonabra";
        }
        return option.label;
    }

    /**
     * Same conditions as the countdown label, but tested on the raw cooldown value.
     */
    private boolean isOptionOnCooldown(CommandOption option) {
        return !isRemote
                && "force_heal".equals(option.specialAction)
                && invocation instanceof EntityLapino
                && ((EntityLapino) invocation).getLapinoCarbonabraCooldown() > 0;
    }

    /**
     * Finds what the view points at up to maxDistance: the nearest collidable entity on the line
     * if any, otherwise the block hit, otherwise null.
     */
    private RayTraceResult getLongMouseOver(float maxDistance) {
        if (isRemote) return null;
        Entity renderViewEntity = mc.func_175606_aa();
        if (renderViewEntity == null || mc.field_71441_e == null) return null;
        
        Vec3d startPos = renderViewEntity.func_174824_e(1.0F);
        Vec3d lookVec = renderViewEntity.func_70676_i(1.0F);
        Vec3d endPos = startPos.func_72441_c(lookVec.field_72450_a * maxDistance, lookVec.field_72448_b * maxDistance, lookVec.field_72449_c * maxDistance);
        
        RayTraceResult result = mc.field_71441_e.func_147447_a(startPos, endPos, false, false, true);
        // A miss is nothing hit.
        if (result != null && result.field_72313_a == RayTraceResult.Type.MISS) result = null;
        // The line is cut at the block hit, so entities behind that block cannot be chosen.
        double hitDist = result != null ? result.field_72307_f.func_72438_d(startPos) : maxDistance;
        endPos = startPos.func_72441_c(lookVec.field_72450_a * hitDist, lookVec.field_72448_b * hitDist, lookVec.field_72449_c * hitDist);
        
        Entity pointedEntity = null;
        // Candidates are the entities in the view entity's box stretched along the full look
        // vector and grown by 1 on every side.
        List<Entity> list = mc.field_71441_e.func_72839_b(renderViewEntity, 
            renderViewEntity.func_174813_aQ().func_72321_a(lookVec.field_72450_a * maxDistance, lookVec.field_72448_b * maxDistance, lookVec.field_72449_c * maxDistance).func_186662_g(1.0D));
        double closestDist = hitDist; 
        
        for (Entity e : list) {
            if (e.func_70067_L()) {
                // Each box is grown by its entity's own border size before the line test.
                AxisAlignedBB aabb = e.func_174813_aQ().func_186662_g(e.func_70111_Y());
                RayTraceResult intercept = aabb.func_72327_a(startPos, endPos);
                if (aabb.func_72318_a(startPos)) {
                    if (closestDist >= 0.0D) { pointedEntity = e; closestDist = 0.0D; }
                } else if (intercept != null) {
                    double d = startPos.func_72438_d(intercept.field_72307_f);
                    if (d < closestDist || closestDist == 0.0D) { pointedEntity = e; closestDist = d; }
                }
            }
        }
        // An entity found on the line replaces the block result.
        if (pointedEntity != null) return new RayTraceResult(pointedEntity);
        return result;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (mouseButton == 0 && hoveredIndex != -1 && !closing) {
            CommandOption selected = availableOptions.get(hoveredIndex);
            // A click on a slice that is recharging only shows the remaining seconds, and the menu
            // stays open.
            if (isOptionOnCooldown(selected)) {
                if (mc.field_71439_g != null && invocation instanceof EntityLapino) {
                    EntityLapino lapino = (EntityLapino) invocation;
                    mc.field_71439_g.func_146105_b(new TextComponentString("§cLapino : Carbonabra en rechargement (" + lapino.getLapinoCarbonabraCooldownSecondsRoundedUp() + "s)."), true);
                }
                return;
            }
            if (isRemote) {
                DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(remoteSkillId, selected.specialAction));
                animateClose();
            } else {
                // The target order looks up to 20 blocks ahead: the player or an ally is guarded,
                // an IMob is attacked, any other living entity becomes a wait point, a block gives
                // a wait position, and nothing gives FOLLOW.
                if (selected.specialAction != null && selected.specialAction.equals("action_cible")) {
                    RayTraceResult hit = getLongMouseOver(20.0F);
                    if (hit != null) {
                        if (hit.field_72313_a == RayTraceResult.Type.ENTITY && hit.field_72308_g instanceof EntityLivingBase) {
                            EntityLivingBase targetEntity = (EntityLivingBase) hit.field_72308_g;
                            // The ally test comes first, so an allied hostile mob is guarded
                            // rather than attacked.
                            boolean isAlly = AllyUtils.isEntityAlliedToPlayer(targetEntity, mc.field_71439_g) || targetEntity == mc.field_71439_g;
                            boolean isHostile = targetEntity instanceof IMob;

                            if (isAlly) DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, CommandState.GUARD_ALLY, targetEntity.func_145782_y()));
                            else if (isHostile) DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, CommandState.ATTACK_TARGET, targetEntity.func_145782_y()));
                            else DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, CommandState.WAIT_AT_ENTITY, targetEntity.func_145782_y()));
                            
                        } else if (hit.field_72313_a == RayTraceResult.Type.BLOCK) {
                            DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, CommandState.WAIT_AT_POS, hit.func_178782_a()));
                        }
                    } else {
                        DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, CommandState.FOLLOW));
                    }
                } else if (selected.state != null) {
                    DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, selected.state));
                } else if (selected.specialAction != null) {
                    DorratoNetwork.INSTANCE.sendToServer(new PacketCommandInvocation(invId, selected.specialAction));
                }
                // The menu closes after every local selection, even when the hit is a non-living
                // entity and nothing was sent.
                animateClose();
            }
        } else if (mouseButton == 1 || hoveredIndex == -1) {
            animateClose();
        }
    }

    private void animateClose() { 
        closing = true; 
        doneClosing = false; 
        // Restarting the clock makes the closing progress 1 minus elapsed time over OPEN_LENGTH,
        // so the ring shrinks from its current full size.
        startTime = mc.field_71441_e != null ? mc.field_71441_e.func_82737_E() + mc.func_184121_ak() : startTime; 
    }

    @Override public boolean func_73868_f() { return false; }

    /**
     * Builds one ring slice as quads of at most 5° each, with corners in the order outer, inner,
     * inner, outer; a 60° slice gives 12 quads.
     */
    private void drawPieArc(BufferBuilder buffer, float x, float y, float z, float inR, float outR, float startDeg, float endDeg, int r, int g, int b, int a) {
        float s = startDeg % 360.0f; if (s < 0) s += 360.0f;
        float e = endDeg % 360.0f; if (e < 0) e += 360.0f;
        // A zero or negative span becomes a full turn, so equal start and end angles draw a whole
        // ring.
        float angle = e - s; if (angle <= 0) angle += 360.0f;
        int sections = Math.max(1, MathHelper.func_76123_f(angle / 5.0f));
        final float startRad = (float) Math.toRadians(s);
        final float totalRad = (float) Math.toRadians(angle);
        for (int i = 0; i < sections; i++) {
            float a0 = startRad + (i / (float) sections) * totalRad;
            float a1 = startRad + ((i + 1) / (float) sections) * totalRad;
            buffer.func_181662_b(x + outR * Math.cos(a0), y + outR * Math.sin(a0), z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a0),  y + inR * Math.sin(a0),  z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + inR * Math.cos(a1),  y + inR * Math.sin(a1),  z).func_181669_b(r, g, b, a).func_181675_d();
            buffer.func_181662_b(x + outR * Math.cos(a1), y + outR * Math.sin(a1), z).func_181669_b(r, g, b, a).func_181675_d();
        }
    }
}
