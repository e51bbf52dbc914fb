// Stand-in for Minecraft's Material: what a block is made of (solid, liquid, blocks movement).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false, false);
    public static final Material field_151577_b = new Material(true, false, true);
    public static final Material field_151578_c = new Material(true, false, true);
    public static final Material field_151575_d = new Material(true, false, true);
    public static final Material field_151576_e = new Material(true, false, true);
    public static final Material field_151586_h = new Material(false, true, false);
    public static final Material field_151587_i = new Material(false, true, false);
    public static final Material field_151585_k = new Material(false, false, false);
    public static final Material field_151582_l = new Material(false, false, false);
    public static final Material field_151569_G = new Material(false, false, false);
    public static final Material field_151595_p = new Material(true, false, true);
    public static final Material field_151581_o = new Material(false, false, false);
    public static final Material field_151570_A = new Material(true, false, true);

    private final boolean solid;
    private final boolean liquid;
    private final boolean blocksMovement;

    public Material(boolean solid, boolean liquid, boolean blocksMovement) {
        this.solid = solid;
        this.liquid = liquid;
        this.blocksMovement = blocksMovement;
    }

    public boolean func_76230_c() {
        return blocksMovement;
    }

    public boolean func_76218_k() {
        return solid;
    }
}
