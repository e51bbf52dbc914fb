package fr.dorrato.entity.invocation.ai;

import fr.dorrato.entity.invocation.CommandState;
import fr.dorrato.entity.invocation.EntityInvocationBase;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;

/**
 * AI task that moves the summon according to its command. It returns control to other tasks while
 * following, or while a live target is being fought or guarded.
 */
public class AIInvocationOrders extends EntityAIBase {
    private final EntityInvocationBase entity;

    public AIInvocationOrders(EntityInvocationBase entity) {
        this.entity = entity;
        // Mutex mask 3: tasks whose bits overlap this value cannot run at the same time as this
        // one.
        this.func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        CommandState cmd = entity.getCommand();

        // On bloque l'IA si on suit le joueur
        if (cmd == CommandState.FOLLOW) {
            return false;
        }

        // On bloque l'IA si l'invocation a une cible vivante et un ordre de combat ou de garde
        if (entity.func_70638_az() != null && entity.func_70638_az().func_70089_S()) {
            if (cmd == CommandState.ATTACK_TARGET || cmd == CommandState.DEFEND_AREA || cmd == CommandState.GUARD_ALLY) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void func_75251_c() {
        this.entity.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        CommandState cmd = entity.getCommand();

        if (cmd == CommandState.HOLD_POSITION) {
            this.entity.func_70661_as().func_75499_g();
        }
        else if (cmd == CommandState.WAIT_AT_ENTITY || cmd == CommandState.GUARD_ALLY || cmd == CommandState.ATTACK_TARGET) {

            // A live focus target always wins. Under GUARD_ALLY with no live focus, the owner is
            // followed instead. Other commands with no live focus leave the target null, so
            // nothing moves.
            EntityLivingBase target = null;

            // 1. DÉTERMINER LA CIBLE
            if (entity.focusTarget != null && entity.focusTarget.func_70089_S()) {
                target = entity.focusTarget;
            } else if (cmd == CommandState.GUARD_ALLY && entity.func_70902_q() != null) {
                target = entity.func_70902_q();
            }

            // 2. EXÉCUTER LE MOUVEMENT
            if (target != null && target.func_70089_S()) {
                // This is a squared distance, so the limits below are squared too. For example,
                // 2.0 is about 1.41 blocks.
                double distance = entity.func_70068_e(target);
                double limite;

                // Limites exprimées en distance au carré
                if (cmd == CommandState.ATTACK_TARGET) {
                    limite = 2.0; // Reste presque collée à la cible pour la cogner
                } else if (cmd == CommandState.GUARD_ALLY) {
                    limite = 9.0; // Environ 3 blocs autour de l'allié protégé
                } else {
                    limite = 16.0; // Environ 4 blocs pour l'attente générale
                }

                // Inside the limit the path is cleared every tick, so the summon halts instead of
                // pushing into the target.
                if (distance > limite) {
                    this.entity.func_70661_as().func_75497_a(target, 1.3D); // 1.3D = Vitesse de déplacement
                } else {
                    this.entity.func_70661_as().func_75499_g();
                }
            }
        }
        // Ordres "Attendre ce lieu" et "Défendre ce lieu"
        else if (cmd == CommandState.WAIT_AT_POS || cmd == CommandState.DEFEND_AREA) {
            if (this.entity.stayPosition != null) {
                // Marge (distance au carré de 2) pour empêcher l'alternance rapide marche/arrêt
                if (this.entity.func_174831_c(this.entity.stayPosition) > 2.0D) {
                    this.entity.func_70661_as().func_75492_a(
                            this.entity.stayPosition.func_177958_n(),
                            this.entity.stayPosition.func_177956_o(),
                            this.entity.stayPosition.func_177952_p(),
                            1.3D);
                } else {
                    this.entity.func_70661_as().func_75499_g();
                }
            }
        }
        else if ((cmd == CommandState.WAIT_AT_ENTITY || cmd == CommandState.GUARD_ALLY || cmd == CommandState.ATTACK_TARGET)
                && entity.focusTarget != null && entity.focusTarget.func_70089_S()) {
            double distance = entity.func_70068_e(entity.focusTarget);
            double limite = cmd == CommandState.ATTACK_TARGET ? 2.0 : 16.0;
            if (distance > limite) {
                this.entity.func_70661_as().func_75497_a(entity.focusTarget, 1.3D);
            } else {
                this.entity.func_70661_as().func_75499_g();
            }
        }
    }
}
