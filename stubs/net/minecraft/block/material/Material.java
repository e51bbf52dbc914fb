// Stand-in for Minecraft's Material: what a block is made of (a solid one blocks movement).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false);
    public static final Material field_151577_b = new Material(true);
    public static final Material field_151578_c = new Material(true);
    public static final Material field_151575_d = new Material(true);
    public static final Material field_151576_e = new Material(true);
    public static final Material field_151586_h = new Material(false);
    public static final Material field_151587_i = new Material(false);
    public static final Material field_151585_k = new Material(false);
    public static final Material field_151582_l = new Material(false);
    public static final Material field_151569_G = new Material(false);
    public static final Material field_151595_p = new Material(true);
    public static final Material field_151581_o = new Material(false);
    public static final Material field_151570_A = new Material(true);

    private final boolean solid;

    public Material(boolean solid) {
        this.solid = solid;
    }

    public boolean func_76230_c() {
        return solid;
    }

    public boolean func_76218_k() {
        // This stub gives the same answer as func_76230_c. Minecraft's Material gives false here
        // for a translucent material, even one that blocks movement.
        return solid;
    }
}
