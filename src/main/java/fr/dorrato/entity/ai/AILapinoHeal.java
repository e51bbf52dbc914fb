package fr.dorrato.entity.ai;

import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.invocation.CommandState;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;

/**
 * IA de soin du Lapino.
 * Suit un allie blesse jusqu'a 6 blocs et le soigne une fois par seconde
 * lorsqu'il est a 3 blocs ou moins.
 * Stoppe automatiquement si une cible hostile est presente.
 */
public class AILapinoHeal extends EntityAIBase {

    private final EntityLapino lapino;
    private final double moveSpeed;
    private final float healAmount;

    private EntityLivingBase healTarget;
    /** Compteur de ticks cumules dans la plage de soin (1 tick heal / 20 ticks = 1 sec). */
    private int healTimer;
    /** Derniere tick de recalcul de chemin (cadence max : 1 fois / 0.5s). */
    private int lastPathUpdateTick;

    public AILapinoHeal(EntityLapino lapino, double moveSpeed, float healAmount) {
        this.lapino = lapino;
        this.moveSpeed = moveSpeed;
        this.healAmount = healAmount;
        // Mutex 3 is both the move and look bits, so wander and look tasks cannot run together
        // with healing.
        this.func_75248_a(3); // anti-conflit avec Move / Look
    }

    @Override
    public boolean func_75250_a() {
        // Pas de cible hostile en cours. On a une cible a soigner valide.
        if (lapino.func_70638_az() != null && lapino.func_70638_az().func_70089_S()) {
            // Mis sur la touche : on n'execute pas, l'attaque reprend la main.
            return false;
        }
        EntityLivingBase potentialTarget = lapino.getHealPriorityTarget();
        if (!isValidHealTarget(potentialTarget)) return false;
        this.healTarget = potentialTarget;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        if (!isValidHealTarget(healTarget)) return false;
        // Stop tout si une menace apparait, peu importe la commande.
        if (lapino.func_70638_az() != null && lapino.func_70638_az().func_70089_S()) return false;
        return true;
    }

    @Override
    public void func_75249_e() {
        this.healTimer = 0;
        // -999 makes the first path update happen on the first tick.
        this.lastPathUpdateTick = -999;
    }

    @Override
    public void func_75251_c() {
        this.healTarget = null;
        this.healTimer = 0;
        // Clears any path left over from walking to the heal target.
        lapino.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        if (!isValidHealTarget(healTarget)) return;

        lapino.func_70671_ap().func_75651_a(healTarget, 30.0F, 30.0F);

        double distSq = lapino.func_70068_e(healTarget);

        // Carbonabra si la cible est a 7 blocs ou plus et qu'on en dispose
        if (distSq >= EntityLapino.LAPINO_CARBONABRA_DISTANCE_SQ && lapino.canUseLapinoCarbonabra()) {
            lapino.func_70661_as().func_75499_g();
            if (lapino.tryUseLapinoCarbonabra(healTarget, false)) {
                healTimer = 0;
            }
            // Returns even if the cast failed, so this tick does no walking.
            return;
        }

        // The direct-heal and comfort ranges are 3 and 6 blocks. Between 6 and 7 blocks, or
        // beyond 7 with no Carbonabra, the lapino stands still and waits.
        if (distSq > EntityLapino.LAPINO_DIRECT_HEAL_DISTANCE_SQ) {
            // Trop loin : reset timer, recalcul de chemin au plus tous les 10 ticks
            healTimer = 0;
            // N'autorise le mouvement que si la cible reste dans un rayon de 6 blocs
            if (distSq <= EntityLapino.LAPINO_COMFORT_CHASE_DISTANCE_SQ) {
                if (lapino.field_70173_aa - lastPathUpdateTick >= 10) {
                    lastPathUpdateTick = lapino.field_70173_aa;
                    lapino.func_70661_as().func_75497_a(healTarget, moveSpeed);
                }
            } else {
                lapino.func_70661_as().func_75499_g();
            }
            return;
        }

        // Dans la plage de soin (3 blocs) : on s'arrete et on regenere
        lapino.func_70661_as().func_75499_g();

        // Cooldown de soin en cours : on attend.
        if (lapino.healCooldown > 0) return;

        healTimer++;
        if (healTimer >= 20) {
            // 20 ticks in range without interruption give one heal; any step out of range restarts
            // the count.
            lapino.performDirectHeal(healTarget, healAmount, EntityLapino.LAPINO_DIRECT_HEAL_COOLDOWN_TICKS);
            healTimer = 0;
        }
    }

    private boolean isValidHealTarget(EntityLivingBase target) {
        // Already at full health counts as invalid, which ends the task; so do the hold and recall
        // commands.
        return target != null
                && target.func_70089_S()
                && target.func_110143_aJ() < target.func_110138_aP()
                && lapino.getCommand() != CommandState.HOLD_POSITION
                && lapino.getCommand() != CommandState.RECALL;
    }
}
