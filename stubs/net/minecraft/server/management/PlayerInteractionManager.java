// Stand-in for Minecraft's PlayerInteractionManager: the server's side of a player's clicks (breaking blocks, using items on blocks or in the air, hitting and using entities).
package net.minecraft.server.management;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class PlayerInteractionManager {
    public final EntityPlayerMP field_73090_b;
    private BlockPos destroyPos;
    private float destroyProgress;

    public PlayerInteractionManager(EntityPlayerMP player) {
        this.field_73090_b = player;
    }

    private World world() {
        return field_73090_b.field_70170_p;
    }

    // --- the rules of a right click, the same on each side ---

    /** Right click with the item of a hand (not on a block or entity): RightClickItem, then the item's own use. */
    public static EnumActionResult rightClickItem(EntityPlayer player, World world, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Spectators are not turned away here; Minecraft passes for them before the event.
        if (stack.func_190926_b() || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return EnumActionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        int count = stack.func_190916_E();
        ActionResult<ItemStack> result = stack.func_77957_a(world, player, hand);
        ItemStack after = result.func_188398_b();
        if (after != stack || after.func_190916_E() != count) player.func_184611_a(hand, after.func_190926_b() ? ItemStack.field_190927_a : after);
        return result.func_188397_a();
    }

    /** Right click on a block: RightClickBlock, then the block's own use (unless sneaking with something in hand), else the item's use on the block. */
    public static EnumActionResult rightClickBlock(EntityPlayer player, World world, BlockPos pos, EnumFacing face, Vec3d hitVec, EnumHand hand) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, face);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        float hx = (float) (hitVec.field_72450_a - pos.func_177958_n()), hy = (float) (hitVec.field_72448_b - pos.func_177956_o()), hz = (float) (hitVec.field_72449_c - pos.func_177952_p());
        boolean emptyHands = player.func_184614_ca().func_190926_b() && player.func_184592_cb().func_190926_b();
        // The event's block and item permissions and items that bypass sneaking are ignored here,
        // though Forge honours them.
        if (!player.func_70093_af() || emptyHands) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c().func_180639_a(world, pos, state, player, hand, face, hx, hy, hz)) return EnumActionResult.SUCCESS;
        }
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b() || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return EnumActionResult.PASS;
        // Creative players keep the used-up count here, unlike Minecraft, which restores it.
        EnumActionResult result = stack.func_179546_a(player, world, pos, hand, face, hx, hy, hz);
        if (stack.func_190926_b()) player.func_184611_a(hand, ItemStack.field_190927_a);
        return result;
    }

    /** Right click on an entity at a point of its box: EntityInteractSpecific, then the entity's own reaction. */
    public static EnumActionResult interactAt(EntityPlayer player, Entity target, Vec3d hitVec, EnumHand hand) {
        Vec3d local = new Vec3d(hitVec.field_72450_a - target.field_70165_t, hitVec.field_72448_b - target.field_70163_u, hitVec.field_72449_c - target.field_70161_v);
        PlayerInteractEvent.EntityInteractSpecific event = new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, local);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return player.func_175149_v() ? EnumActionResult.PASS : target.func_184199_a(player, local, hand);
    }

    // --- what the client asks of the server ---

    public EnumActionResult func_187250_a(EntityPlayer player, World worldIn, ItemStack stack, EnumHand hand) {
        return rightClickItem(player, worldIn, hand);
    }

    public EnumActionResult func_187251_a(EntityPlayer player, World worldIn, ItemStack stack, EnumHand hand, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return rightClickBlock(player, worldIn, pos, facing, new Vec3d(pos.func_177958_n() + hitX, pos.func_177956_o() + hitY, pos.func_177952_p() + hitZ), hand);
    }

    /** The entity of that id, in the player's world, is hit (left click). */
    public void attackEntity(int entityId) {
        Entity target = world().func_73045_a(entityId);
        if (target != null && target != field_73090_b) field_73090_b.func_71059_n(target);
    }

    /** The entity of that id is right-clicked, at a point (or null) of its box. */
    public EnumActionResult interactWithEntity(int entityId, Vec3d hitVec, EnumHand hand) {
        Entity target = world().func_73045_a(entityId);
        if (target == null || target == field_73090_b) return EnumActionResult.PASS;
        if (hitVec != null) return interactAt(field_73090_b, target, hitVec, hand);
        return field_73090_b.func_190775_a(target, hand);
    }

    /** Left click on a block: LeftClickBlock, then (creative) it breaks, or (survival) breaking starts at the player's strength on it. */
    public void func_180784_a(BlockPos pos, EnumFacing side, Vec3d hitVec) {
        destroyPos = null;
        PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(field_73090_b, pos, side);
        if (MinecraftForge.EVENT_BUS.post(event) || world().func_175623_d(pos)) return;
        if (field_73090_b.func_184812_l_()) {
            func_180237_b(pos);
            return;
        }
        // The block's own left-click reaction is never called here, though Minecraft calls it.
        destroyPos = pos;
        destroyProgress = 0.0F;
        continueDestroying(pos);
    }

    /** One more tick of breaking the same block (the button stays down). */
    public void continueDestroying(BlockPos pos) {
        if (destroyPos == null || !destroyPos.equals(pos)) return;
        IBlockState state = world().func_180495_p(pos);
        destroyProgress += state.func_177230_c().func_180647_a(state, field_73090_b, world(), pos);
        if (destroyProgress >= 1.0F) {
            destroyPos = null;
            func_180237_b(pos);
        }
    }

    public void abortDestroying() {
        destroyPos = null;
    }

    /** How far the block being broken is, from 0 to 1, or -1 when none is. */
    public float getDestroyProgress() {
        return destroyPos == null ? -1.0F : destroyProgress;
    }

    public boolean func_180237_b(BlockPos pos) {
        // No drops, BreakEvent or tool wear here; Minecraft has all three in survival.
        return world().func_175655_b(pos, false);
    }
}
