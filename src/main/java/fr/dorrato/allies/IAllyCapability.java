package fr.dorrato.allies;

import java.util.Set;
import java.util.UUID;

/**
 * IAllyCapability — Capability qui stocke la liste des alliés d'un joueur.
 */
public interface IAllyCapability {

    /** Retourne la liste complète des UUIDs alliés du joueur */
    Set<UUID> getAllies();

    /** Retourne true si ce UUID est bien un allié de ce joueur */
    boolean isAlly(UUID playerUUID);

    /** Ajoute un joueur à la liste des alliés */
    void addAlly(UUID playerUUID);

    /** Supprime un joueur de la liste des alliés */
    void removeAlly(UUID playerUUID);

    /** Vide toute la liste */
    void clear();
}
