// Stand-in for Forge's PlayerEvent, its Clone event (a new player object after death or a dimension change) and BreakSpeed.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.entityPlayer = player;
    }

    public EntityPlayer getEntityPlayer() {
        return entityPlayer;
    }

    public static class Clone extends PlayerEvent {
        private final EntityPlayer original;
        private final boolean wasDeath;

        public Clone(EntityPlayer newPlayer, EntityPlayer oldPlayer, boolean wasDeath) {
            super(newPlayer);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public EntityPlayer getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    /** How fast the player breaks a block; a handler may change it, and cancelling stops the breaking. */
    @net.minecraftforge.fml.common.eventhandler.Cancelable
    public static class BreakSpeed extends PlayerEvent {
        private final net.minecraft.block.state.IBlockState state;
        private final float originalSpeed;
        private float newSpeed;
        private final net.minecraft.util.math.BlockPos pos;

        public BreakSpeed(EntityPlayer player, net.minecraft.block.state.IBlockState state, float original, net.minecraft.util.math.BlockPos pos) {
            super(player);
            this.state = state;
            this.originalSpeed = original;
            this.newSpeed = original;
            this.pos = pos;
        }

        public net.minecraft.block.state.IBlockState getState() {
            return state;
        }

        public float getOriginalSpeed() {
            return originalSpeed;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }

        public net.minecraft.util.math.BlockPos getPos() {
            return pos;
        }
    }
}
