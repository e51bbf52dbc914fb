// Stand-in for Minecraft's PlayerControllerMP: the client's side of the player's clicks; each action runs on the client, then on the integrated server's player as its packet would.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Minecraft's controller sends packets over the connection. This stub instead calls the integrated
 * server's player directly, so no server-side action happens when no integrated server runs.
 */
public class PlayerControllerMP {
    private final Minecraft mc;
    private BlockPos hitting;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    /** The server's copy of the local player, told first what the client sends with each action: the selected slot, the look and sneaking. */
    private EntityPlayerMP server() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        EntityPlayer p = mc.field_71439_g;
        if (server == null || p == null) return null;
        EntityPlayerMP sp = server.func_184103_al().func_177451_a(p.func_110124_au());
        if (sp != null) {
            sp.field_71071_by.field_70461_c = p.field_71071_by.field_70461_c;
            sp.field_70177_z = p.field_70177_z;
            sp.field_70125_A = p.field_70125_A;
            sp.field_70759_as = p.field_70759_as;
            sp.func_70095_a(p.func_70093_af());
        }
        return sp;
    }

    private PlayerInteractionManager manager(EntityPlayerMP sp) {
        return sp.field_71134_c;
    }

    public boolean func_78758_h() {
        return mc.field_71439_g == null || !mc.field_71439_g.func_184812_l_();
    }

    public float func_78757_d() {
        return func_78758_h() ? 4.5F : 5.0F;
    }

    public boolean func_78749_i() {
        return !func_78758_h();
    }

    public boolean func_181040_m() {
        return hitting != null;
    }

    /** The selected hotbar slot (0 to 8). */
    public void selectSlot(int slot) {
        mc.field_71439_g.field_71071_by.field_70461_c = slot;
        server();
    }

    public void swingArm(EnumHand hand) {
        mc.field_71439_g.func_184609_a(hand);
        EntityPlayerMP sp = server();
        if (sp != null) sp.func_184609_a(hand);
    }

    public void func_78764_c(EntityPlayer player, Entity target) {
        player.func_71059_n(target);
        player.func_184821_cY();
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).attackEntity(target.func_145782_y());
    }

    public EnumActionResult func_187097_a(EntityPlayer player, Entity target, EnumHand hand) {
        EnumActionResult result = player.func_190775_a(target, hand);
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).interactWithEntity(target.func_145782_y(), null, hand);
        return result;
    }

    public EnumActionResult func_187102_a(EntityPlayer player, Entity target, RayTraceResult ray, EnumHand hand) {
        EnumActionResult result = PlayerInteractionManager.interactAt(player, target, ray.field_72307_f, hand);
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).interactWithEntity(target.func_145782_y(), ray.field_72307_f, hand);
        return result;
    }

    public EnumActionResult func_187099_a(EntityPlayer player, World world, BlockPos pos, EnumFacing face, Vec3d hitVec, EnumHand hand) {
        EnumActionResult result = PlayerInteractionManager.rightClickBlock(player, world, pos, face, hitVec, hand);
        EntityPlayerMP sp = server();
        if (sp != null) {
            float hx = (float) (hitVec.field_72450_a - pos.func_177958_n()), hy = (float) (hitVec.field_72448_b - pos.func_177956_o()), hz = (float) (hitVec.field_72449_c - pos.func_177952_p());
            manager(sp).func_187251_a(sp, sp.field_70170_p, sp.func_184586_b(hand), hand, pos, face, hx, hy, hz);
        }
        return result;
    }

    public EnumActionResult func_187101_a(EntityPlayer player, World world, EnumHand hand) {
        EnumActionResult result = PlayerInteractionManager.rightClickItem(player, world, hand);
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).func_187250_a(sp, sp.field_70170_p, sp.func_184586_b(hand), hand);
        return result;
    }

    /** The right button is let go while an item is in use. */
    public void func_78766_c(EntityPlayer player) {
        player.func_184597_cx();
        EntityPlayerMP sp = server();
        if (sp != null) sp.func_184597_cx();
    }

    /** Left click on a block: LeftClickBlock on the client, then the server starts breaking it. */
    public boolean func_180511_b(BlockPos pos, EnumFacing face, Vec3d hitVec) {
        EntityPlayer player = mc.field_71439_g;
        // Whether the event is cancelled is not read, and the method always returns true.
        // Minecraft's controller stops the click when the event is cancelled, and in creative
        // breaks the block at once.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face));
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).func_180784_a(pos, face, hitVec);
        hitting = func_78758_h() ? pos : null;
        return true;
    }

    /** The left button stays down on a block: breaking goes on, or starts over on another block. */
    public boolean func_180512_c(BlockPos pos, EnumFacing face, Vec3d hitVec) {
        // Minecraft's controller counts the breaking progress itself and waits a short delay after
        // each broken block. Here the server's manager keeps the progress, and there is no delay.
        if (hitting == null || !hitting.equals(pos)) return func_180511_b(pos, face, hitVec);
        EntityPlayerMP sp = server();
        if (sp != null) {
            manager(sp).continueDestroying(pos);
            if (manager(sp).getDestroyProgress() < 0.0F) hitting = null;
        }
        return true;
    }

    public void func_78767_c() {
        if (hitting == null) return;
        hitting = null;
        EntityPlayerMP sp = server();
        if (sp != null) manager(sp).abortDestroying();
    }
}
