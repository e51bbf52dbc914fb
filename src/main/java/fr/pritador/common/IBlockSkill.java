package fr.pritador.common;

import fr.pritador.capability.IPlayerSkills;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Interface pour les compétences capables de bloquer des dégâts.
 */
public interface IBlockSkill {
    
    /**
     * Tente de bloquer une attaque entrante.
     * 
     * @param player Le joueur qui bloque.
     * @param event L'événement de dégâts.
     * @param skills Les données des compétences du joueur.
     * @return true si l'attaque a été bloquée (annulée), false sinon.
     */
    boolean onBlockAttack(EntityPlayer player, LivingHurtEvent event, IPlayerSkills skills);
}
