/*
 * Decides whether a target counts as hostile to a caster by running ordered checks, where the
 * first match wins. The target is not an enemy if it is the caster itself or is allied to a player
 * caster. It is an enemy if it is an IMob, if its current AI target is the caster or one of the
 * caster's allies, or if it is caster.func_110144_aD(). Because the ally check comes before the
 * IMob check, an allied monster is never treated as an enemy.
 */
package fr.pritador.common.utils;

import fr.dorrato.allies.AllyUtils;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;

public class TargetingHelper {

    public static boolean isEnemy(EntityLivingBase caster, EntityLivingBase target) {
        if (caster == target) return false;
        if (caster instanceof EntityPlayer && AllyUtils.isEntityAlliedToPlayer(target, (EntityPlayer) caster)) {
            return false;
        }
        if (target instanceof IMob) {
            return true;
        }
        if (target instanceof EntityLiving) {
            EntityLiving targetWithAI = (EntityLiving) target;
            // Only EntityLiving targets carry this AI target, so other living entities skip
            // straight to the final check.
            EntityLivingBase targetTarget = targetWithAI.func_70638_az();
            if (targetTarget != null) {
                if (targetTarget == caster) return true;
                if (caster instanceof EntityPlayer && AllyUtils.isEntityAlliedToPlayer(targetTarget, (EntityPlayer) caster)) {
                    return true;
                }
            }
        }
        if (caster.func_110144_aD() == target) return true;
        return false;
    }
}
