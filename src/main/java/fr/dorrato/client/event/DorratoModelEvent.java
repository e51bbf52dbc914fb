/*
 * Non-instantiable holder for the SetupAngles event, which hands a living entity and its
 * ModelBiped to event bus listeners.
 */
package fr.dorrato.client.event;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public final class DorratoModelEvent {

    private DorratoModelEvent() {}

    public static class SetupAngles extends Event {

        private final EntityLivingBase entity;
        private final ModelBiped model;

        public SetupAngles(EntityLivingBase entity, ModelBiped model) {
            this.entity = entity;
            this.model = model;
        }

        /**
         * getEntityLiving and getEntity return the same field, so either works.
         */
        public EntityLivingBase getEntityLiving() {
            return entity;
        }

        public EntityLivingBase getEntity() {
            return entity;
        }

        public ModelBiped getModel() {
            return model;
        }

        /** Raccourci pratique : le joueur si c'en est un, sinon null. */
        @Deprecated
        @Nullable
        public EntityPlayer getPlayer() {
            // Returns null for non-player entities, so callers must check before use.
            return entity instanceof EntityPlayer ? (EntityPlayer) entity : null;
        }
    }
}
