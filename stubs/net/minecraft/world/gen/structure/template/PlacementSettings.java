// Stand-in for Minecraft's PlacementSettings: how a template is placed (rotation, mirror, entities).
package net.minecraft.world.gen.structure.template;

import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;

public class PlacementSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;

    public PlacementSettings func_186214_a(Mirror mirrorIn) {
        this.mirror = mirrorIn;
        return this;
    }

    public PlacementSettings func_186220_a(Rotation rotationIn) {
        this.rotation = rotationIn;
        return this;
    }

    public PlacementSettings func_186222_a(boolean ignoreEntitiesIn) {
        return this;
    }

    public Mirror func_186212_b() {
        return mirror;
    }

    public Rotation func_186215_c() {
        return rotation;
    }

}
