// Stand-in for Minecraft's PlacementSettings: how a template is placed (rotation, mirror, entities); templates are empty, so none is kept.
package net.minecraft.world.gen.structure.template;

import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

/**
 * Every setter ignores its argument; Minecraft keeps it.
 */
public class PlacementSettings {
    public PlacementSettings func_186214_a(Mirror mirrorIn) {
        return this;
    }

    public PlacementSettings func_186220_a(Rotation rotationIn) {
        return this;
    }

    public PlacementSettings func_186222_a(boolean ignoreEntitiesIn) {
        return this;
    }

}
