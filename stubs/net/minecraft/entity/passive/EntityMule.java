// Stand-in for Minecraft's EntityMule: a chest-carrying horse that does not breed.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

public class EntityMule extends AbstractChestHorse {

    public EntityMule(World worldIn) {
        super(worldIn);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable ageable) {
        return null;
    }
}
