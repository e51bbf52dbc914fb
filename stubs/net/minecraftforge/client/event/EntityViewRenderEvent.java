// Stand-in for Forge's EntityViewRenderEvent: lets handlers change the camera's angles and field of view each frame.
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public abstract class EntityViewRenderEvent extends Event {
    private final Entity entity;
    private final double renderPartialTicks;

    public EntityViewRenderEvent(Entity entity, double renderPartialTicks) {
        this.entity = entity;
        this.renderPartialTicks = renderPartialTicks;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    public static class CameraSetup extends EntityViewRenderEvent {
        /**
         * Yaw and pitch are final here and have no setters, so handlers can change only the roll;
         * Forge's CameraSetup also lets them set yaw and pitch.
         */
        private final float yaw;
        private final float pitch;
        private float roll;

        public CameraSetup(Entity entity, double renderPartialTicks, float yaw, float pitch, float roll) {
            super(entity, renderPartialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    public static class FOVModifier extends EntityViewRenderEvent {
        private float fov;

        public FOVModifier(Entity entity, double renderPartialTicks, float fov) {
            super(entity, renderPartialTicks);
            this.fov = fov;
        }

        public float getFOV() {
            return fov;
        }

        public void setFOV(float fov) {
            this.fov = fov;
        }
    }
}
