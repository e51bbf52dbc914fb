// Stand-in for Minecraft's EntityAIZombieAttack: melee attack during which the zombie raises its arms.
package net.minecraft.entity.ai;

import net.minecraft.entity.monster.EntityZombie;

public class EntityAIZombieAttack extends EntityAIAttackMelee {
    private final EntityZombie zombie;
    private int raiseArmTicks;

    public EntityAIZombieAttack(EntityZombie zombieIn, double speedIn, boolean longMemoryIn) {
        super(zombieIn, speedIn, longMemoryIn);
        this.zombie = zombieIn;
    }

    @Override
    public void func_75249_e() {
        super.func_75249_e();
        this.raiseArmTicks = 0;
    }

    @Override
    public void func_75251_c() {
        super.func_75251_c();
        zombie.func_184724_a(false);
    }

    @Override
    public void func_75246_d() {
        super.func_75246_d();
        ++raiseArmTicks;
        zombie.func_184724_a(raiseArmTicks >= 5 && field_75439_d < 10);
    }
}
