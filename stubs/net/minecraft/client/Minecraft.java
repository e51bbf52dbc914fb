// Stand-in for Minecraft's client: the local player and the client world, the open screen, the chat, and
// the mirror of what the integrated server shows this client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft {
    public static final int GUI_SCALE = 2;
    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public final net.minecraft.client.multiplayer.PlayerControllerMP field_71442_b = new net.minecraft.client.multiplayer.PlayerControllerMP(this);
    public net.minecraft.util.math.RayTraceResult field_71476_x;
    public final GuiIngame field_71456_v = new GuiIngame();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y = new GameSettings();
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    public final net.minecraft.client.particle.ParticleManager field_71452_i = new net.minecraft.client.particle.ParticleManager();
    public final net.minecraft.client.renderer.EntityRenderer field_71460_t = new net.minecraft.client.renderer.EntityRenderer();
    private final net.minecraft.client.renderer.entity.RenderManager renderManager = new net.minecraft.client.renderer.entity.RenderManager(field_71474_y);
    private final net.minecraft.client.renderer.RenderItem renderItem = new net.minecraft.client.renderer.RenderItem();
    private net.minecraft.client.shader.Framebuffer framebuffer;
    private float renderPartialTicks;
    private long lastTickNanos = System.nanoTime();
    private java.util.List<FontRenderer.Drawn> overlayDrawn = new java.util.ArrayList<>();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private final String playerName;
    private final UUID playerId;

    public Minecraft(String playerName, UUID playerId) {
        this.playerName = playerName;
        this.playerId = playerId;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /**
     * The task always runs at once on the calling thread and the future holds null, whereas
     * Minecraft runs it at once only on the client thread and otherwise queues it for the next
     * tick.
     */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

    /** getRenderPartialTicks: how far the frame being drawn is between the last tick and the next. */
    public float func_184121_ak() {
        return renderPartialTicks;
    }

    /** getRenderManager */
    public net.minecraft.client.renderer.entity.RenderManager func_175598_ae() {
        return renderManager;
    }

    /** getRenderItem */
    public net.minecraft.client.renderer.RenderItem func_175599_af() {
        return renderItem;
    }

    /** getFramebuffer */
    public net.minecraft.client.shader.Framebuffer func_147110_a() {
        // The framebuffer is made once, at the display size of the first call, and later display
        // size changes never resize it, unlike Minecraft, which resizes it along with the window.
        if (framebuffer == null) framebuffer = new net.minecraft.client.shader.Framebuffer(field_71443_c, field_71440_d, true);
        return framebuffer;
    }

    /** getRenderViewEntity: the camera is the local player. */
    public Entity func_175606_aa() {
        // The camera here is always the local player, whereas Minecraft returns a separate render
        // view entity that can be set to another entity, as when spectating one.
        return field_71439_g;
    }

    /** What the in-game overlay drew in the last frame (text and images), in drawing order. */
    public java.util.List<FontRenderer.Drawn> getOverlayDrawn() {
        return overlayDrawn;
    }

    public boolean func_147113_T() {
        // Always false in this stub, whereas Minecraft reports a pause in singleplayer while an
        // open screen pauses the game.
        return false;
    }

    /**
     * No GuiOpenEvent fires here, null is never swapped for the main menu or the game over screen,
     * focus and held keys are left as they are, and the old screen is closed even when the same
     * screen is opened again, all unlike Minecraft.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        this.field_71462_r = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    /**
     * An empty body here, whereas Minecraft grabs the mouse, closes the open screen and marks the
     * game as focused.
     */
    public void func_71381_h() {
    }

    // --- input and frames, as the host's console drives them ---

    /** A key goes down or up: an open screen reads it itself; with none, the key bindings follow it and the key input event fires. */
    public void pressKey(int keyCode, char character, boolean down) throws java.io.IOException {
        Keyboard.setKeyState(keyCode, character, down);
        if (field_71462_r != null) {
            field_71462_r.func_146282_l();
            return;
        }
        KeyBinding.func_74510_a(keyCode, down);
        if (down) KeyBinding.func_74507_a(keyCode);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    /** The mouse moves to a point of the scaled screen. */
    public void moveMouse(int guiX, int guiY) {
        ScaledResolution res = new ScaledResolution(this);
        Mouse.setPosition(guiX * field_71443_c / res.func_78326_a(), (res.func_78328_b() - 1 - guiY) * field_71440_d / res.func_78328_b());
    }

    public int mouseGuiX() {
        return Mouse.getX() * new ScaledResolution(this).func_78326_a() / field_71443_c;
    }

    public int mouseGuiY() {
        ScaledResolution res = new ScaledResolution(this);
        return res.func_78328_b() - Mouse.getY() * res.func_78328_b() / field_71440_d - 1;
    }

    /** A mouse button goes down or up: Forge's MouseEvent (cancelling keeps it), then the open screen or the world; then the mouse input event. */
    public void pressMouse(int button, boolean down) throws java.io.IOException {
        Mouse.setButtonState(button, down);
        if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.MouseEvent(button, down))) {
            if (field_71462_r != null) field_71462_r.func_146274_d();
            else if (field_71439_g != null) clickInWorld(button, down);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
    }

    // --- clicks in the world ---

    /** A button goes down or up with no screen open: left attacks or breaks, right uses; letting go stops breaking or using. */
    private void clickInWorld(int button, boolean down) {
        if (down && button == 0) func_147116_af();
        else if (down && button == 1) func_147121_ag();
        else if (!down && button == 0) field_71442_b.func_78767_c();
        else if (!down && button == 1 && field_71439_g.func_184587_cr()) field_71442_b.func_78766_c(field_71439_g);
    }

    /** Each tick with no screen: breaking goes on while the left button is down; an item in use stops once the right button is up. */
    private void tickHeldButtons() {
        // Holding the right button never repeats the use here, whereas Minecraft calls the right
        // click again every few ticks while the use key is held and no item is in use.
        if (field_71439_g.func_184587_cr()) {
            if (!Mouse.isButtonDown(1)) field_71442_b.func_78766_c(field_71439_g);
            return;
        }
        func_147112_ai();
        if (Mouse.isButtonDown(0) && field_71476_x != null && field_71476_x.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK) {
            if (field_71442_b.func_180512_c(field_71476_x.func_178782_a(), field_71476_x.field_178784_b, field_71476_x.field_72307_f)) field_71439_g.func_184609_a(net.minecraft.util.EnumHand.MAIN_HAND);
        } else {
            field_71442_b.func_78767_c();
        }
    }

    /** What the player looks at: the nearest entity box (3 blocks, 6 in creative) or block (4.5, 6 in creative) along his look from his eyes. */
    public void func_147112_ai() {
        field_71476_x = null;
        EntityPlayerSP p = field_71439_g;
        if (p == null || field_71441_e == null) return;
        double reach = field_71442_b.func_78749_i() ? 6.0D : field_71442_b.func_78757_d();
        net.minecraft.util.math.Vec3d eyes = p.func_174824_e(1.0F), look = p.func_70676_i(1.0F);
        net.minecraft.util.math.Vec3d end = eyes.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);
        net.minecraft.util.math.RayTraceResult block = field_71441_e.func_147447_a(eyes, end, false, false, true);
        if (block != null && block.field_72313_a != net.minecraft.util.math.RayTraceResult.Type.BLOCK) block = null;
        double best = block == null ? reach : eyes.func_72438_d(block.field_72307_f);
        Entity pointed = null;
        net.minecraft.util.math.Vec3d hit = null;
        for (Entity e : field_71441_e.func_72839_b(p, p.func_174813_aQ().func_72321_a(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach).func_72314_b(1.0D, 1.0D, 1.0D))) {
            if (!e.func_70067_L()) continue;
            net.minecraft.util.math.AxisAlignedBB box = e.func_174813_aQ().func_186662_g(e.func_70111_Y());
            net.minecraft.util.math.RayTraceResult r = box.func_72327_a(eyes, end);
            double d = box.func_72318_a(eyes) ? 0.0D : r == null ? Double.MAX_VALUE : eyes.func_72438_d(r.field_72307_f);
            if (d <= best) {
                pointed = e;
                hit = r == null ? eyes : r.field_72307_f;
                best = d;
            }
        }
        if (pointed != null && !field_71442_b.func_78749_i() && best > 3.0D) {
            field_71476_x = new net.minecraft.util.math.RayTraceResult(net.minecraft.util.math.RayTraceResult.Type.MISS, hit, null, new net.minecraft.util.math.BlockPos(hit));
        } else if (pointed != null) {
            field_71476_x = new net.minecraft.util.math.RayTraceResult(pointed, hit);
        } else {
            field_71476_x = block;
        }
    }

    /** Left click in the world: attack the entity looked at, start breaking the block, or hit the air (LeftClickEmpty); the arm swings. */
    public void func_147116_af() {
        func_147112_ai();
        net.minecraft.util.math.RayTraceResult ray = field_71476_x;
        if (ray != null && ray.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.ENTITY) {
            field_71442_b.func_78764_c(field_71439_g, ray.field_72308_g);
        } else if (ray != null && ray.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK && !field_71441_e.func_175623_d(ray.func_178782_a())) {
            field_71442_b.func_180511_b(ray.func_178782_a(), ray.field_178784_b, ray.field_72307_f);
        } else {
            // Every miss resets the cooldown and fires the event at once, with no left-click
            // delay, whereas Minecraft also blocks further left clicks for a few ticks after a
            // miss outside creative.
            field_71439_g.func_184821_cY();
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty(field_71439_g));
        }
        field_71442_b.swingArm(net.minecraft.util.EnumHand.MAIN_HAND);
    }

    /** Right click in the world, for each hand in turn until one does something: the entity or block looked at, then the held item; an empty hand on nothing fires RightClickEmpty. */
    public void func_147121_ag() {
        // Unlike Minecraft, no right-click delay is set here and rowing a boat does not block the
        // click.
        if (field_71442_b.func_181040_m()) return;
        func_147112_ai();
        net.minecraft.util.math.RayTraceResult ray = field_71476_x;
        for (net.minecraft.util.EnumHand hand : net.minecraft.util.EnumHand.values()) {
            net.minecraft.item.ItemStack stack = field_71439_g.func_184586_b(hand);
            if (ray != null && ray.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.ENTITY) {
                if (field_71442_b.func_187102_a(field_71439_g, ray.field_72308_g, ray, hand) == net.minecraft.util.EnumActionResult.SUCCESS) return;
                if (field_71442_b.func_187097_a(field_71439_g, ray.field_72308_g, hand) == net.minecraft.util.EnumActionResult.SUCCESS) return;
            } else if (ray != null && ray.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.BLOCK && !field_71441_e.func_175623_d(ray.func_178782_a())) {
                if (field_71442_b.func_187099_a(field_71439_g, field_71441_e, ray.func_178782_a(), ray.field_178784_b, ray.field_72307_f, hand) == net.minecraft.util.EnumActionResult.SUCCESS) {
                    field_71442_b.swingArm(hand);
                    return;
                }
            }
            if (stack.func_190926_b() && (ray == null || ray.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.MISS)) {
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty(field_71439_g, hand));
            }
            // A successful item use returns without resetting the held item's equip animation,
            // which Minecraft resets for that hand.
            if (!stack.func_190926_b() && field_71442_b.func_187101_a(field_71439_g, field_71441_e, hand) == net.minecraft.util.EnumActionResult.SUCCESS) return;
        }
    }

    /** One frame: render tick start, the world, the in-game overlay (its drawing kept apart), the open screen (recorded by the font renderer), render tick end. */
    public void renderFrame() {
        GlStateManager.resetForFrame();
        field_71466_p.takeDrawn();
        renderPartialTicks = Math.min(1.0F, (System.nanoTime() - lastTickNanos) / 5.0E7F);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, renderPartialTicks));
        field_71460_t.renderWorld(this, renderPartialTicks);
        GlStateManager.resetForFrame();
        field_71460_t.renderOverlay(this, renderPartialTicks);
        overlayDrawn = field_71466_p.takeDrawn();
        GlStateManager.resetForFrame();
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseGuiX(), mouseGuiY(), func_184121_ak());
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, renderPartialTicks));
    }

    // --- the mirror of the server ---

    /** An entity the server added shows in the client world with the same id. */
    public void onServerEntityAdded(Entity serverEntity) {
        if (field_71441_e == null || serverEntity.field_71093_bK != field_71441_e.field_73011_w.getDimension()) return;
        Entity copy;
        if (serverEntity instanceof EntityPlayerMP) {
            EntityPlayer p = (EntityPlayer) serverEntity;
            if (p.func_110124_au().equals(playerId)) {
                field_71439_g = new EntityPlayerSP(field_71441_e, playerName, playerId);
                copy = field_71439_g;
            } else {
                copy = new EntityOtherPlayerMP(field_71441_e, p.func_70005_c_(), p.func_110124_au());
            }
        } else {
            try {
                copy = serverEntity.getClass().getConstructor(World.class).newInstance(field_71441_e);
            } catch (ReflectiveOperationException e) {
                return;
            }
            copy.func_184221_a(serverEntity.func_110124_au());
        }
        copy.func_145769_d(serverEntity.func_145782_y());
        copy.func_70012_b(serverEntity.field_70165_t, serverEntity.field_70163_u, serverEntity.field_70161_v, serverEntity.field_70177_z, serverEntity.field_70125_A);
        copy.field_70159_w = serverEntity.field_70159_w;
        copy.field_70181_x = serverEntity.field_70181_x;
        copy.field_70179_y = serverEntity.field_70179_y;
        mirrorEntity(serverEntity, copy, true);
        field_71441_e.func_72838_d(copy);
        copyLivingState(serverEntity, copy);
    }

    public void onServerEntityRemoved(Entity serverEntity) {
        if (field_71441_e == null) return;
        Entity copy = field_71441_e.func_73045_a(serverEntity.func_145782_y());
        if (copy != null && copy != field_71439_g) field_71441_e.removeEntityNow(copy);
    }

    /** What the server sends each tick: positions of the entities it moves, and the living state of all. */
    public void syncFromServer(WorldServer world) {
        if (field_71441_e == null) return;
        field_71441_e.setTotalWorldTime(world.func_82737_E(), world.func_72820_D());
        for (Entity s : world.field_72996_f) {
            Entity c = field_71441_e.func_73045_a(s.func_145782_y());
            if (c == null) continue;
            if (c == field_71439_g) {
                if (s.field_70133_I) {
                    c.field_70159_w = s.field_70159_w;
                    c.field_70181_x = s.field_70181_x;
                    c.field_70179_y = s.field_70179_y;
                    s.field_70133_I = false;
                }
            } else {
                c.field_70169_q = c.field_70165_t;
                c.field_70167_r = c.field_70163_u;
                c.field_70166_s = c.field_70161_v;
                c.func_70107_b(s.field_70165_t, s.field_70163_u, s.field_70161_v);
                c.field_70177_z = s.field_70177_z;
                c.field_70125_A = s.field_70125_A;
                c.field_70159_w = s.field_70159_w;
                c.field_70181_x = s.field_70181_x;
                c.field_70179_y = s.field_70179_y;
                c.field_70122_E = s.field_70122_E;
                c.func_70095_a(s.func_70093_af());
                c.func_70031_b(s.func_70051_ag());
            }
            copyLivingState(s, c);
            mirrorEntity(s, c, false);
        }
    }

    /** What the server sends besides positions: the data manager values, the spawn data, who rides what, and arm swings. */
    private void mirrorEntity(Entity s, Entity c, boolean spawning) {
        c.func_184212_Q().func_187218_a(s.func_184212_Q().takeAllForSync());
        if (spawning) {
            if (s instanceof net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData && c instanceof net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData) {
                io.netty.buffer.ByteBuf buf = io.netty.buffer.Unpooled.buffer();
                ((net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData) s).writeSpawnData(buf);
                ((net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData) c).readSpawnData(buf);
            }
            return;
        }
        java.util.List<Entity> riders = new ArrayList<>();
        for (Entity p : s.func_184188_bt()) {
            Entity cp = field_71441_e.func_73045_a(p.func_145782_y());
            if (cp != null) riders.add(cp);
        }
        if (!riders.equals(c.func_184188_bt())) {
            for (Entity p : new ArrayList<>(c.func_184188_bt())) p.func_184210_p();
            for (Entity p : riders) p.func_184220_m(c);
        }
        if (s.func_184187_bx() == null && c.func_184187_bx() != null) c.func_184210_p();
        if (s instanceof EntityLivingBase && c instanceof EntityLivingBase && c != field_71439_g && ((EntityLivingBase) s).field_82175_bq && !((EntityLivingBase) c).field_82175_bq) {
            ((EntityLivingBase) c).func_184609_a(net.minecraft.util.EnumHand.MAIN_HAND);
        }
    }

    private static void copyLivingState(Entity s, Entity c) {
        if (!(s instanceof EntityLivingBase) || !(c instanceof EntityLivingBase)) return;
        EntityLivingBase from = (EntityLivingBase) s, to = (EntityLivingBase) c;
        Map<Potion, PotionEffect> serverEffects = new HashMap<>();
        for (PotionEffect e : from.func_70651_bq()) serverEffects.put(e.func_188419_a(), e);
        for (PotionEffect e : to.func_70651_bq()) if (!serverEffects.containsKey(e.func_188419_a())) to.func_184596_c(e.func_188419_a());
        for (PotionEffect e : serverEffects.values()) {
            PotionEffect mine = to.func_70660_b(e.func_188419_a());
            if (mine == null || mine.func_76459_b() != e.func_76459_b() || mine.func_76458_c() != e.func_76458_c()) {
                to.func_184596_c(e.func_188419_a());
                to.func_70690_d(new PotionEffect(e));
            }
        }
        for (IAttributeInstance a : from.func_110140_aT().func_111146_a()) {
            IAttributeInstance b = to.func_110140_aT().func_111151_a(a.func_111123_a());
            if (b == null) b = to.func_110140_aT().func_111150_b(a.func_111123_a());
            b.func_111128_a(a.func_111125_b());
            Collection<AttributeModifier> wanted = a.func_111122_c();
            for (AttributeModifier m : new ArrayList<>(b.func_111122_c())) {
                AttributeModifier w = a.func_111127_a(m.func_111167_a());
                if (w == null || w.func_111164_d() != m.func_111164_d() || w.func_111169_c() != m.func_111169_c()) b.func_111124_b(m);
            }
            for (AttributeModifier m : wanted) if (!b.func_180374_a(m)) b.func_111121_a(m);
        }
        to.func_70606_j(from.func_110143_aJ());
        to.field_70737_aN = from.field_70737_aN;
        to.field_70725_aQ = from.field_70725_aQ;
        to.copyEquipmentFrom(from);
    }

    /** What the client sends the server each tick: where the local player is and how he moves. */
    public void syncToServer(EntityPlayerMP server) {
        EntityPlayerSP p = field_71439_g;
        if (p == null || server == null) return;
        server.field_70169_q = server.field_70165_t;
        server.field_70167_r = server.field_70163_u;
        server.field_70166_s = server.field_70161_v;
        server.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
        server.field_70177_z = p.field_70177_z;
        server.field_70125_A = p.field_70125_A;
        server.field_70759_as = p.field_70759_as;
        float fallen = server.field_70143_R;
        boolean landed = p.field_70122_E && !server.field_70122_E;
        server.field_70122_E = p.field_70122_E;
        server.field_70143_R = p.field_70143_R;
        if (landed && fallen > 0.0F) server.func_180430_e(fallen, 1.0F);
        server.func_70095_a(p.func_70093_af());
        server.func_70031_b(p.func_70051_ag());
        server.field_191988_bg = p.field_191988_bg;
        server.field_70702_br = p.field_70702_br;
        server.field_71075_bZ.field_75100_b = p.field_71075_bZ.field_75100_b;
        if (!server.field_70133_I) {
            server.field_70159_w = p.field_70159_w;
            server.field_70181_x = p.field_70181_x;
            server.field_70179_y = p.field_70179_y;
        }
    }

    /** One client tick: the client world's entities, then the open screen. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r == null && field_71439_g != null) tickHeldButtons();
        if (field_71441_e != null) field_71441_e.tick();
        if (field_71462_r != null) field_71462_r.func_73876_c();
        field_71452_i.updateEffects();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        lastTickNanos = System.nanoTime();
    }
}
