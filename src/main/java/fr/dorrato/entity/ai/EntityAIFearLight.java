/*
 * An AI goal that makes a Goule panic in direct daylight. It starts when the block at eye height
 * is in daytime sunlight above level 13, then clears the target and path. In state 1 it flees
 * toward random shaded spots and drops back to state 0 once it is shaded. If it is still exposed
 * after 120 ticks, it enters agony in state 2 when health is at least 40%, or dies at once
 * otherwise. Each state change is mirrored to the goule through setFearState.
 */
package fr.dorrato.entity.ai;

import fr.dorrato.entity.EntityGoule;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

public class EntityAIFearLight extends EntityAIBase {

    private final EntityGoule goule;
    private final double moveSpeed;

    private int fearTimer;
    private int agonyTimer;
    private int state;
    private Vec3d retreatPos;

    /**
     * The test is strictly greater, so only light levels 14 and 15 count; a level of exactly 13
     * never triggers it.
     */
    private static final int LIGHT_TRIGGER = 13; // Niveau de lumière critique
    private static final int MAX_RETREAT_TICKS = 120; // 6 secondes de panique

    public EntityAIFearLight(EntityGoule goule, double speed) {
        this.goule = goule;
        this.moveSpeed = speed;
        // Mutex bits 1 and 2: any goal sharing either bit is paused while this one runs.
        this.func_75248_a(3);
    }

    /**
     * All three conditions must hold: daytime, light above the trigger, and open sky at that
     * block. At night it returns false everywhere.
     */
    private boolean isExposedToSun(BlockPos pos) {
        // 1. Fait-il jour ?
        if (!goule.field_70170_p.func_72935_r()) return false;

        // 2. Light level
        int lightLevel = goule.field_70170_p.func_175699_k(pos);

        // lightLevel > 13 check
        return lightLevel > LIGHT_TRIGGER && goule.field_70170_p.func_175710_j(pos);
    }

    @Override
    public boolean func_75250_a() {
        if (goule.field_70128_L || (goule.func_110143_aJ() <= 0)) return false;
        BlockPos pos = new BlockPos(goule.field_70165_t, goule.field_70163_u + goule.func_70047_e(), goule.field_70161_v);
        return isExposedToSun(pos);
    }

    @Override
    public void func_75249_e() {
        goule.func_70624_b(null);
        goule.func_70661_as().func_75499_g();
        this.fearTimer = 0;
        this.agonyTimer = 0;

        state = 1; // INITIALISATION
        goule.setFearState(1);
        findRetreatPosition();
    }

    @Override
    public void func_75246_d() {
        // The target is cleared every tick because target goals may pick a new one during the
        // panic.
        if (goule.func_70638_az() != null) goule.func_70624_b(null);

        // Vérification constante de l'exposition
        BlockPos currentPos = new BlockPos(goule.field_70165_t, goule.field_70163_u + goule.func_70047_e(), goule.field_70161_v);
        boolean exposed = isExposedToSun(currentPos);

        // ÉTAT 1 : PANIQUE
        if (state == 1) {
            fearTimer++;

            // Particules de panique (Fumée)
            if (goule.field_70170_p instanceof WorldServer && fearTimer % 5 == 0) {
                ((WorldServer)goule.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
                        goule.field_70165_t, goule.field_70163_u + 1.0, goule.field_70161_v, 3, 0.2, 0.5, 0.2, 0.01);
            }

            // Si on trouve une ombre avant la fin du timer -> Soulagement
            if (!exposed) {
                // State 0 makes the continue check fail, so resetTask runs next and stops the
                // path.
                state = 0; // Annulation
                goule.setFearState(0);
                return;
            }

            // Fuite active
            if (goule.func_70661_as().func_75500_f()) {
                // A new shaded spot is picked whenever the path has ended or was never set; if the
                // search finds none, the goule stays put that tick.
                findRetreatPosition();
            }

            // Délai écoulé sans avoir trouvé d'ombre -> Agonie ou mort
            if (fearTimer >= MAX_RETREAT_TICKS) {
                goule.func_70661_as().func_75499_g(); // Arrêt immédiat du mouvement !

                // The threshold is 40% of max health: with 20 max, 8 health leads to agony and 7.9
                // to immediate death.
                if (goule.func_110143_aJ() >= (goule.func_110138_aP() * 0.40f)) {
                    // Assez de vie : agonie
                    state = 2;
                    goule.setFearState(2);
                } else {
                    // Trop faible : mort immédiate
                    goule.func_70097_a(DamageSource.field_76376_m, 1000.0F);
                }
            }
        }
        // ÉTAT 2 : AGONIE EN PLEIN SOLEIL
        else if (state == 2) {
            // Exposure is not checked in this state, so reaching shade during agony does not save
            // the goule.
            agonyTimer++;
            goule.func_70661_as().func_75499_g();

            if (goule.field_70170_p instanceof WorldServer && agonyTimer % 3 == 0) {
                ((WorldServer)goule.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                        goule.field_70165_t, goule.field_70163_u + 1.0, goule.field_70161_v, 5, 0.3, 0.5, 0.3, 0.02);
            }

            // The test is strictly greater, so the lethal hit lands on agony tick 41, about two
            // seconds in.
            if (agonyTimer > 40) {
                goule.func_70097_a(DamageSource.field_76376_m, 1000.0F);
            }
        }
    }

    @Override
    public boolean func_75253_b() {
        return state != 0 && !goule.field_70128_L && goule.func_110143_aJ() > 0;
    }

    @Override
    public void func_75251_c() {
        this.state = 0;
        this.fearTimer = 0;
        this.agonyTimer = 0;
        goule.setFearState(0);
        goule.func_70661_as().func_75499_g();
    }

    /**
     * Tries up to 15 random spots within 12 blocks horizontally and 5 vertically and takes the
     * first one not in sun. If every try fails, no path is set and retreatPos keeps its previous
     * value.
     */
    private void findRetreatPosition() {
        Vec3d bestPos = null;

        // On essaie 15 fois
        for (int i = 0; i < 15; i++) {
            // Rayon de 12 (distance de fuite)
            Vec3d vec = RandomPositionGenerator.func_75463_a(goule, 12, 5);
            if (vec != null) {
                BlockPos targetPos = new BlockPos(vec);
                // On vérifie juste si c'est pas au soleil
                if (!isExposedToSun(targetPos)) {
                    bestPos = vec;
                    break;
                }
            }
        }

        if (bestPos != null) {
            this.retreatPos = bestPos;
            goule.func_70661_as().func_75492_a(bestPos.field_72450_a, bestPos.field_72448_b, bestPos.field_72449_c, moveSpeed);
        }
    }
}
