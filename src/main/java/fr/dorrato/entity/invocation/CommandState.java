package fr.dorrato.entity.invocation;

/**
 * Ordinals are stored in the synced data parameter and in saved NBT, so reordering or inserting
 * constants changes the meaning of existing values.
 */
public enum CommandState {
    FOLLOW,           // Suivre le proprio
    RECALL,           // Retour au proprio
    HOLD_POSITION,    // Tenir la position
    WAIT_AT_POS,      // Attendre
    WAIT_AT_ENTITY,   // Attendre
    GUARD_ALLY,       // Garder
    ATTACK_TARGET,    // Attaquer la cible
    DEFEND_AREA       // Cible un mob près de la marque
}
