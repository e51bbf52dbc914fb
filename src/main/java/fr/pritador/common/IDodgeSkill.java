package fr.pritador.common;

import fr.pritador.capability.IPlayerSkills;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Interface pour les compétences capables d'exécuter une esquive.
 */
public interface IDodgeSkill {
    
    /**
     * Tente d'exécuter une esquive.
     * 
     * @param player Le joueur qui esquive.
     * @param skills Les données des compétences du joueur.
     * @param direction La direction de l'esquive.
     * @return true si l'esquive a réussi, false sinon.
     */
    boolean onDodge(EntityPlayer player, IPlayerSkills skills, String direction);
}
