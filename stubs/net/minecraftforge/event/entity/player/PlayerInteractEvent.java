// Stand-in for Forge's PlayerInteractEvent: a player's click on an entity, a block, the air or with an item, fired on each side as the game does.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.relauncher.Side;

public class PlayerInteractEvent extends PlayerEvent {
    private final EnumHand hand;
    private final BlockPos pos;
    @Nullable
    private final EnumFacing face;
    private EnumActionResult cancellationResult = EnumActionResult.PASS;

    private PlayerInteractEvent(EntityPlayer player, EnumHand hand, BlockPos pos, @Nullable EnumFacing face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public EnumHand getHand() {
        return hand;
    }

    public ItemStack getItemStack() {
        return getEntityPlayer().func_184586_b(hand);
    }

    public BlockPos getPos() {
        return pos;
    }

    @Nullable
    public EnumFacing getFace() {
        return face;
    }

    public World getWorld() {
        return getEntityPlayer().func_130014_f_();
    }

    public Side getSide() {
        return getWorld().field_72995_K ? Side.CLIENT : Side.SERVER;
    }

    public EnumActionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(EnumActionResult result) {
        this.cancellationResult = result;
    }

    /** Right click on an entity, at a point of its box. */
    @Cancelable
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final Vec3d localPos;
        private final Entity target;

        public EntityInteractSpecific(EntityPlayer player, EnumHand hand, Entity target, Vec3d localPos) {
            super(player, hand, new BlockPos(target), null);
            this.localPos = localPos;
            this.target = target;
        }

        public Vec3d getLocalPos() {
            return localPos;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /** Right click on an entity. */
    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(EntityPlayer player, EnumHand hand, Entity target) {
            super(player, hand, new BlockPos(target), null);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /** Right click on a block. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Forge's RightClickBlock also carries the hit point and separate block and item results,
         * so a handler can deny just one; this stub has neither.
         */
        public RightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, EnumFacing face) {
            super(player, hand, pos, face);
        }
    }

    /** Right click with an item, on nothing it could use on a block or entity. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(EntityPlayer player, EnumHand hand) {
            super(player, hand, new BlockPos(player), null);
        }
    }

    /** Right click on the air with an empty hand: client only, and not cancelable. */
    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(EntityPlayer player, EnumHand hand) {
            super(player, hand, new BlockPos(player), null);
        }
    }

    /** Left click on a block (starting to break it). */
    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        /**
         * Forge's LeftClickBlock also has the hit point and the block and item results; this stub
         * lacks them.
         */
        public LeftClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face) {
            super(player, EnumHand.MAIN_HAND, pos, face);
        }
    }

    /** Left click on the air: client only, and not cancelable. */
    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(EntityPlayer player) {
            super(player, EnumHand.MAIN_HAND, new BlockPos(player), null);
        }
    }
}
