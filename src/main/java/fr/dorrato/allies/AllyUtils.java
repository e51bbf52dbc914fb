package fr.dorrato.allies;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;

/**
 * AllyUtils — qui est allié d'un joueur : lui-même, les joueurs de sa liste d'alliés, et les
 * créatures qui appartiennent à lui ou à ses alliés.
 */
public class AllyUtils {

    public static boolean isEntityAlliedToPlayer(EntityLivingBase entity, EntityPlayer player) {
        // Alliance is read from the player's own list only: B counts as A's ally when B is in A's
        // list, whatever B's list holds. Null on either side gives false.
        if (entity == null || player == null) return false;
        // The UUID test also matches a different object that stands for the same player.
        if (entity == player || entity.func_110124_au().equals(player.func_110124_au())) return true;
        if (entity instanceof EntityPlayer) return isPlayerAlly(player, entity.func_110124_au());
        if (entity instanceof IEntityOwnable) {
            UUID owner = ((IEntityOwnable) entity).func_184753_b();
            // An owned creature is allied when it belongs to the player or to someone in his list.
            // Unowned non-player creatures never are.
            return owner != null && (owner.equals(player.func_110124_au()) || isPlayerAlly(player, owner));
        }
        return false;
    }

    private static boolean isPlayerAlly(EntityPlayer player, UUID other) {
        IAllyCapability allies = player.getCapability(AllyRegistry.ALLY_CAPABILITY, null);
        return allies != null && allies.isAlly(other);
    }
}
