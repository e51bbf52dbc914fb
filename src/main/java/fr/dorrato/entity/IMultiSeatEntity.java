package fr.dorrato.entity;

import net.minecraft.entity.Entity;

public interface IMultiSeatEntity {
    /**
     * Retourne le nom de l'os sur lequel le passager doit s'ancrer.
     * @param passager Le passager à positionner.
     * @return Le nom de l'os.
     */
    String getSeatBone(Entity passager);

    /**
     * Définit, côté serveur, l'offset du siège indiqué.
     */
    void setServerSeatOffset(int position, double x, double y, double z);

    /**
     * Per-seat sync flags, indexed by the same position used for setServerSeatOffset.
     */
    boolean isSeatSynced(int position);
    void setSeatSynced(int position, boolean synced);
}
